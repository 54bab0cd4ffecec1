/*
 * Tints a drawable through DrawableCompat; callers should use the returned drawable, which may be
 * a different object than the receiver.
 */
package com.garbetor.thdandroidhelper.extensions

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.withTint(@ColorInt colorInt: Int): Drawable {
    val wrapDrawable = DrawableCompat.wrap(this)
    DrawableCompat.setTint(wrapDrawable, colorInt)
    return wrapDrawable
}
