/*
 * Drives Main and the two web screens under Robolectric. It checks the card and menu buttons, the
 * exit-on-double-back rule, the daily alarm and its notification, and the WebView page and history
 * handling. Each test builds its own activities. Connectivity is faked per test through the shadow
 * ConnectivityManager.
 */
package com.valnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valnovik.activity.Gramya;
import com.valnovik.activity.Main;
import com.valnovik.activity.Saheri;
import com.valnovik.activity.SplashScreen;
import com.valnovik.util.AlarmManagerBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. commit writes synchronously, so the "off" value is stored before Main
     * is built, and Main then builds no home interstitial.
     */
    @Before
    public void noHomeInterstitial() {
        app.getSharedPreferences("instasaver_pref", Context.MODE_PRIVATE).edit().putString("tag_int_main", "off").commit();
    }

    /**
     * Consumes the next started intent, so repeated calls walk the started activities in order. It
     * returns null once none are left.
     */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Passing false sets a null active network, which makes the device look offline.
     */
    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void cardsOpenTheWebScreensOnlyWhenOnline() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Connectivity is switched after setup, so what counts is the state at click time.
        online(true);
        main.findViewById(R.id.gramya).performClick();
        assertEquals(Gramya.class.getName(), opened(main));
        main.findViewById(R.id.saher).performClick();
        assertEquals(Saheri.class.getName(), opened(main));
        online(false);
        main.findViewById(R.id.gramya).performClick();
        main.findViewById(R.id.saher).performClick();
        // The two offline clicks start nothing, so the queue is empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void buttonsOpenPrivacyShareFeedbackAndRate() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.Privacy).performClick();
        assertEquals("https://privacy-policy.example/", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.shareBottom).performClick();
        // Share and feedback are wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.valnovik"));
        main.findViewById(R.id.feedbackBottom).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/email", mail.getType());

        // Rate: the store app when one handles it, else the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.valnovik";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        main.findViewById(R.id.rate).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valnovik")), new ResolveInfo());
        main.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.valnovik", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backLeavesMainOnlyOnASecondPressWithinTwoSeconds() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The first press only shows the toast and arms a two-second window.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2001 ms the window has expired, so this press counts as a first press again. It
        // shows the toast and re-arms the window.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1900 ms is inside the new window, so the third press finishes Main.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyReminderIsRegisteredOnceAndPostsANotification() throws Exception {
        // Main is set up twice, yet only one alarm is scheduled. Main checks for its existing
        // PendingIntent before registering.
        Robolectric.buildActivity(Main.class).setup();
        Robolectric.buildActivity(Main.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger time falls at 15:00 local time.
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // Main's probe finds the alarm it registered.
        assertEquals(alarm.operation, PendingIntent.getBroadcast(app, 1001,
                new Intent(app, AlarmManagerBroadcastReceiver.class), PendingIntent.FLAG_NO_CREATE));

        // Firing the PendingIntent queues the broadcast. Idling the main looper then runs
        // AlarmManagerBroadcastReceiver.onReceive.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification starts SplashScreen.
        assertEquals(SplashScreen.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void webScreensLoadTheirPageAndWalkHistory() {
        // Gramya and Saheri are checked with the same steps, so both screens must share the view
        // ids and behaviour.
        for (Class<? extends AppCompatActivity> type : java.util.Arrays.asList(Gramya.class, Saheri.class)) {
            AppCompatActivity screen = Robolectric.buildActivity(type).setup().get();
            WebView web = screen.findViewById(R.id.webravi);
            ProgressBar bar = screen.findViewById(R.id.progressBar);
            ShadowWebView shadow = shadowOf(web);
            assertTrue(shadow.getLastLoadedUrl().startsWith("https://anyror.gujarat.gov.in/"));
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(web.getSettings().getDomStorageEnabled());

            // The client callbacks are invoked by hand. onPageStarted shows the progress bar,
            // onProgressChanged copies the percentage, and onPageFinished hides the bar.
            web.getWebViewClient().onPageStarted(web, "https://a.example/", null);
            assertEquals(android.view.View.VISIBLE, bar.getVisibility());
            shadow.getWebChromeClient().onProgressChanged(web, 40);
            assertEquals(40, bar.getProgress());
            web.getWebViewClient().onPageFinished(web, "https://a.example/");
            assertEquals(android.view.View.GONE, bar.getVisibility());
            // Returning true means the URL is loaded in this same WebView, shown by its last
            // loaded URL.
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://b.example/"));
            assertEquals("https://b.example/", shadow.getLastLoadedUrl());

            screen.findViewById(R.id.button).performClick();
            // The reload button triggers one reload.
            assertEquals(1, shadow.getReloadInvocations());
            // While history can go back, both button1 and the back key go back in the WebView,
            // which makes two goBack calls, and the screen stays open.
            shadow.setCanGoBack(true);
            screen.findViewById(R.id.button1).performClick();
            screen.onBackPressed();
            assertEquals(2, shadow.getGoBackInvocations());
            assertFalse(screen.isFinishing());
            // With no history left, back finishes the screen.
            shadow.setCanGoBack(false);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
