package app.ads;

/**
 * Forwards native ad events to owner.listener.
 */
public class NativeAdCallback extends c.c.b.b.a.c_2 {

    public final NativeAdLoader owner;

    public NativeAdCallback(NativeAdLoader loader) {
        this.owner = loader;
    }

    @Override
    public void e() {
        // Code to be executed when an ad finishes loading.
        owner.listener.onContentLoaded("admob_load_native_ad_for_");
    }

    /**
     * Falls back to Facebook only when adType is 2; otherwise the failure is not reported.
     */
    @Override
    public void c(c.c.b.b.a.k error) {
        // Code to be executed when an ad request fails.
        if (owner.adType == 2)
            owner.loadFacebookAd();
    }
    
    /**
     * Reports through onContentFailed with a click tag.
     */
    @Override
    public void J() {
        owner.listener.onContentFailed("admob_click_native_ad_for_");
    }

    @Override
    public void b() {
    }

    @Override
    public void h() {
    }
}
