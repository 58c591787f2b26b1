/*
 * Builds a banner view from a layout and fills its FrameLayout container with an AdMob or Facebook
 * banner, chosen by the numeric load mode: 0 AdMob, 1 Facebook, 2 AdMob falling back to Facebook,
 * 3 Facebook falling back to AdMob. Each fallback runs at most once, because the AdMob failure
 * handler turns to Facebook only in mode 2 and the Facebook one turns to AdMob only in mode 3. A
 * successful load swaps the container's children for the loaded view and sets adLoaded. Errors
 * thrown while building are printed and swallowed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.valnovik.R;
import com.valnovik.application.App;

public class BannerAdManager {
    public View rootView;
    public FrameLayout container;
    public Context context;
    public com.google.android.gms.ads.AdView adMobView;
    public com.facebook.ads.AdView fbAdView;
    public String adUnitId;
    public com.google.android.gms.ads.AdSize adSize;
    /**
     * Parsed from the constructor's string; unparsable text becomes 0.
     */
    public int loadMode;
    public String fbPlacementId;

    public boolean adLoaded;

    /**
     * For bannerType "0" this works out an anchored adaptive size from the width in dp and resizes
     * the container to that height before loading; other types load at once.
     */
    public void loadBanner() {
        try {
            if (App.bannerType.equalsIgnoreCase("0")) {
                // Casting the context to Activity throws for any other kind of context; the catch
                // below absorbs it and nothing loads.
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float widthPixels = this.container.getWidth();
                // Before layout, as when called from the constructor, the container width is 0, so
                // the screen width is used instead.
                if (widthPixels == 0) {
                    widthPixels = outMetrics.widthPixels;
                }
                // Pixels to dp: for example, 1080 px at density 2.75 gives 392.7, truncated to
                // 392.
                int adWidth = (int) (widthPixels / density);
                this.adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, adWidth);
                // The container's layout params must be LinearLayout params, so its parent has to
                // be a LinearLayout; otherwise the cast throws and the catch ends the load.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.container.getLayoutParams();
                params.height = adSize.getHeightInPixels(this.context);
                this.container.setLayoutParams(params);
                // Posting queues the load to run later on the UI thread instead of inside this
                // call.
                this.container.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAdMobBanner();
                    }
                });
            } else {
                loadAdMobBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFacebookBanner() {
        try {
            // The Facebook view is attached at once and added again on load, where removeAllViews
            // first clears any earlier banner.
            fbAdView = new com.facebook.ads.AdView(this.context, this.fbPlacementId, AdSize.BANNER_HEIGHT_50);
            this.container.addView(fbAdView);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    adLoaded = true;
                    container.removeAllViews();
                    container.addView(fbAdView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    adLoaded = false;
                    // Mode 3: Facebook failed, so this tries AdMob through loadBanner, whose AdMob
                    // path destroys this Facebook view.
                    if (loadMode == 3)
                        loadBanner();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig config = fbAdView.buildLoadAdConfig().withAdListener(adListener).build();
            fbAdView.loadAd(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadAdMobBanner() {
        try {
            if (fbAdView != null)
                fbAdView.destroy();
            adMobView = new com.google.android.gms.ads.AdView(context);
            adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                    adLoaded = false;
                    // Mode 2: AdMob failed, so this tries Facebook once.
                    if (loadMode == 2)
                        loadFacebookBanner();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    adLoaded = true;
                    container.removeAllViews();
                    container.addView(adMobView);
                }
            });
            adMobView.setAdUnitId(adUnitId);
            // bannerType "0" reuses the adaptive size computed in loadBanner, so this path relies
            // on that call having run first.
            if (App.bannerType.equalsIgnoreCase("0")) {
                adMobView.setAdSize(adSize);
            } else if (App.bannerType.equalsIgnoreCase("1")) {
                adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            } else if (App.bannerType.equalsIgnoreCase("2")) {
                adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            }

            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            com.google.android.gms.ads.AdRequest adRequest = builder.build();

            adMobView.loadAd(adRequest);  // Load the new request
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BannerAdManager(Context cc,String adId, String fbId, String loadmode) {
        this.context = cc;
        this.fbPlacementId = fbId;
        this.adUnitId = adId;

        try {
            loadMode = Integer.parseInt(loadmode);
        } catch (NumberFormatException e) {
            loadMode = 0;
            e.printStackTrace();
        }
        // Inflated without a parent, so rootView is not on screen until it is added to a view
        // hierarchy.
        rootView= LayoutInflater.from(context).inflate(R.layout.admob_adptvice_banner_view, null);
        container = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
        // Modes 0 and 2 start with AdMob and modes 1 and 3 with Facebook; any other number loads
        // nothing.
        if (loadMode == 0 || loadMode == 2) {
            loadBanner();
        } else if (loadMode == 1 || loadMode == 3) {
            loadFacebookBanner();
        }
    }
}
