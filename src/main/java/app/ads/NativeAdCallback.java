package app.ads;

/**
 * Forwards native ad events to owner.listener.
 */
public class NativeAdCallback extends com.google.android.gms.ads.AdListener {

    public final NativeAdLoader owner;

    public NativeAdCallback(NativeAdLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        owner.listener.onContentLoaded("admob_load_native_ad_for_");
    }

    /**
     * Falls back to Facebook only when adType is 2; otherwise the failure is not reported.
     */
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        // Code to be executed when an ad request fails.
        if (owner.adType == 2)
            owner.loadFacebookAd();
    }
    
    /**
     * Reports through onContentFailed with a click tag.
     */
    @Override
    public void onAdClicked() {
        owner.listener.onContentFailed("admob_click_native_ad_for_");
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}
