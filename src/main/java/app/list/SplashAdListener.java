package app.list;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.valnovik.activity.Main;
import com.valnovik.activity.SplashScreen;
import com.valnovik.application.App;

/**
 * Handler for AdMob interstitial ad events in SplashScreen.
 */
public class SplashAdListener extends FullScreenContentCallback {
  /**
   * Gives access to the SplashScreen that shows the ad.
   */
  public final SplashLoadCallback loader;

  public SplashAdListener(SplashLoadCallback loader) {
    this.loader = loader;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Called when fullscreen content is dismissed.
    loader.screen.interstitialAd = null;
    // "1" marks the ad as closed; onAdShowedFullScreenContent() sets "0" while the ad is on screen.
    App.splashMode = "1";
    // mainLaunched is static and shared with SplashLoadCallback, so Main starts only once however
    // many ad events arrive.
    if (!SplashScreen.mainLaunched) {
      SplashScreen.mainLaunched = true;
      Intent intent = new Intent(loader.screen, Main.class);
      loader.screen.startActivity(intent);
      loader.screen.finish();
    }
  }

  @Override
  public void onAdShowedFullScreenContent() {
    // Called when fullscreen content is shown.
    App.splashMode = "0";
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    // Called when fullscreen content failed to show.

    // Proceed to the main activity
    if (!SplashScreen.mainLaunched) {
      SplashScreen.mainLaunched = true;
      Intent intent = new Intent(loader.screen, Main.class);
      loader.screen.startActivity(intent);
      loader.screen.finish();
    }
  }
}
