/*
 * Receives the AdMob interstitial load result for an InterstitialAdManager. On success it stores
 * the ad in the manager and attaches an AdCloseListener; on failure it clears the field and, in
 * mode 2 only, turns to Facebook.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  public final InterstitialAdManager loader;

  public InterstitialLoadCallback(InterstitialAdManager manager) {
    this.loader = manager;
  }

  @Override
  public void onAdLoaded(InterstitialAd ad) {
    this.loader.adLoader = ad;

    // Set the AdCloseListener when ad is loaded
    loader.adLoader.setFullScreenContentCallback(new AdCloseListener(this));
  }

  @Override
  public void onAdFailedToLoad(LoadAdError adError) {
    this.loader.adLoader = null;
    
    // Handle failure by loading Facebook ad if in mode 2
    if (this.loader.loadMode == 2) {
    this.loader.loadInterstitial();
    }
  }
}
