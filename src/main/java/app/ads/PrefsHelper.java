package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public SharedPreferences prefs;

    /* Preference helper constructor to create instance */
    public PrefsHelper(Context context, String pref_name, int mode) {
        prefs = context.getSharedPreferences(pref_name, mode);
    }

    /* Invoke shared preference instance */
    public static PrefsHelper getInstance(Context context) {
        // Returns null if opening the file throws, so callers must check. Always uses the same
        // private file.
        try {
            return new PrefsHelper(context, "instasaver_pref", Context.MODE_PRIVATE);
        } catch (Exception ex) {
            return null;
        }
    }

    /* Get string preference for the given key */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /* Store string in preference by the given key */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

} // class PrefsHelper
