/*
 * Home screen: it sets up native and banner ads, wires buttons to share, rate, feedback and
 * privacy actions, and schedules an alarm broadcast when none is registered yet. The two cards
 * open their web screens only while a network is connected, and the seed button goes through
 * showAdForAction, which opens MarketYard directly when no interstitial manager exists. That
 * manager is rebuilt in every onResume from a stored preference, and its loadMode decides whether
 * adLoader, the interstitialAd object, both in some order, or neither is tried before falling back
 * to the manager's callback. Back needs two presses within two seconds to exit.
 */
package com.valnovik.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdLoader;
import app.ads.PrefsHelper;
import app.list.ActivityRouter;
import app.list.MainViewUpdater;

import com.valnovik.R;
import com.valnovik.application.App;
import com.valnovik.util.AlarmManagerBroadcastReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implementing OnClickListener lets both cards share the single onClick below.
 */
public class Main extends Activity implements View.OnClickListener {

    public Button SeedButton;
    public ImageButton PrivacyButton;
    public ImageButton RateButton;
    public ImageButton ShareButton;
    public ImageButton FeedbackButton;
    public CardView gramyaCard, saheriCard;
    /**
     * Check if Exit button is pressed two times from main
     */
    public boolean exitPending = false;
    /**
     * Made visible only when the native ad is enabled; it stays in its layout state otherwise.
     */
    public FrameLayout nativeAdContainer;
    /**
     * Assigned only in the branch that first sets up the alarm; it stays null on launches that
     * find an existing registration.
     */
    public AlarmManagerBroadcastReceiver alarmReceiver;
    public View spareView;
    /**
     * Created in onCreate unless the device runs API 24 or the native-ad preference is "off".
     */
    public NativeAdLoader nativeAd;
    /**
     * Null until onResume builds it; when the preference is "off" or not a number, no new manager
     * is assigned on that resume.
     */
    public InterstitialAdManager interstitialAd;
    /**
     * Holds the action id most recently passed to showAdForAction.
     */
    public String lastAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        nativeAdContainer = (FrameLayout) findViewById(R.id.nativeContainer);

        // Any failure while building the native ad is printed and skipped, so the rest of the
        // screen still sets up.
        try {
            // create native ad
            // The native ad is skipped on API level 24.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
                if (nativeAd == null) {

                    // Any stored value other than "off", case ignored, enables the native ad,
                    // including the default "2".
                    boolean onLowerScreen = !PrefsHelper.getInstance(Main.this).prefs.
                            getString("pref_native_ad", "2").equalsIgnoreCase("off");
                    if (onLowerScreen) {
                        if (nativeAdContainer != null)
                            nativeAdContainer.setVisibility(View.VISIBLE);
                        // The loader gets both networks' ad unit ids from string resources and a
                        // MainViewUpdater bound to this activity.
                        nativeAd = new NativeAdLoader(this, 3,
                                getString(R.string.admob_native_ad_id), getString(R.string.fb_native_ad_id),
                                new MainViewUpdater(this));
                    }
                } else {
                    if (nativeAdContainer != null)
                        nativeAdContainer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // create banner ad
        try {
            // Only a bannerMethod of "1", case ignored, adds a banner; any other value leaves
            // bannerContainer empty, and a failure is printed and skipped.
            if (App.bannerMethod.equalsIgnoreCase("1")) {
                BannerAdManager banner = new BannerAdManager(this, App.bannerId, "", App.singleBannerMediation);
                // Its view is inflated unattached; it is shown below the home screen's content.
                ((FrameLayout) findViewById(R.id.bannerContainer)).addView(banner.rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The seed button opens nothing itself; it passes action "1" to showAdForAction, which
        // decides between an ad and MarketYard.
        SeedButton = (Button) findViewById(R.id.mBtnSeed);
        SeedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdForAction("1");
            }
        });

        PrivacyButton = (ImageButton) findViewById(R.id.Privacy);
        RateButton = (ImageButton) findViewById(R.id.rate);
        ShareButton = (ImageButton) findViewById(R.id.shareBottom);
        FeedbackButton = (ImageButton) findViewById(R.id.feedbackBottom);
        gramyaCard = (CardView) findViewById(R.id.gramya);
        saheriCard = (CardView) findViewById(R.id.saher);


        // Both cards route to this activity's onClick, which checks connectivity before opening
        // anything.
        gramyaCard.setOnClickListener(this);
        saheriCard.setOnClickListener(this);


        PrivacyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the privacy page in whichever app handles ACTION_VIEW for a web URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
                startActivity(browserIntent);
            }
        });

        ShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Activity activity = Main.this;
                // The store link is built from this app's package name at run time, so it stays
                // correct for whatever id the app is installed under.
                String shareText = "Use this awesome app to Gujarat Marketing Yard:\n"
                        + "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "Gujarat Marketing Yard")
                        .putExtra(Intent.EXTRA_TEXT, shareText);
                activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
            }
        });

        RateButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Tries the store app's market: scheme first; when no app handles it,
                // startActivity throws ActivityNotFoundException and the catch opens the web store
                // page instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task rather than on top
                // of this one.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });

        FeedbackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                // EXTRA_EMAIL takes an array of recipient addresses, and the chooser below lets
                // the user pick which app sends the message.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@apps.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear ...,");
                startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
            }
        });


        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this probes for an
        // earlier registration without creating one. Setup below runs only when none is found for
        // request code 1001, the code it registers with.
        boolean alarmRegistered = (PendingIntent.getBroadcast(this, 1001,
                new Intent(this, AlarmManagerBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmRegistered) {
            alarmReceiver = new AlarmManagerBroadcastReceiver();
            // Registering under request code 1001 with this same intent is what the FLAG_NO_CREATE
            // probe above finds on later launches.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1001, new Intent(this,
                    AlarmManagerBroadcastReceiver.class), 0);

            // Sets the trigger to today at 15:00:00 local time; the milliseconds keep their
            // current value, since this set call leaves MILLISECOND untouched. On a launch at
            // 16:00 the time is already past, so the first alarm is due at once.
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE), 15, 0, 0);
            // Kept in the receiver's static field, where it is shared by every instance of that
            // class.
            AlarmManagerBroadcastReceiver.alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Cancelling with the same PendingIntent first drops any alarm already set with it, so
            // only one schedule is active.
            AlarmManagerBroadcastReceiver.alarmManager.cancel(pendingIntent);
            // The test holds for every model except asus_z00ed, because the second operand is true
            // for all others; only that model takes the else branch.
            if (Build.MODEL.toLowerCase(Locale.ENGLISH).equals("xt1022") || !Build.MODEL.toLowerCase().equals("asus_z00ed")) {
                // Repeats once a day.
                AlarmManagerBroadcastReceiver.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                        pendingIntent);
            } else {
                // On that model the first app task is hidden from recents, and a single exact
                // alarm is set instead of a daily repeating one.
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                    if (appTasks != null && appTasks.size() > 0) {
                        appTasks.get(0).setExcludeFromRecents(true);
                    }
                }
                AlarmManagerBroadcastReceiver.alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), pendingIntent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // create interstitial ad
        PrefsHelper homePreferences = null;
        try {
            homePreferences = PrefsHelper.getInstance(this);
        } catch (Exception e) {

        }

        // "tag_int_main", which App copies there from remote config, defaults to "0". "off"
        // disables the interstitial, and any other value is parsed as the manager's type. A
        // non-numeric value is caught and leaves interstitialAd unset.
        String sInt = homePreferences.prefs.getString("tag_int_main", "0");
        if (!sInt.equalsIgnoreCase("off")) {
            try {
                int type = Integer.parseInt(sInt);
                // Each resume builds a fresh manager that replaces the one from the previous
                // resume, so showAdForAction always uses the most recent one; it gets both ad unit
                // ids and an ActivityRouter for this activity.
                interstitialAd = new InterstitialAdManager(this,
                        getString(R.string.admob_interstitial_id), getString(R.string.fb_interstitial_id),
                        type, new ActivityRouter(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press arrives while exitPending is still true and reaches the default handling,
        // which finishes the activity.
        if (exitPending) {
            super.onBackPressed();
        } else {
            // The first press sets exitPending, and a Handler on this thread clears it 2000 ms
            // later, so for example presses 1.5 s apart exit while presses 3 s apart only show the
            // toast again.
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        // With no active network, or one that is not connected, the click returns silently, so
        // neither web screen opens offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return;
        }
        switch (v.getId()) {
            case R.id.saher:
                Intent saher = new Intent(Main.this, Saheri.class);
                startActivity(saher);
                break;
            case R.id.gramya:
                Intent gramya = new Intent(Main.this, Gramya.class);
                startActivity(gramya);
                break;
        }

    }

    /**
     * Shows an interstitial ad according to the manager's load mode, or opens
     * the next screen right away when no ad is shown.
     */
    public void showAdForAction(String actionId) {
        lastAction = actionId;
        // With no manager, MarketYard opens directly; an exception from startActivity is printed
        // and swallowed.
        if (interstitialAd == null) {
            try {
                Intent newAct = new Intent(Main.this, MarketYard.class);
                startActivity(newAct);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Modes: 0 tries adLoader, else the callback; 1 tries only interstitialAd; 2 tries
        // adLoader, then interstitialAd; 3 tries interstitialAd, then adLoader; 4 shows no ad. Any
        // other loadMode matches no case, so the click does nothing.
        switch (interstitialAd.loadMode) {
            case 0:
                if (interstitialAd.adLoader != null) {
                    // adLoader receives the manager's context cast to Activity, and this method
                    // returns without calling openSelectedScreen.
                    interstitialAd.adLoader.show((Activity) interstitialAd.context);
                    return;
                }
                interstitialAd.callback.openSelectedScreen();
                break;
            case 1: {
                // loaded starts true and each check can only clear it; an exception inside a check
                // is printed and leaves loaded as it was, so if isAdLoaded throws, loaded stays
                // true and the show attempt below decides.
                boolean loaded = true;
                try {
                    if (interstitialAd.interstitialAd == null || !interstitialAd.interstitialAd.isAdLoaded())
                        loaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (loaded && interstitialAd.interstitialAd != null &&
                            interstitialAd.interstitialAd.isAdInvalidated())
                        loaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (loaded) {
                        interstitialAd.interstitialAd.show();
                    } else {
                        interstitialAd.callback.openSelectedScreen();
                    }
                } catch (Exception e) {
                    // If show throws, the callback still opens the next screen, so the click is
                    // not lost.
                    interstitialAd.callback.openSelectedScreen();
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                // Same loader check as mode 0; only when adLoader is null does this fall through
                // to the same steps as mode 1.
                if (interstitialAd.adLoader != null) {
                    interstitialAd.adLoader.show((Activity) interstitialAd.context);
                    return;
                }
                boolean loaded = true;
                try {
                    if (interstitialAd.interstitialAd == null || !interstitialAd.interstitialAd.isAdLoaded())
                        loaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (loaded && interstitialAd.interstitialAd != null &&
                            interstitialAd.interstitialAd.isAdInvalidated())
                        loaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (loaded) {
                        interstitialAd.interstitialAd.show();
                    } else {
                        interstitialAd.callback.openSelectedScreen();
                    }
                } catch (Exception e) {
                    interstitialAd.callback.openSelectedScreen();
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                boolean loaded = true;
                try {
                    if (interstitialAd.interstitialAd == null || !interstitialAd.interstitialAd.isAdLoaded())
                        loaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (loaded && interstitialAd.interstitialAd != null &&
                            interstitialAd.interstitialAd.isAdInvalidated())
                        loaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (loaded) {
                        interstitialAd.interstitialAd.show();
                    } else {
                        // adLoader is tried only when interstitialAd is not ready, the reverse of
                        // mode 2's order.
                        if (interstitialAd.adLoader != null) {
                            interstitialAd.adLoader.show((Activity) interstitialAd.context);
                        } else
                            interstitialAd.callback.openSelectedScreen();
                    }
                } catch (Exception e) {
                    interstitialAd.callback.openSelectedScreen();
                    e.printStackTrace();
                }
                break;
            }
            case 4:
                interstitialAd.callback.openSelectedScreen();
                break;
        }
    }
}
