/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves: plain; there is no remote
 * server, so a key reads as the value a run sets in the system property "remoteconfig.<key>", else as
 * its default (false, ""). */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> values = new HashMap<>();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    private Object value(String key) {
        String set = System.getProperty("remoteconfig." + key);
        return set != null ? set : values.get(key);
    }

    public boolean getBoolean(String key) {
        Object value = value(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public String getString(String key) {
        Object value = value(key);
        return value == null ? "" : String.valueOf(value);
    }
}
