package com.valnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdCloseListener;
import app.ads.BannerAdManager;
import app.ads.ContentListener;
import app.ads.InterstitialAdManager;
import app.ads.InterstitialLoadCallback;
import app.ads.NativeAdLoader;
import app.ads.PrefsHelper;
import app.list.ActivityRouter;
import app.list.MainViewUpdater;
import app.list.SplashAdListener;
import app.list.SplashLoadCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valnovik.activity.Main;
import com.valnovik.activity.SplashScreen;
import com.valnovik.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * These are compared with openedScreens, which yields short class names in start order.
     */
    private static final List<String> NOTHING = List.of();
    private static final List<String> MAIN = List.of("Main");
    private static final List<String> MARKET_YARD = List.of("MarketYard");

    private static void putPreference(String key, String value) {
        PrefsHelper.getInstance(App.instance).putString(key, value);
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SplashScreen splash() {
        return Robolectric.buildActivity(SplashScreen.class).create().get();
    }

    private static Main main() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        runMainLooper();
        return main;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> openedScreens(Activity activity) {
        List<String> screens = new ArrayList<>();
        Intent next;
        // This drains the started-activity queue, so each call sees only the starts since the
        // previous call. For example, ".activity.Main" becomes "Main" after the greedy strip up to
        // the last dot.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            screens.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return screens;
    }

    // Takes the next result that the ad SDK's class has posted off the main looper, so the test
    // runs it when it chooses.
    private static Runnable takePendingResult(Class<?> sender) {
        // Walks the main MessageQueue's private linked list from its head. It matches callbacks of
        // the sender's class and its nested classes, named sender$....
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            Runnable result = message.getCallback();
            if (result != null && result.getClass().getName().startsWith(sender.getName())) {
                // Removing the callback keeps the looper from running it, so the test alone
                // decides when and whether it runs.
                message.getTarget().removeCallbacks(result);
                return result;
            }
        }
        // Fails the test when the SDK posted nothing for that sender.
        throw new AssertionError("no pending result");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static BannerAdManager banner(Activity activity, int mode, String adUnitId, String placementId) {
        // The mode is passed as its string form. setContentView attaches rootView, and running the
        // looper lets posted load results land.
        BannerAdManager banner = new BannerAdManager(activity, adUnitId, placementId, String.valueOf(mode));
        activity.setContentView(banner.rootView);
        runMainLooper();
        return banner;
    }

    private static View onlyChild(BannerAdManager banner) {
        // Exactly one child: a fallback must replace the view, never add a second one.
        assertEquals(1, banner.container.getChildCount());
        return banner.container.getChildAt(0);
    }

    private static int shownHeight(AdView adView) {
        assertEquals(1, adView.getChildCount());
        // The AdView's shown size is the layout height of its single child.
        return adView.getChildAt(0).getLayoutParams().height;
    }

    // The splash ad is shown; Main opens only when it closes, even past the timer, once, and the
    // splash finishes.
    @Test
    public void splashAdThenMainOnce() {
        SplashScreen splash = splash();
        // Runs the load result first. The shown and closed results are then taken in the order
        // they were posted.
        takePendingResult(InterstitialAd.class).run();
        Runnable shown = takePendingResult(InterstitialAd.class);
        Runnable closed = takePendingResult(InterstitialAd.class);
        shown.run();
        // Idling past any splash waiting time shows the timer does not open Main while the ad is
        // on screen.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(NOTHING, openedScreens(splash));
        closed.run();
        assertEquals("1", App.splashMode);
        assertEquals(MAIN, openedScreens(splash));
        assertTrue(splash.isFinishing());
        // A fresh listener bound to the already finished splash: its late close, show failure and
        // load failure must open nothing more.
        SplashAdListener listener = new SplashAdListener(new SplashLoadCallback(splash));
        listener.onAdDismissedFullScreenContent();
        listener.onAdFailedToShowFullScreenContent(new AdError(0, "", ""));
        listener.loader.onAdFailedToLoad(new LoadAdError(3, "", ""));
        runMainLooper();
        assertEquals(NOTHING, openedScreens(splash));
    }

    // A failed splash load opens Main at once; the ad arriving after is kept, not shown.
    @Test
    public void splashLoadFailureOpensMainAtOnce() {
        SplashScreen splash = splash();
        new SplashLoadCallback(splash).onAdFailedToLoad(new LoadAdError(3, "no fill", ""));
        assertEquals(MAIN, openedScreens(splash));
        assertTrue(splash.isFinishing());
        // The ad still loads after Main opened. It is kept, and splashMode "0" shows it was never
        // displayed.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNotNull(splash.interstitialAd);
        assertEquals("0", App.splashMode);
        assertEquals(NOTHING, openedScreens(splash));
    }

    // tag_splash_int "off" opens Main at once, and the timer does not open it again.
    @Test
    public void splashOffOpensMainAtOnce() {
        putPreference("tag_splash_int", "off");
        SplashScreen splash = splash();
        assertEquals(MAIN, openedScreens(splash));
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(NOTHING, openedScreens(splash));
        assertEquals("0", App.splashMode);
    }

    // With no ad result yet the timer opens Main after pref_splash_waiting_time, 6000 ms for a bad
    // number.
    @Test
    public void splashTimerOpensMainWhenAdIsLate() {
        putPreference("pref_splash_waiting_time", "2500");
        SplashScreen splash = splash();
        Runnable late = takePendingResult(InterstitialAd.class);
        // 2499 ms then 1 ms puts the boundary exactly at the 2500 ms preference.
        ShadowLooper.idleMainLooper(2499, TimeUnit.MILLISECONDS);
        assertEquals(NOTHING, openedScreens(splash));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MAIN, openedScreens(splash));
        assertTrue(splash.isFinishing());
        // The ad result arriving after the timer fired must not open Main a second time.
        late.run();
        runMainLooper();
        assertEquals("0", App.splashMode);
        assertEquals(NOTHING, openedScreens(splash));

        // "soon" is not a number, so the 6000 ms default applies: nothing at 5999 ms, Main at 6000
        // ms.
        putPreference("pref_splash_waiting_time", "soon");
        SplashScreen second = splash();
        // Removed and never run, so only the timer can open Main.
        takePendingResult(InterstitialAd.class);
        ShadowLooper.idleMainLooper(5999, TimeUnit.MILLISECONDS);
        assertEquals(NOTHING, openedScreens(second));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MAIN, openedScreens(second));
    }

    // Back finishes the splash, and neither its timer nor its ad opens Main after.
    @Test
    public void backFinishesSplash() {
        SplashScreen splash = splash();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(NOTHING, openedScreens(splash));
    }

    // The market-yard button shows the loaded ad of each mode and opens MarketYard once it closes;
    // mode 4 and "off" open it at once.
    @Test
    public void homeButtonShowsAdPerModeThenOpensMarketYard() {
        for (String mode : List.of("0", "1", "2", "3", "4", "off")) {
            putPreference("tag_int_main", mode);
            Main main = main();
            boolean withAd = !mode.equals("4") && !mode.equals("off");
            // Only "off" builds no manager. Mode 4 has one but still skips the ad on the button.
            assertEquals(mode.equals("off"), main.interstitialAd == null);
            // Cleared so the check below sees only what this click set.
            App.splashMode = null;
            main.findViewById(R.id.mBtnSeed).performClick();
            // The mode string is the failure message. With an ad, MarketYard waits for the close
            // result that the looper runs.
            assertEquals(mode, withAd ? NOTHING : MARKET_YARD, openedScreens(main));
            runMainLooper();
            assertEquals(mode, withAd ? MARKET_YARD : NOTHING, openedScreens(main));
            assertEquals(mode, withAd ? "1" : null, App.splashMode);
        }
    }

    // After the ad closes or fails to show, the router opens the screen for lastAction.
    @Test
    public void closedAdOpensScreenForLastAction() {
        Main main = main();
        // Action "4" routes to Saheri, but only after the ad's close runs on the looper.
        main.showAdForAction("4");
        assertEquals(NOTHING, openedScreens(main));
        runMainLooper();
        assertEquals(List.of("Saheri"), openedScreens(main));
        main.lastAction = "3";
        // A failed show counts like a close: the router opens Gramya for "3" at once.
        new AdCloseListener(new InterstitialLoadCallback(main.interstitialAd))
                .onAdFailedToShowFullScreenContent(new AdError(1, "", ""));
        assertEquals(List.of("Gramya"), openedScreens(main));
    }

    // Mode 2 falls back to Facebook and mode 3 to Google, and the button shows the fallback's ad.
    // When both fail, Facebook is asked once in either mode: the fallbacks do not loop.
    @Test
    public void interstitialFallsBackOnceWithoutLooping() {
        Main main = main();
        String google = main.getString(R.string.admob_interstitial_id);
        String facebook = main.getString(R.string.fb_interstitial_id);
        for (int mode : new int[] {2, 3}) {
            // The preferred network's id is left empty so its load fails and the fallback has to
            // serve the ad.
            main.interstitialAd = new InterstitialAdManager(main, mode == 2 ? "" : google, mode == 3 ? "" : facebook,
                    mode, new ActivityRouter(main));
            runMainLooper();
            App.splashMode = null;
            main.showAdForAction("1");
            runMainLooper();
            assertEquals(MARKET_YARD, openedScreens(main));
            assertEquals("1", App.splashMode);

            int[] facebookLoads = {0};
            // Both ids are empty, so each network fails. The override caps real Facebook loads at
            // one.
            InterstitialAdManager failing = new InterstitialAdManager(main, "", "", mode, new ActivityRouter(main)) {
                @Override
                public void loadInterstitial() {
                    // A second Facebook load would start a loop: it is counted, not run.
                    if (++facebookLoads[0] == 1) {
                        super.loadInterstitial();
                    }
                }
            };
            runMainLooper();
            assertEquals(1, facebookLoads[0]);
            // No loader is kept when every attempt failed.
            assertNull(failing.adLoader);
        }
    }

    // Main's native ad comes from Facebook first and fills nativeContainer.
    @Test
    public void mainShowsFacebookNativeAd() {
        Main main = main();
        assertEquals(1, main.nativeAdContainer.getChildCount());
        View shown = main.nativeAdContainer.getChildAt(0);
        // The container holds the loader's own inflated view, not a copy.
        assertSame(main.nativeAd.inflatedView, shown);
        com.facebook.ads.NativeAd ad = main.nativeAd.nativeAd;
        assertEquals(ad.getAdvertiserName(), text(shown, R.id.native_ad_title));
        assertEquals(ad.getAdBodyText(), text(shown, R.id.native_ad_body));
        assertEquals(ad.getAdSocialContext(), text(shown, R.id.native_ad_social_context));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    // A failed Facebook native ad (type 3) falls back to Google, whose unified view fills
    // nativeContainer once.
    @Test
    public void nativeFallsBackToGoogle() {
        Main main = main();
        // Type 3 with an empty Facebook id fails Facebook, so Google's ad fills the container.
        main.nativeAd = new NativeAdLoader(main, 3, main.getString(R.string.admob_native_ad_id), "",
                new MainViewUpdater(main));
        runMainLooper();
        // One child: the failed Facebook attempt added nothing.
        assertEquals(1, main.nativeAdContainer.getChildCount());
        assertSame(main.nativeAd.inflatedView, main.nativeAdContainer.getChildAt(0));
        assertTrue(main.nativeAd.inflatedView.findViewById(R.id.unified) instanceof NativeAdView);
    }

    // The result of a replaced Facebook native request is ignored: the listener is told once.
    @Test
    public void staleFacebookNativeAdIgnored() {
        int[] told = {0};
        // Type 1 with placement "fb". The explicit loadFacebookAd below replaces the request
        // already under way.
        NativeAdLoader loader = new NativeAdLoader(activity(), 1, "", "fb", new ContentListener() {
            @Override
            public void onContentLoaded(String message) {
                told[0]++;
            }

            @Override
            public void onContentFailed(String message) {
            }
        });
        loader.loadFacebookAd();
        runMainLooper();
        // Two requests, one notification: only the latest request's result reaches the listener.
        assertEquals(1, told[0]);
    }

    // Banner modes: 0 AdMob, 1 Facebook, with no fallback; 2 AdMob then Facebook, 3 Facebook then
    // AdMob. When both fail, Facebook is asked once in either mode: the fallbacks do not loop.
    @Test
    public void bannerModesAndFallbacks() {
        App.bannerType = "0";
        Activity activity = activity();
        String google = "admob_banner";
        String facebook = "fb_banner";
        BannerAdManager banner = banner(activity, 0, google, "");
        assertSame(banner.adMobView, onlyChild(banner));
        // Mode 0 has no fallback, so a missing AdMob id leaves the container empty and no Facebook
        // view is built.
        banner = banner(activity, 0, "", facebook);
        assertEquals(0, banner.container.getChildCount());
        assertNull(banner.fbAdView);
        banner = banner(activity, 1, "", facebook);
        assertSame(banner.fbAdView, onlyChild(banner));
        // Mode 1 likewise builds no AdMob view from an AdMob id alone.
        assertNull(banner(activity, 1, google, "").adMobView);
        banner = banner(activity, 2, "", facebook);
        assertSame(banner.fbAdView, onlyChild(banner));
        banner = banner(activity, 3, google, "");
        assertSame(banner.adMobView, onlyChild(banner));

        App.bannerType = "1";
        for (int mode : new int[] {2, 3}) {
            int[] facebookLoads = {0};
            BannerAdManager failing = new BannerAdManager(activity, "", "", String.valueOf(mode)) {
                @Override
                public void loadFacebookBanner() {
                    // A second Facebook load would start a loop: it is counted, not run.
                    if (++facebookLoads[0] == 1) {
                        super.loadFacebookBanner();
                    }
                }
            };
            runMainLooper();
            assertEquals(1, facebookLoads[0]);
            // The AdMob view was built for the fallback, but its load failed.
            assertNotNull(failing.adMobView);
            assertFalse(failing.adLoaded);
        }
    }

    // With banner method "1" Main shows its loaded banner below its content.
    @Test
    public void mainShowsItsBanner() {
        // Main reads these statics when it is built. bannerMethod is reset right after so later
        // tests start from "0".
        App.bannerMethod = "1";
        App.bannerType = "0";
        App.bannerId = "admob_banner";
        App.singleBannerMediation = "0";
        Main main = main();
        App.bannerMethod = "0";
        ViewGroup container = main.findViewById(R.id.ad_view_container);
        // The banner's view container sits two levels inside bannerContainer.
        assertSame(main.findViewById(R.id.bannerContainer), container.getParent().getParent());
        AdView adView = (AdView) container.getChildAt(0);
        assertTrue(shownHeight(adView) > 0);
    }

    // bannerType "0" sizes the AdMob banner from the width in dp and sets the container to its
    // height; "1" and "2" show a BANNER and a SMART_BANNER.
    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void bannerSizeFollowsBannerType() {
        Activity activity = activity();
        App.bannerType = "0";
        BannerAdManager banner = banner(activity, 0, "admob_banner", "");
        assertSame(banner.adMobView, onlyChild(banner));
        int adaptiveHeight = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 400)
                .getHeightInPixels(activity);
        assertEquals(adaptiveHeight, banner.adSize.getHeightInPixels(activity));
        // With adaptive sizing the container is sized in pixels to the ad's height.
        assertEquals(adaptiveHeight, banner.container.getLayoutParams().height);
        assertEquals(adaptiveHeight, shownHeight(banner.adMobView));
        App.bannerType = "1";
        assertEquals(AdSize.BANNER.getHeightInPixels(activity),
                shownHeight(banner(activity, 0, "admob_banner", "").adMobView));
        App.bannerType = "2";
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity),
                shownHeight(banner(activity, 0, "admob_banner", "").adMobView));
    }
}
