/*
 * Stores the last recorded app version code and name in shared preferences and compares the stored
 * code with the running app's code to detect upgrades. Both cached properties read straight from
 * preferences on every get, and their setters write through. When nothing is stored the code reads
 * as APP_VERSION_CODE_UNAVAILABLE (0), so a fresh install also counts as upgraded.
 */
package com.garbetor.coloryourworld.startup.upgrades

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.garbetor.thdandroidhelper.extensions.getAppVersionCode
import com.garbetor.thdandroidhelper.extensions.getAppVersionName
import javax.inject.Inject

class AppVersionRepo @Inject constructor(private val sharedPreferences: SharedPreferences) {

    // Cached VersionCode and VersionName
    var cachedAppVersionCode: Int = APP_VERSION_CODE_UNAVAILABLE
        get() = sharedPreferences.getInt(APP_VERSION_CODE_SPKEY, APP_VERSION_CODE_UNAVAILABLE)
        set(value) {
            // edit applies asynchronously by default, but the in-memory preferences update at
            // once, so the getter returns the new value right away.
            sharedPreferences.edit {
                putInt(APP_VERSION_CODE_SPKEY, value)
                field = value
            }
        }

    var cachedAppVersionName: String = ""
        get() = sharedPreferences.getString(APP_VERSION_NAME_SPKEY, "").orEmpty()
        set(value) {
            sharedPreferences.edit {
                putString(APP_VERSION_NAME_SPKEY, value)
                field = value
            }
        }

    // Getter for Actual VersionCode and VersionName
    fun currentAppVersionCode(context: Context) = context.getAppVersionCode()
    fun currentAppVersionName(context: Context) = context.getAppVersionName()

    /**
     * Any stored code below MIN_APP_VERSION_CODE_V2 counts, including the 0 read back when nothing
     * was stored.
     */
    fun isAppUpgradedFromV1(context: Context) = cachedAppVersionCode < MIN_APP_VERSION_CODE_V2

    // Compares cachedAppVersionCode with ActualVersionCode
    fun isAppUpgradedInV2Series(context: Context) = cachedAppVersionCode < currentAppVersionCode(context)

    // Checks if it's a new install/upgrade
    fun isAppUpgraded(context: Context): Boolean {
        // Example: stored 105 and running 110 gives true; once 110 is stored, the result is false.
        return isAppUpgradedInV2Series(context)
    }
}
