/*
 * Implements AdCompletionHandler for Main by mapping Main's lastAction code to an activity and
 * starting it from Main.
 */
package app.list;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdCompletionHandler;

import com.valnovik.activity.Gramya;
import com.valnovik.activity.Main;
import com.valnovik.activity.MarketYard;
import com.valnovik.activity.Saheri;

/**
 * Opens the screen chosen by Main.lastAction after an ad closes.
 */
public class ActivityRouter implements AdCompletionHandler {

    public final Main activity;

    public ActivityRouter(Main caller) {
        activity = caller;
    }

    public void openSelectedScreen() {
        try {
            Activity target;
            Intent intent;
            // Codes are compared case-insensitively: "1" opens MarketYard, "3" Gramya and "4"
            // Saheri. Any other code, such as "2", returns without starting anything. A null code
            // throws, and the catch swallows it.
            if (activity.lastAction.equalsIgnoreCase("1")) {
                target = activity;
                intent = new Intent(activity, MarketYard.class);
            } else if (activity.lastAction.equalsIgnoreCase("3")) {
                target = activity;
                intent = new Intent(activity, Gramya.class);
            } else {
                if (!activity.lastAction.equalsIgnoreCase("4")) {
                    return;
                }
                target = activity;
                intent = new Intent(activity, Saheri.class);
            }
            target.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
