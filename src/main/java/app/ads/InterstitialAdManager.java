/*
 * Loads one interstitial from AdMob or Facebook as soon as the object is built, falling back
 * between networks according to the load mode. The AdMob result arrives through
 * InterstitialLoadCallback, which stores it in adLoader; the Facebook ad lives in interstitialAd.
 * When a Facebook ad is dismissed it is destroyed, App.splashMode becomes "1" and the
 * AdCompletionHandler opens the chosen screen. A displayed ad sets the mode to "0".
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.valnovik.application.App;

import com.google.android.gms.ads.AdRequest;

/**
 * loadMode 0 uses the AdMob path only, 1 Facebook only, 2 AdMob then Facebook on failure, and 3
 * Facebook then AdMob. Other values load nothing.
 */
public class InterstitialAdManager {
     public Context context;
     public String adUnitId;
     public InterstitialAd interstitialAd;
     /**
      * Holds the loaded AdMob interstitial. It is null until a load succeeds and is reset to null
      * after a load failure or a dismissal.
      */
     public com.google.android.gms.ads.interstitial.InterstitialAd adLoader;
    public AdCompletionHandler callback;
    public int loadMode;

    public String placementId;

    public InterstitialAdManager(Context cc,String adId,String fbId, int loadMode,AdCompletionHandler callback){
        this.context = cc;
        this.adUnitId = adId;
        this.placementId = fbId;
        this.loadMode = loadMode;
        this.callback = callback;
        // Loading starts in the constructor.
        if (loadMode == 0 || loadMode == 2) {

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            // The callback keeps this manager, so the loaded ad ends up in adLoader.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context,adId, adRequest,new InterstitialLoadCallback(this)
            );
        } else if (loadMode == 1 || loadMode == 3) {
           loadInterstitial();
        }
    }

    /**
     * Destroys any earlier Facebook ad first, so only one is alive at a time, then starts a new
     * load; nothing in this method shows the ad.
     */
    public void loadInterstitial(){
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        this.interstitialAd = new InterstitialAd(this.context, this.placementId);
        InterstitialAdListener interstitialListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Mode 3 falls back to AdMob once. That path retries Facebook only in mode 2, so the
                // two never loop.
                if (loadMode == 3) {

                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();

                    com.google.android.gms.ads.interstitial.InterstitialAd.load(context,adUnitId, adRequest,new InterstitialLoadCallback(InterstitialAdManager.this));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                App.splashMode = "0";
            }

            // Releases the dismissed ad before handing control to the completion handler.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                App.splashMode = "1";
                interstitialAd.destroy();
                interstitialAd = null;
                callback.openSelectedScreen();
            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = this.interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialListener)
                .build();
        this.interstitialAd.loadAd(loadAdConfig);
    }
}
