package app.ads;

import c.c.b.b.a.k;
import c.c.b.b.a.z.a_2;

public class InterstitialLoadCallback extends c.c.b.b.a.z.b_2 {
  public final InterstitialAdManager loader;

  public InterstitialLoadCallback(InterstitialAdManager manager) {
    this.loader = manager;
  }

  @Override
  public void b(Object ad) {
    // The close listener is set right after load; the ad is stored, not shown here.
    this.loader.adLoader = (a_2) ad;

    // Set the AdCloseListener when ad is loaded
    loader.adLoader.b(new AdCloseListener(this));
  }

  @Override
  public void a(k adError) {
    // Mode 2 falls back to Facebook once. A Facebook error in mode 2 does not retry, so there is
    // no loop.
    this.loader.adLoader = null;
    
    // Handle failure by loading Facebook ad if in mode 2
    if (this.loader.loadMode == 2) {
    this.loader.loadInterstitial();
    }
  }
}
