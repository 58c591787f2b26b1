// Stand-in for the Firebase SDK's FirebaseRemoteConfig: plain in-memory published and active values (the SDK is not served here).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> published = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Stand-in only, not part of the real SDK: replaces the published values that the next
     * fetchAndActivate() makes active. Called by tests.
     */
    public void publish(Map<String, String> values) {
        published.clear();
        published.putAll(values);
    }

    public Task<Boolean> fetchAndActivate() {
        boolean changed = !published.equals(active);
        active.clear();
        active.putAll(published);
        // The task is already complete here; the SDK's completes after a network fetch.
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
