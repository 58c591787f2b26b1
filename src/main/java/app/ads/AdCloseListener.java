package app.ads;

import app.list.ActivityRouter;

import c.c.b.b.a.j;

import com.valnovik.application.App;

/**
 * Handler for AdMob interstitial ad events.
 */
public class AdCloseListener extends j {
  public final InterstitialLoadCallback owner;

  public AdCloseListener(InterstitialLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    // Clearing adLoader first leaves no used ad in the manager.
    this.owner.loader.adLoader = null;
    App.splashMode = "1";
    ((ActivityRouter) owner.loader.callback).openSelectedScreen();
  }

  /**
   * A show failure still routes onward, so navigation happens either way.
   */
  @Override
  public void b(c.c.b.b.a.a_2 adError) {
    App.splashMode = "1";
    ((ActivityRouter) owner.loader.callback).openSelectedScreen();
  }

  @Override
  public void c() {
    // Called when ad is shown.
    App.splashMode = "0";
  }
}
