package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the named preferences file only; reads and writes go through prefs directly.
 */
public class PrefsHolder {

    public SharedPreferences prefs;

    /**
     * Preference helper constructor to create instance
     */

    public PrefsHolder(Context context, String pref_name, int mode) {

        // Create or open the preference file if it doesn't exist
        prefs = context.getSharedPreferences(pref_name, mode);
    }
}
