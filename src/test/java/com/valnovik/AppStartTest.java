/*
 * Runs the application's onCreate under Robolectric and checks which static App fields it fills.
 * It covers the two base URLs, both when they are set and when they stay null. It also checks that
 * remote config values are published into preferences and read back on the next start.
 */
package com.valnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.PrefsHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valnovik.activity.Main;
import com.valnovik.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startDecodesTheShippedAsset() {
        App.secondaryBaseUrl = null;
        App.primaryBaseUrl = null;
        // onCreate is called again by hand after the fields are cleared, so it is this call that
        // must set them.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("http://localhost:8080/", App.secondaryBaseUrl);
        assertEquals("http://localhost:8080/", App.primaryBaseUrl);
    }

    // Without the host's signing certificate the key is lost: the URLs stay null, the start goes on.
    @Test
    @Config(application = App.class)
    public void assetThatFailsToDecodeLeavesUrlsNull() {
        App app = (App) RuntimeEnvironment.getApplication();
        App.secondaryBaseUrl = null;
        App.primaryBaseUrl = null;
        // Cleared to null so the "0" asserted below must come from this onCreate.
        App.bannerMethod = null;
        app.onCreate();
        assertNull(App.secondaryBaseUrl);
        assertNull(App.primaryBaseUrl);
        assertSame(app, App.instance);
        assertEquals("0", App.bannerMethod);
    }

    @Test
    public void publishedRemoteValuesReachPreferencesAndTheNextStart() throws Exception {
        Map<String, String> values = new HashMap<>();
        values.put("tag_splash_waiting_time", "2500");
        values.put("tag_admob_banner_type", "1");
        // The nanoTime suffix makes the id unique per run, so a value left over from an earlier
        // run cannot end the wait loop early.
        values.put("tag_admob_banner_id", "banner-" + System.nanoTime());
        values.put("tag_admob_banner_method", "1");
        values.put("tag_single_bnr", "3");
        values.put("tag_int_main", "off");
        FirebaseRemoteConfig.getInstance().publish(values);
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        PrefsHelper prefs = PrefsHelper.getInstance(app);
        // The values arrive asynchronously. The loop idles the main looper for up to 5000 ms until
        // the banner id shows up in preferences, and the asserts then report what did arrive.
        long end = System.currentTimeMillis() + 5000;
        while (!values.get("tag_admob_banner_id").equals(prefs.getString("pref_admob_banner_id", ""))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2500", prefs.getString("pref_splash_waiting_time", ""));
        // tag_int_main is stored under its own key, while tag_splash_waiting_time lands under
        // pref_splash_waiting_time.
        assertEquals("off", prefs.getString("tag_int_main", ""));

        // The second start reads the stored preferences into the App fields.
        app.onCreate();
        assertEquals(values.get("tag_admob_banner_id"), App.bannerId);
        assertEquals("1", App.bannerType);
        assertEquals("1", App.bannerMethod);
        assertEquals("3", App.singleBannerMediation);
        // Main reads the home interstitial type that App wrote: "off" builds no manager.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertNull(main.interstitialAd);
    }
}
