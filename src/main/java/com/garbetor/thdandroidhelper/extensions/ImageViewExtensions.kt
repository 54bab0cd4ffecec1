/*
 * Multiplies the current drawable by a colour: tint takes a colour resource id, and tintNonRes
 * takes a raw colour int.
 */
package com.garbetor.thdandroidhelper.extensions

import android.graphics.PorterDuff
import android.widget.ImageView

fun ImageView.tint(tint: Int) {
    drawable.setColorFilter(context.getCompatColor(tint), PorterDuff.Mode.MULTIPLY)
}

fun ImageView.tintNonRes(tint: Int) {
    drawable.setColorFilter(tint, PorterDuff.Mode.MULTIPLY)
}
