package app.fcm.callback;

import c.c.b.b.m.f;

import com.valnovik.fcm.MyFirebaseMessagingApp;

/**
 * Drops the result. The constructor argument is not stored.
 */
public class VoidResultListener implements f<Void> {

    public VoidResultListener(MyFirebaseMessagingApp mFirebaseMessagingServiceNewFCM) {
    }

    @Override
    public void a(Void aVoid) {
    }
}
