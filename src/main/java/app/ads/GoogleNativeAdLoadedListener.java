package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Hands a loaded Google native ad to its NativeAdLoader's unified view.
 */
public class GoogleNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoader owner;

    public GoogleNativeAdLoadedListener(NativeAdLoader loader) {
        this.owner = loader;
    }

    /**
     * Assumes owner.unifiedView is a NativeAdView; any other view type fails the cast with a
     * ClassCastException.
     */
    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        ((NativeAdView) owner.unifiedView).setNativeAd(ad);
    }
}
