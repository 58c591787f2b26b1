package com.valnovik;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.*;
import app.list.*;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valnovik.activity.Main;
import com.valnovik.activity.SplashScreen;
import com.valnovik.application.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static final List<String> NONE = List.of(), MAIN = List.of("Main"), YARD = List.of("MarketYard");

    @Test // the splash ad is shown; Main opens only when it closes, even past the timer, once, and the splash finishes
    public void splashAdThenMainOnce() {
        SplashScreen s = splash();
        hold(InterstitialAd.class).run();
        Runnable shown = hold(InterstitialAd.class), closed = hold(InterstitialAd.class);
        shown.run();
        ShadowLooper.idleMainLooper(7, SECONDS);
        assertEquals(NONE, opened(s));
        closed.run();
        assertEquals("1", App.splashMode);
        assertEquals(MAIN, opened(s));
        assertTrue(s.isFinishing());
        SplashAdListener l = new SplashAdListener(new SplashLoadCallback(s));
        l.onAdDismissedFullScreenContent();
        l.onAdFailedToShowFullScreenContent(new AdError(0, "", ""));
        l.loader.onAdFailedToLoad(new LoadAdError(3, "", ""));
        idle();
        assertEquals(NONE, opened(s));
    }

    @Test // a failed splash load opens Main at once; the ad arriving after is kept, not shown
    public void splashLoadFailureOpensMainAtOnce() {
        SplashScreen s = splash();
        new SplashLoadCallback(s).onAdFailedToLoad(new LoadAdError(3, "no fill", ""));
        assertEquals(MAIN, opened(s));
        assertTrue(s.isFinishing());
        ShadowLooper.idleMainLooper(7, SECONDS);
        assertNotNull(s.interstitialAd);
        assertEquals("0", App.splashMode);
        assertEquals(NONE, opened(s));
    }

    @Test // tag_splash_int "off" opens Main at once, and the timer does not open it again
    public void splashOffOpensMainAtOnce() {
        put("tag_splash_int", "off");
        SplashScreen s = splash();
        assertEquals(MAIN, opened(s));
        assertTrue(s.isFinishing());
        ShadowLooper.idleMainLooper(7, SECONDS);
        assertEquals(NONE, opened(s));
        assertEquals("0", App.splashMode);
    }

    @Test // with no ad result yet the timer opens Main after pref_splash_waiting_time, 6000 ms for a bad number
    public void splashTimerOpensMainWhenAdIsLate() {
        put("pref_splash_waiting_time", "2500");
        SplashScreen s = splash();
        Runnable late = hold(InterstitialAd.class);
        ShadowLooper.idleMainLooper(2499, MILLISECONDS);
        assertEquals(NONE, opened(s));
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(MAIN, opened(s));
        assertTrue(s.isFinishing());
        late.run();
        idle();
        assertEquals("0", App.splashMode);
        assertEquals(NONE, opened(s));

        put("pref_splash_waiting_time", "soon");
        s = splash();
        hold(InterstitialAd.class);
        ShadowLooper.idleMainLooper(5999, MILLISECONDS);
        assertEquals(NONE, opened(s));
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(MAIN, opened(s));
    }

    @Test // back on the splash finishes it
    public void backFinishesSplash() {
        SplashScreen s = splash();
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test // the market-yard button shows the loaded ad of each mode and opens MarketYard once it closes; 4 and "off" open at once
    public void homeButtonShowsAdPerModeThenOpensMarketYard() {
        for (String mode : List.of("0", "1", "2", "3", "4", "off")) {
            put("tag_int_main", mode);
            Main m = main();
            boolean ad = !mode.equals("4") && !mode.equals("off");
            assertEquals(mode.equals("off"), m.interstitialAd == null);
            App.splashMode = null;
            m.findViewById(R.id.mBtnSeed).performClick();
            assertEquals(mode, ad ? NONE : YARD, opened(m));
            idle();
            assertEquals(mode, ad ? YARD : NONE, opened(m));
            assertEquals(mode, ad ? "1" : null, App.splashMode);
        }
    }

    @Test // after the ad closes or fails to show, the router opens the screen for lastAction
    public void closedAdOpensScreenForLastAction() {
        Main m = main();
        m.showAdForAction("4");
        assertEquals(NONE, opened(m));
        idle();
        assertEquals(List.of("Saheri"), opened(m));
        m.lastAction = "3";
        new AdCloseListener(new InterstitialLoadCallback(m.interstitialAd))
                .onAdFailedToShowFullScreenContent(new AdError(1, "", ""));
        assertEquals(List.of("Gramya"), opened(m));
    }

    @Test // mode 2 falls back to Facebook, mode 3 to Google, the button shows the fallback ad; neither loops
    public void interstitialFallsBackOnceWithoutLooping() {
        Main m = main();
        String g = m.getString(R.string.admob_interstitial_id), f = m.getString(R.string.fb_interstitial_id);
        for (int mode : new int[]{2, 3}) {
            m.interstitialAd = new InterstitialAdManager(m, mode == 2 ? "" : g, mode == 3 ? "" : f, mode, new ActivityRouter(m));
            idle();
            App.splashMode = null;
            m.showAdForAction("1");
            idle();
            assertEquals(YARD, opened(m));
            assertEquals("1", App.splashMode);
        }
        quiet();
        InterstitialAdManager two = new InterstitialAdManager(m, "", "", 2, new ActivityRouter(m));
        assertEquals(2, tasks());
        assertNotNull(two.interstitialAd);
        new InterstitialAdManager(m, "", "", 3, new ActivityRouter(m));
        assertEquals(2, tasks());
    }

    @Test // Main's native ad comes from Facebook first and fills nativeContainer
    public void mainShowsFacebookNativeAd() {
        Main m = main();
        assertEquals(1, m.nativeAdContainer.getChildCount());
        View v = m.nativeAdContainer.getChildAt(0);
        assertSame(m.nativeAd.inflatedView, v);
        com.facebook.ads.NativeAd ad = m.nativeAd.nativeAd;
        assertEquals(ad.getAdvertiserName(), text(v, R.id.native_ad_title));
        assertEquals(ad.getAdBodyText(), text(v, R.id.native_ad_body));
        assertEquals(ad.getAdSocialContext(), text(v, R.id.native_ad_social_context));
        assertEquals(View.VISIBLE, v.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test // a failed Facebook native ad (type 3) falls back to Google, whose ad fills the unified view in nativeContainer
    public void nativeFallsBackToGoogle() {
        Main m = main();
        m.nativeAd = new NativeAdLoader(m, 3, m.getString(R.string.admob_native_ad_id), "", new MainViewUpdater(m));
        idle();
        assertSame(m.nativeAd.inflatedView, m.nativeAdContainer.getChildAt(0));
        assertEquals(1, m.nativeAdContainer.getChildCount());
        assertNotNull(((NativeAdView) m.nativeAd.unifiedView).getNativeAd());
    }

    @Test // the result of a replaced Facebook native request is ignored: the listener is told once
    public void staleFacebookNativeAdIgnored() {
        int[] told = {0};
        NativeAdLoader n = new NativeAdLoader(activity(), 1, "", "fb", new ContentListener() {
            public void onContentLoaded(String m) { told[0]++; }
            public void onContentFailed(String m) { }
        });
        n.loadFacebookAd();
        idle();
        assertEquals(1, told[0]);
    }

    @Test // banner modes: 0 AdMob, 1 Facebook, no fallback; 2 AdMob then Facebook, 3 Facebook then AdMob, once
    public void bannerModesAndFallbacks() {
        App.bannerType = "0";
        Activity a = activity();
        String g = "admob_banner", f = "fb_banner";
        BannerAdManager b = banner(a, 0, g, "");
        assertSame(b.adMobView, only(b));
        b = banner(a, 0, "", f);
        assertEquals(0, b.container.getChildCount());
        assertNull(b.fbAdView);
        b = banner(a, 1, "", f);
        assertSame(b.fbAdView, only(b));
        assertNull(banner(a, 1, g, "").adMobView);
        b = banner(a, 2, "", f);
        assertSame(b.fbAdView, only(b));
        b = banner(a, 3, g, "");
        assertSame(b.adMobView, only(b));
        App.bannerType = "1";
        quiet();
        b = new BannerAdManager(a, "", "", "2");
        assertEquals(2, tasks());
        assertNotNull(b.fbAdView);
        b = new BannerAdManager(a, "", "", "3");
        assertEquals(2, tasks());
        assertNotNull(b.adMobView);
    }

    @Test // with banner method "1" Main shows its banner, sized from the width, below its content
    public void mainShowsItsBanner() {
        App.bannerMethod = "1";
        App.bannerType = "0";
        App.bannerId = "admob_banner";
        App.singleBannerMediation = "0";
        Main m = main();
        App.bannerMethod = "0";
        View container = m.findViewById(R.id.ad_view_container);
        assertTrue(((View) container.getParent()).getParent() == m.findViewById(R.id.bannerContainer));
        assertTrue(((ViewGroup) container).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test // bannerType "0" sizes the AdMob banner from the width and sets the container height; "1"/"2" use BANNER/SMART_BANNER
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void bannerSizeFollowsBannerType() {
        Activity a = activity();
        App.bannerType = "0";
        BannerAdManager b = banner(a, 0, "admob_banner", "");
        assertSame(b.adMobView, only(b));
        assertEquals(400, b.adSize.getWidth());
        assertEquals(b.adSize.getHeightInPixels(a), b.container.getLayoutParams().height);
        assertSame(b.adSize, size(b));
        App.bannerType = "1";
        assertSame(AdSize.BANNER, size(banner(a, 0, "admob_banner", "")));
        App.bannerType = "2";
        assertSame(AdSize.SMART_BANNER, size(banner(a, 0, "admob_banner", "")));
    }

    static void put(String k, String v) {
        PrefsHelper.getInstance(App.instance).putString(k, v);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SplashScreen splash() {
        return Robolectric.buildActivity(SplashScreen.class).create().get();
    }

    static Main main() {
        Main m = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return m;
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static List<String> opened(Activity a) {
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            out.add(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return out;
    }

    static Runnable hold(Class<?> poster) {
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            Runnable r = m.getCallback();
            if (r != null && r.getClass().getName().startsWith(poster.getName())) {
                m.getTarget().removeCallbacks(r);
                return r;
            }
        }
        throw new AssertionError("no pending result");
    }

    static void quiet() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            done.await(5, SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    static int tasks() {
        int n = 0;
        for (ShadowLooper l = shadowOf(Looper.getMainLooper()); !l.isIdle() && n < 20; n++) {
            l.runOneTask();
        }
        return n;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static BannerAdManager banner(Activity a, int mode, String id, String fb) {
        BannerAdManager b = new BannerAdManager(a, id, fb, "" + mode);
        a.setContentView(b.rootView);
        idle();
        return b;
    }

    static View only(BannerAdManager b) {
        assertEquals(1, b.container.getChildCount());
        return b.container.getChildAt(0);
    }

    static AdSize size(BannerAdManager b) {
        return ReflectionHelpers.getField(b.adMobView, "adSize");
    }
}
