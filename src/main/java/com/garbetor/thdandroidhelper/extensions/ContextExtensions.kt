/*
 * Extension helpers on Context for checking connectivity, reading an asset as text, reading screen
 * and status bar sizes, converting dp and px, fetching resources through compat wrappers, and
 * reading this app's own version. The functions are independent of each other, except that
 * withNetwork builds on isNetworkStatusAvailable. Several of them turn a failure into a fallback
 * value (false, null, 0 or an empty string) instead of throwing.
 */
package com.garbetor.thdandroidhelper.extensions

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.content.ContextCompat

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/**
 * These read the system resources' metrics once, when this file's top-level class is initialised,
 * so they keep those values afterwards, for example after a rotation.
 */
val density = Resources.getSystem().displayMetrics.density
val screenWidth = Resources.getSystem().displayMetrics.widthPixels
val screenHeight = Resources.getSystem().displayMetrics.heightPixels

/**
 * Returns true only when the service is a ConnectivityManager with active network info that
 * reports connected; a missing service or null network info both give false.
 */
fun Context.isNetworkStatusAvailable(): Boolean {
    (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
        it.activeNetworkInfo?.let { networkInfo ->
            if (networkInfo.isConnected)
                return true
        }
    }
    return false
}

/**
 * Runs block synchronously on the caller's thread when connected, and does nothing otherwise.
 */
fun Context.withNetwork(block: () -> Unit) {
    if (isNetworkStatusAvailable()) {
        block()
    }
}

/**
 * Returns the whole asset decoded as UTF-8, or null when opening or reading throws an IOException,
 * such as for a missing asset name.
 */
fun Context.loadFromAsset(jsonName: String): String? {
    var json: String? = null
    val charset: Charset = Charsets.UTF_8
    try {
        val inputStream: InputStream = assets.open(jsonName)
        // The buffer is sized from available() and filled by one read call.
        val stride = inputStream.available()
        val buffer = ByteArray(stride)
        inputStream.read(buffer)
        inputStream.close()
        json = String(buffer, charset)
    } catch (ex: IOException) {
    }
    return json
}

fun Context.getStatusBarHeight(): Int {
    var result = 0
    // Looks up the platform status_bar_height dimension by name; an id of 0 means not found, so 0
    // is returned.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

/**
 * Queries the default display on every call, unlike screenHeight, and returns 0 when the service
 * is not a WindowManager.
 */
fun Context.getScreenHeight(): Int {
    return (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.run {
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    } ?: 0
}

fun Context.getScreenWidth(): Int {
    return (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.run {
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    } ?: 0
}

/**
 * Multiplies by density, so 16 dp at density 2.0 gives 32.0 px; pxToDp divides, turning 32.0 back
 * into 16.0.
 */
fun Context.dpToPx(dp: Int): Float {
    return dp * resources.displayMetrics.density
}

fun Context.pxToDp(px: Float): Float {
    return px / resources.displayMetrics.density
}

fun Context.getCompatColor(colorInt: Int) = ContextCompat.getColor(this, colorInt)

fun Context.getCompatDrawable(drawableRes: Int) = ContextCompat.getDrawable(this, drawableRes)

fun Context.getDimension(dimensionRes: Int) = resources.getDimensionPixelSize(dimensionRes)

/**
 * Reads this app's own package info; any exception is printed and mapped to 0, just as
 * getAppVersionName maps it to an empty string.
 */
fun Context.getAppVersionCode(): Int {
    return try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        pInfo.versionCode
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun Context.getAppVersionName(): String {
    return try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        pInfo.versionName
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
