package com.garbetor.thdandroidhelper.extensions

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Fully remove a window's translucent status bar.
 *
 * @param color Status bar color
 * @param preM the color to display for absent feature support before Marshmallow
 */
fun Window.addStatusBarColor(@ColorRes color: Int, @ColorRes preM: Int) {
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older releases take the flag
    // path and the preM color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        //reset the visibility flags to allow the status bar to display properly
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        //set the status bar color
        statusBarColor = ContextCompat.getColor(context, color)
    } else {
        //we are below Android 6.0 so we need to use the windowManager window flags
        //clear the translucent window flag if present
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //add the window flag for DrawSystemBarBackground
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //set the status bar color
        statusBarColor = ContextCompat.getColor(context, preM)
    }
}

/**
 * Fully remove a window's translucent status bar.
 *
 * @param colorInt Status bar color
 * @param whiteText whether the status bar text should be light instead of dark
 * @param preM the color to display for absent feature support before Marshmallow
 */
fun Window.contrastStatusBar(@ColorInt colorInt: Int, whiteText: Boolean, @ColorRes preM: Int = android.R.color.black) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        //reset the visibility flags to allow the status bar to display properly
        decorView.systemUiVisibility = if (whiteText) decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() else decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        statusBarColor = colorInt
    } else {
        //we are below Android 6.0 so we need to use the windowManager window flags
        //clear the translucent window flag if present
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //add the window flag for DrawSystemBarBackground
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //set the status bar color
        statusBarColor = ContextCompat.getColor(context, preM)
    }
}
