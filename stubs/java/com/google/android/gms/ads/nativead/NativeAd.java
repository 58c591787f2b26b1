// Stand-in for the Google Mobile Ads SDK's NativeAd: a plain loaded native ad with no content (the SDK is not served here).
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
