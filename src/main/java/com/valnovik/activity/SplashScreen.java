package com.valnovik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.NativeAdLoader;
import app.ads.PrefsHelper;
import app.ads.listener.NoOpAdListener;
import app.list.SplashLoadCallback;

import com.valnovik.R;
import com.valnovik.application.App;

/**
 *Launcher Activity for App.
 * On creation, this activity loads the splash interstitial ad and then opens the main screen.
 */
public class SplashScreen extends AppCompatActivity {

    /*
    * Whether the main screen was launched or not; back sets it too.
    */
    public static boolean mainLaunched = false;
    /**
     * These flags are static so code outside this instance can read and set them. Both are reset
     * in onCreate so that values left from an earlier launch do not block the timer.
     */
    public static boolean adShown = false;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // The user left: the timer and the ad callbacks must not open the main screen after.
        mainLaunched = true;
        super.onBackPressed();
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        App.splashMode = "0";

        mainLaunched = false;
        adShown = false;

        /*
         * Create the native ad loader once, unless template ads are switched off.
         */
        App app = App.instance;
        try {
            // The loader is built once per process because it is kept on App, and only when
            // "pref_tamplate_ad" is not "off". Any other value must parse as an int; if it does
            // not, the exception is logged and no loader is made.
            if (app.nativeAdManager == null && !PrefsHelper.getInstance(app).prefs.getString("pref_tamplate_ad", "2").equalsIgnoreCase("off")) {
                int templateType = Integer.parseInt(PrefsHelper.getInstance(app).prefs.getString("pref_tamplate_ad", "2"));
                app.nativeAdManager = new NativeAdLoader(app, templateType, app.getString(R.string.admob_native_ad_id),
                        app.getString(R.string.fb_native_ad_id), new NoOpAdListener(app));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Splash Ad
        try {
            // With "tag_splash_int" set to "off", the main screen opens at once and both flags are
            // set so the timer below does not open it a second time.
            if (!PrefsHelper.getInstance(this).prefs.getString("tag_splash_int", "0").equalsIgnoreCase("off")) {
                String adId = getString(R.string.admob_interstitial_splash_id);
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, adId, adRequest, new SplashLoadCallback(this));
            } else {
                mainLaunched = true;
                adShown = true;

                //launch main screen
                Intent mainScreenIntent = new Intent(SplashScreen.this, Main.class);
                startActivity(mainScreenIntent);
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The wait falls back to 6000 ms (6 s) when the stored value is not a number.
        int waitingTime = 6000;
        try {
            waitingTime = Integer.parseInt(PrefsHelper.getInstance(this).prefs.getString("pref_splash_waiting_time", "6000"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Open the main screen after the waiting time if it was not opened yet
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // If either flag is set, the main screen was already opened or the ad path took
                // over, so the timer does nothing.
                if (!adShown && !mainLaunched) {
                    mainLaunched = true;

                    //launch main screen
                    Intent mainScreenIntent = new Intent(SplashScreen.this, Main.class);
                    startActivity(mainScreenIntent);
                    finish();

                }
            }
        }, waitingTime);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
