/*
 * Puts Main's loaded native-ad view into its native-ad container when the ad loads, replacing
 * whatever was there; failures are ignored.
 */
package app.list;

import android.view.ViewGroup;

import app.ads.ContentListener;

import com.valnovik.activity.Main;

public class MainViewUpdater implements ContentListener {

    public final Main main;

    public MainViewUpdater(Main uiContainer) {
        main = uiContainer;
    }

    @Override
    public void onContentLoaded(String message) {
        // Safely remove from previous parent before adding again
        if (main.nativeAd.inflatedView.getParent() != null) {
            ((ViewGroup) main.nativeAd.inflatedView.getParent()).removeView(main.nativeAd.inflatedView);
        }

        // A view can have only one parent, so it is detached above before addView, which would
        // otherwise throw.
        main.spareView = main.nativeAd.inflatedView;

        // Update the UI
        if (main.nativeAdContainer != null && main.spareView != null) {
            main.nativeAdContainer.removeAllViews();
            main.nativeAdContainer.addView(main.spareView);
        }
    }

    @Override
    public void onContentFailed(String message) {
    }
}
