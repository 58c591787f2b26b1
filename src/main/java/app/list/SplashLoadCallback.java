/*
 * Receives the splash screen's AdMob interstitial load result. On success it stores the ad on the
 * SplashScreen, attaches a SplashAdListener and shows the ad unless Main has already started. On
 * failure it goes straight to Main and finishes the splash screen.
 */
package app.list;

import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.valnovik.activity.Main;
import com.valnovik.activity.SplashScreen;

/**
 * Handler for AdMob interstitial ad loading in SplashScreen.
 */
public class SplashLoadCallback extends InterstitialAdLoadCallback {
  public final SplashScreen screen;

  public SplashLoadCallback(SplashScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onAdLoaded(InterstitialAd ad) {
    screen.interstitialAd = ad;

    // Set the SplashAdListener when ad is loaded
    screen.interstitialAd.setFullScreenContentCallback(new SplashAdListener(this));

    // The static mainLaunched flag keeps Main from starting twice when SplashAdListener has
    // already launched it.
    if (!SplashScreen.mainLaunched) {
      SplashScreen.adShown=true;
    screen.interstitialAd.show(screen);
    }
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    screen.interstitialAd = null;

    // Proceed to the main activity
    if (!SplashScreen.mainLaunched) {
      SplashScreen.mainLaunched = true;
      Intent intent = new Intent(screen, Main.class);
      screen.startActivity(intent);
      screen.finish();
    }
  }
}
