/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves: plain; there is no remote
 * server, so a key reads as the value a run sets in the system property "remoteconfig.<key>", else as
 * its default (false, ""). */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
