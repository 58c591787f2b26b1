package app.list;

import android.content.Intent;

import c.c.b.b.a.k;
import c.c.b.b.a.z.a_2;

import com.valnovik.activity.Main;
import com.valnovik.activity.SplashScreen;

/**
 * Handler for AdMob interstitial ad loading in SplashScreen.
 */
public class SplashLoadCallback extends c.c.b.b.a.z.b_2 {
  public final SplashScreen screen;

  public SplashLoadCallback(SplashScreen screen) {
    this.screen = screen;
  }

  @Override
  public void b(Object ad) {
    // The listener is attached before show so that dismiss and show-failure events reach
    // SplashAdListener.
    screen.interstitialAd = (a_2) ad;

    // Set the SplashAdListener when ad is loaded
    screen.interstitialAd.b(new SplashAdListener(this));

    // If Main has already started, the ad is stored but not shown.
    if (!SplashScreen.mainLaunched) {
      SplashScreen.adDismissed=true;
    screen.interstitialAd.c(screen);
    }
  }

  @Override
  public void a(k loadAdError) {
    // On load failure Main starts at once, guarded by the same flag.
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
