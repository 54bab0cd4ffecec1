/* Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which no registry serves: plain, the calls the app makes; reports go to the log. */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Every setter and report only reaches the Android log; unlike Firebase Crashlytics, nothing is
 * stored or uploaded.
 */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.d(TAG, "collection enabled " + enabled);
    }

    public void setUserId(String id) {
        Log.d(TAG, "user " + id);
    }

    public void setCustomKey(String key, String value) { Log.d(TAG, key + "=" + value); }

    public void setCustomKey(String key, boolean value) { Log.d(TAG, key + "=" + value); }

    public void setCustomKey(String key, double value) { Log.d(TAG, key + "=" + value); }

    public void setCustomKey(String key, float value) { Log.d(TAG, key + "=" + value); }

    public void setCustomKey(String key, int value) { Log.d(TAG, key + "=" + value); }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
