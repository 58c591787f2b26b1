/*
 * Sets up the application on startup and exposes itself through the static instance field so that
 * other classes can reach shared state such as nativeAdManager. It decrypts a bundled asset into
 * JSON to fill the static base URLs and copies the saved banner settings from preferences into
 * static fields. It then starts Mobile Ads and, on a background thread, starts Firebase, Remote
 * Config and Audience Network. Newly activated Remote Config values are written into preferences.
 * Because the banner fields were read earlier in onCreate, they pick up those values only on a
 * later launch.
 */
package com.valnovik.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.PrefsHelper;
import app.ads.NativeAdLoader;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class App extends MultiDexApplication {

    /**
     * Set at the start of onCreate, so it is null before the application is created.
     */
    public static App instance;
    public static String splashMode;


    public static String bannerType;

    public static String bannerId;
    public static String bannerMethod;
    public static String singleBannerMediation;

    /**
     * Null until the splash screen creates it, which it does only once because it checks for null
     * first.
     */
    public NativeAdLoader nativeAdManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    /**
     * Filled in onCreate from the decrypted asset's "v4" and "v3" entries; both stay null if
     * reading or parsing fails.
     */
    public static String primaryBaseUrl;
    public static String secondaryBaseUrl;


    @SuppressLint("PackageManagerGetSignatures")
    public final String decryptAssetData(InputStream inputStream, Context context) throws Exception {
        String packageNameKey;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (@SuppressLint("PackageManagerGetSignatures") Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sign = new String(Base64.encode(md.digest(), 0));
            }
            packageNameKey = getPackageName();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            packageNameKey = "";
        } catch (Exception e) {
            e.printStackTrace();
            packageNameKey = "";
        }
        // The key length is the package name's byte length, and Cipher.init throws if that length
        // is outside Blowfish's allowed range.
        byte[] bytes = packageNameKey.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // The buffer is sized by available() and filled with one read, and doFinal then decrypts
        // it in one step.
        byte[] keys = new byte[inputStream.available()];
        inputStream.read(keys);
        byte[] keysDecrpted = cipher.doFinal(keys);
        return new String(keysDecrpted, "UTF-8");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;


        // try-with-resources closes the asset; any decrypt or JSON error leaves the URLs unset and
        // startup continues.
        try (InputStream asset = this.getAssets().open("appdata.data")) {

            String json = decryptAssetData(asset, this);
            JSONObject jsonObject = new JSONObject(json);

           primaryBaseUrl = jsonObject.getJSONObject("v4").getString("baseUrl");
           secondaryBaseUrl=jsonObject.getJSONObject("v3").getString("baseUrl");
            String secondaryBuRL = jsonObject.getJSONObject("v1").getString("baseUrl");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // These reads run before the Remote Config fetch, so they use values saved on an earlier
        // run, or the defaults "0", "" and "0" on the first launch.
        bannerType = PrefsHelper.getInstance(this).getString("pref_admob_banner_type", "0");
        bannerId = PrefsHelper.getInstance(this).getString("pref_admob_banner_id", "");
        bannerMethod = PrefsHelper.getInstance(this).getString("pref_admob_banner_method", "0");
        singleBannerMediation = PrefsHelper.getInstance(this).getString("pref_single_banner_mediation", "0");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        /** Task Executed on background thread i.e. off main thread.*/
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Initialize Firebase
                try {
                    // Runs off the main thread, so Firebase setup does not delay onCreate.
                    FirebaseApp.initializeApp(App.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /** Initialize Firebase RemoteConfig*/
                try {
                    remoteConfig = FirebaseRemoteConfig.getInstance();

                    // The Boolean result is true only when newly fetched values were activated; if
                    // the values were already active it is false and nothing is copied.
                    Task<Boolean> task = remoteConfig.fetchAndActivate();

                    OnCompleteListener<Boolean> completeListener = new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // getResult is reached only after isSuccessful is true, so a failed
                            // task never has its result read.
                            if (task.isSuccessful() && task.getResult()) {
                                /**
                                 * Remote values were activated: copy them into the preferences.
                                 */

                                PrefsHelper prefsHelper = PrefsHelper.getInstance(App.this);
                                // Some keys are renamed, such as tag_splash_waiting_time to
                                // pref_splash_waiting_time, which the splash screen reads as
                                // milliseconds; others, such as tag_splash_int, keep their name.
                                prefsHelper.putString("pref_splash_waiting_time", remoteConfig.getString("tag_splash_waiting_time"));
                                prefsHelper.putString("pref_admob_banner_type", remoteConfig.getString("tag_admob_banner_type"));
                                prefsHelper.putString("pref_admob_banner_id", remoteConfig.getString("tag_admob_banner_id"));
                                prefsHelper.putString("pref_admob_banner_method", remoteConfig.getString("tag_admob_banner_method"));
                                prefsHelper.putString("pref_single_banner_mediation", remoteConfig.getString("tag_single_bnr"));
                                prefsHelper.putString("tag_splash_int", remoteConfig.getString("tag_splash_int"));
                                prefsHelper.putString("tag_int_main", remoteConfig.getString("tag_int_main"));
                                prefsHelper.putString("tag_main_screen_bnr", remoteConfig.getString("tag_main_screen_bnr"));
                            }
                        }
                    };
                    // Register the listener on the main-thread executor
                    task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Initialize Facebook
                try {
                    AudienceNetworkAds.initialize(App.this);
                    // The hook runs on this background thread, right after Audience Network
                    // initialization returns.
                    onAdsInitialized();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onAdsInitialized() {

    }

    /**
     * Assigned on the background thread and read again in the completion listener on the main
     * thread.
     */
    public FirebaseRemoteConfig remoteConfig;

}
