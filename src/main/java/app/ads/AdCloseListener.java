/*
 * Reacts to an AdMob interstitial's full-screen events for InterstitialAdManager. It sets
 * App.splashMode to "0" while the ad shows, and to "1" when the ad closes or fails to show. It
 * then opens the chosen screen through the manager's AdCompletionHandler, and a dismissal also
 * clears the stored ad.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.valnovik.application.App;

/**
 * Handler for AdMob interstitial ad events.
 */
public class AdCloseListener extends FullScreenContentCallback {
  public final InterstitialLoadCallback owner;

  public AdCloseListener(InterstitialLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    this.owner.loader.adLoader = null;
    App.splashMode = "1";
    owner.loader.callback.openSelectedScreen();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    App.splashMode = "1";
    owner.loader.callback.openSelectedScreen();
  }

  @Override
  public void onAdShowedFullScreenContent() {
    // Called when ad is shown.
    App.splashMode = "0";
  }
}
