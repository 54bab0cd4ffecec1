/*
 * Exposes native Android behaviour to JavaScript as the React Native module NativeBridge, where
 * each @ReactMethod works on whichever activity is current. Navigation goes through RNRouter.
 * Logging, analytics, sharing and image upload are handed to BaseReactNativeActivity when that is
 * the current activity. Favorite colors are read and written synchronously through a
 * FavoritePaperRepo over the Paper book named favorites, and constructThdColor turns RN color maps
 * into THDColor first. Results return to JavaScript through Callback arguments, not return values.
 */
package com.garbetor.coloryourworld.base.reactnative

import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.base.crashlytics.CrashUtils
import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.network.suggestions.toColor
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.extensions.getAppVersionName
import com.garbetor.thdandroidhelper.utils.MemoryUtils
import io.paperdb.Paper
import timber.log.Timber

/**
 * Native module exposed to React Native under the name "NativeBridge".
 */
class NativeBridge(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Every log call in this module checks for a planted Timber tree first; with none planted, it
     * writes a Log.wtf warning instead of the message, so RN logs stay silent until Timber is set
     * up.
     */
    init {
        if (Timber.treeCount() != 0) {
            Timber.d("rnrn NativeBridge init")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }

    override fun getName(): String {
        if (Timber.treeCount() != 0) {
            Timber.d("rnrn getName() called")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // JavaScript looks the bridge up by this name, so it must match the name used on the RN
        // side.
        return "NativeBridge"
    }

    override fun getConstants(): MutableMap<String, Any>? {
        return super.getConstants()
    }

    /**
     * Show toast
     */
    @ReactMethod
    fun showToastFromRN(message: String) {
        Toast.makeText(reactContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Print log from RN to logcat
     */
    @ReactMethod
    fun printLog(log: String) {
        if (Timber.treeCount() != 0) {
            Timber.d("Log from RN --- " + log)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }

    @ReactMethod
    fun printMemoryInfo(source: String) {
        MemoryUtils.logHeap(source)
    }

    /**
     * Start RN Screen or activity
     */
    @ReactMethod
    fun openScreen(dest: String, map: ReadableMap, showModal: Boolean) {
        // The current activity is needed to launch from; RNRouter.start matches the destination
        // string against the DEST_ constants.
        RNRouter.start(dest, map, reactContext.currentActivity!!)
    }

    /**
     * Close RN activity and return to any activity lower in the backstack
     */
    @ReactMethod
    fun closeScreen(showModal: Boolean = false, animated: Boolean = false) {
        // Only a BaseReactNativeActivity is finished, so a call made while a native screen is in
        // front does nothing.
        if (reactContext.currentActivity is BaseReactNativeActivity)
            reactContext.currentActivity?.finish()
    }

    /**
     * Store the user's permission to upload the photo for SIIMS image recognition
     */
    @ReactMethod
    fun uploadSiimsImage(isAllowed: Boolean) {
        val sharedPreferences = reactApplicationContext.applicationContext
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        // commit writes the flag synchronously, so it is stored before the upload below starts.
        val editor = sharedPreferences.edit()
        editor.putBoolean(IMAGE_SHARING_ALLOWED, isAllowed)
        editor.commit()

        // The event name carries the choice, for example photo_sharing_allowed_true or
        // photo_sharing_allowed_false.
        logFirebaseCustomEvent(reactApplicationContext.applicationContext, "photo_sharing_allowed_$isAllowed")
        // Allowing starts the upload on the current activity, which has to be a
        // BaseReactNativeActivity for this cast; refusing closes the RN screen instead.
        if (isAllowed) {
            val currActivity = reactContext.currentActivity as BaseReactNativeActivity
            currActivity.uploadImage()
        } else{
            closeScreen()
        }
    }

    @ReactMethod
    fun errorLog(log: String, severity: String, stack: String, callback : Callback) {
        if (Timber.treeCount() != 0) {
            Timber.d("errorlog --- " + log + " --- " + severity + " --- " + stack)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // Only severity "1" raises the RN crash count, and only when the current activity is a
        // BaseReactNativeActivity; the crash log below runs for every severity.
        if(severity == "1") {
            val currActivity = currentActivity as? BaseReactNativeActivity
            currActivity?.increaseRNCrash()
        }

        // For example, log "x" and stack "s" are reported as "RN error --- x --- s".
        CrashUtils.logAndCrash("RN error --- " + log + " --- " + stack)
    }

    @ReactMethod
    fun trackAnalytics(action: String) {
        if (Timber.treeCount() != 0) {
            Timber.d("trackAnalytics " + action)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // Actions that arrive while a non-RN activity is current are dropped.
        if (reactContext.currentActivity is BaseReactNativeActivity) {
            val currActivity = reactContext.currentActivity as BaseReactNativeActivity
            currActivity.trackAnalytics(action)
        }
    }

    @ReactMethod
    fun trackEvent(eventType: String, map: ReadableMap) {
        if (Timber.treeCount() != 0) {
            Timber.d("eventType " + eventType + " --- map " + map)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // Only the read event is reported; other event types are logged above and then ignored.
        when (eventType) {
            EVENT_READ -> {
                val firebaseAppVersion = reactContext.currentActivity?.getAppVersionName()
                // The name is eventType, "_a", the app version, "_", the first letter of TYPE,
                // then VERSION; read with version 2.3, TYPE Paint and VERSION 4 gives
                // read_a2.3_P4.
                logFirebaseCustomEvent(reactContext.applicationContext, eventType + "_a" + firebaseAppVersion + "_" + map.getString(KEY_TYPE)?.take(1) + map.getString(KEY_VERSION))
            }
        }
    }

    /**
     * Builds the THDColor used by the favorite and share methods; colorName, colorNumber and a
     * brand must all be present.
     */
    private fun constructThdColor(map: ReadableMap): THDColor {
        if (Timber.treeCount() != 0) {
            Timber.d("map " + map)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        var color: Color?
        if (map.hasKey(KEY_RGB)) {
            color = map.getString(KEY_RGB)?.let { Color(0, it.toColor()!!.r, it.toColor()!!.g, it.toColor()!!.b) }
        } else {
            // Without rgb, red, green and blue are read as numbers and truncated, so 12.9 becomes
            // 12.
            color = Color(0, map.getDouble(KEY_R).toInt(), map.getDouble(KEY_G).toInt(), map.getDouble(KEY_B).toInt())
        }
        val name = map.getString(KEY_COLOR_NAME)
        val number = map.getString(KEY_COLOR_NUMBER)
        // colorBrand is preferred, and brand is the fallback key.
        val brand = if (map.hasKey(KEY_COLOR_BRAND)) map.getString(KEY_COLOR_BRAND) else map.getString(KEY_BRAND)
        return THDColor(
                color!!,
                name!!,
                brand!!,
                number!!,
                true
        )
    }

    /**
     * Fetch the numbers of all favorite colors from the favorites book
     */
    @ReactMethod
    fun getAllFavorites(callback: Callback) {
        // Each favorites method opens the same favorites book with a fresh repository and finishes
        // the repository call before invoking the callback.
        val book = Paper.book("favorites")
        val favs = FavoritePaperRepo(book).getFavoritesSync()
        val array = Arguments.createArray()
        // Only the color numbers are sent back, as a JS array of strings in the order the
        // repository returns them.
        for (f in favs) {
            array.pushString(f.number)
        }
        callback.invoke(array)
    }

    /**
     * Get if a particular color is a favorite or not.
     */
    @ReactMethod
    fun isColorFavorite(map: ReadableMap, callback: Callback) {
        if (Timber.treeCount() != 0) {
            // Records the calling thread and whether it is the main looper's thread.
            Timber.d("is fav called " + Thread.currentThread().name + " isMain => " + (Looper.myLooper() == Looper.getMainLooper()) + " ")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        val book = Paper.book("favorites")
        val favs = FavoritePaperRepo(book).isFavoriteSync(constructThdColor(map))
        callback.invoke(favs)
    }

    @ReactMethod
    fun addToFavorites(map: ReadableMap, callback: Callback) {
        val book = Paper.book("favorites")
        // The add is tagged with the color details analytics source, and the callback receives the
        // repository's result.
        val favs = FavoritePaperRepo(book).addToFavoriteSync(constructThdColor(map), FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS)
        callback.invoke(favs)
    }

    @ReactMethod
    fun removeFromFavorites(map: ReadableMap, callback: Callback) {
        val book = Paper.book("favorites")
        val favs = FavoritePaperRepo(book).removeFromFavoriteSync(constructThdColor(map))
        callback.invoke(favs)
    }

    @ReactMethod
    fun shareColorDetail(map: ReadableMap, sampleUrl: String) {
        // Sharing, like analytics, needs a BaseReactNativeActivity in front; otherwise the call
        // does nothing.
        if (reactContext.currentActivity is BaseReactNativeActivity) {
            val currActivity = reactContext.currentActivity as BaseReactNativeActivity
            currActivity.shareColorDetail(constructThdColor(map), sampleUrl)
        }
    }

    /**
     * Only logs the requested tab bar visibility.
     */
    @ReactMethod
    fun showTabBar(show: Boolean) {
        if (Timber.treeCount() != 0) {
            Timber.d("showTabBar " + show)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }


    /**
     * The preference file and key under which uploadSiimsImage stores the photo sharing choice.
     */
    companion object {
        const val PREFERENCE_NAME = "com.garbetor.coloryourworld.preferences"
        const val IMAGE_SHARING_ALLOWED = "IMAGE_SHARING_ALLOWED"
    }
}
