/*
 * Success callback for a Task that has no result value. onSuccess receives the Void and does
 * nothing.
 */
package app.fcm.callback;

import com.google.android.gms.tasks.OnSuccessListener;

import com.valnovik.fcm.MyFirebaseMessagingApp;

public class VoidResultListener implements OnSuccessListener<Void> {

    public VoidResultListener(MyFirebaseMessagingApp mFirebaseMessagingServiceNewFCM) {
    }

    @Override
    public void onSuccess(Void aVoid) {
    }
}
