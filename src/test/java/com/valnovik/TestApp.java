package com.valnovik;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.valnovik.application.App;

/**
 * The app as the host starts it: a device always gives the package a signing certificate, which
 * App's start reads; Robolectric gives none, so this sets one before App.onCreate runs.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Changes the info the shadow package manager hands out, so App's read sees this
        // signature.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("01")};
        super.onCreate();
    }
}
