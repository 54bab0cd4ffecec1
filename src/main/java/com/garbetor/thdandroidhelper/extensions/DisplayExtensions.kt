package com.garbetor.thdandroidhelper.extensions

import android.content.res.Resources

/**
 * The screen's density (pixels per dp).
 */
fun getDensity(): Float = Resources.getSystem().displayMetrics.density
