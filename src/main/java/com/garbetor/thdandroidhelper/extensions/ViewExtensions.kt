/*
 * Extension helpers for views: snackbars, theme ripple backgrounds, visibility checks and toggles,
 * text with a matching content description, dimmed disabled buttons, and color resources applied
 * to text or background.
 */
package com.garbetor.thdandroidhelper.extensions

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.ColorRes

import com.google.android.material.snackbar.Snackbar

//Display a snack bar on any view
fun View.showSnackBar(message: String, duration: Int = Snackbar.LENGTH_LONG){
    Snackbar.make(this, message, duration).show()
}

//Ripple backgrounds
fun View.rippleBorderBackground(){
    val typedValue = TypedValue()
    // Resolves the theme attribute with references followed, so resourceId holds the drawable that
    // setBackgroundResource applies below.
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackground,
        typedValue,
        true
    )
    setBackgroundResource(typedValue.resourceId)
}

fun View.rippleBorderlessBackground(){
    val typedValue = TypedValue()
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackgroundBorderless,
        typedValue,
        true
    )
    setBackgroundResource(typedValue.resourceId)
}

//View visibilities
fun View.isVisible(): Boolean = this.visibility == View.VISIBLE
fun View.isGone(): Boolean = this.visibility == View.GONE
fun View.isInvisible(): Boolean = this.visibility == View.INVISIBLE

fun View.makeVisible(){
    this.visibility = View.VISIBLE
}

fun View.makeGone(){
    this.visibility = View.GONE
}

fun View.makeInvisible(){
    this.visibility = View.INVISIBLE
}

/**
 * Toggles only between VISIBLE and GONE; an INVISIBLE view matches neither branch and stays
 * INVISIBLE.
 */
fun View.flipVisibility(){
    if (isVisible())
        makeGone()
    else if (isGone())
        makeVisible()
}

//TextView with content descriptor
fun TextView.setTextWithContentDescription(value: String?){
    text = value
    contentDescription = value
}

//Disabled and enabled button states
fun Button.disableButton() {
    isEnabled = false
    // The 0.3 alpha marks the disabled state visually; enableButton restores full opacity of 1.
    alpha = 0.3f
}

fun Button.enableButton() {
    isEnabled = true
    alpha = 1f
}

fun TextView.color(@ColorRes colorRes: Int){
    setTextColor(context.getCompatColor(colorRes))
}

/**
 * On a TextView, the more specific TextView.color is chosen and sets the text color; this one sets
 * the background.
 */
fun View.color(@ColorRes colorRes: Int){
    setBackgroundColor(context.getCompatColor(colorRes))
}
