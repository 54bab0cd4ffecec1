/*
 * Builds animators that fade a View or slide it vertically in and out, plus ActivityOptions
 * bundles for activity transitions. Entry helpers first offset the view, then animate translationY
 * back to its resting value of 0. Exit helpers slide by the view's own height and run caller
 * callbacks at start and end. The fade helpers return ObjectAnimators that the caller must start.
 * A ViewPropertyAnimator starts on its own.
 */
package com.garbetor.thdandroidhelper.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AnticipateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator

import com.garbetor.thdandroidhelper.R

fun View.fadeIn(
    startDelay: Long,
    duration: Long
): ObjectAnimator {

    // Animates the alpha property from 0 to 1 by name; startDelay and duration are in
    // milliseconds.
    return ObjectAnimator.ofFloat(
        this,
        "alpha",
        0f, 1f
    ).apply {
        this.startDelay = startDelay
        this.duration = duration
    }
}

fun View.fadeOut(
    startDelay: Long,
    duration: Long
): ObjectAnimator {

    return ObjectAnimator.ofFloat(
        this,
        "alpha",
        1f, 0f
    ).apply {
        this.startDelay = startDelay
        this.duration = duration
    }
}

fun View.topEntry(interpolator: Interpolator = OvershootInterpolator()): ViewPropertyAnimator = apply {
    // Setting y changes translationY, so a 120 px view laid out at top 0 starts at translationY
    // -120 and slides to 0 over 220 ms.
    y = -height.toFloat()
    makeVisible()
}.animate()
    .translationY(0f)
    .setInterpolator(interpolator)
    .setDuration(220)

fun View.topEntryWithFade(interpolator: Interpolator = OvershootInterpolator()): ViewPropertyAnimator = apply {
    y = -height.toFloat()
    alpha = 0f
    makeVisible()
}.animate()
    .translationY(0f)
    .alpha(1f)
    .setInterpolator(interpolator)
    .setDuration(220)

/**
 * From rest, a 120 px view ends at translationY -120; onEnd runs only if the animation finishes.
 */
fun View.topExit(
    onStart: () -> Unit,
    onEnd: () -> Unit,
    interpolator: Interpolator = AnticipateInterpolator()
): ViewPropertyAnimator =
    animate()
        .translationY(-height.toFloat())
        .withStartAction { onStart() }
        .withEndAction { onEnd() }
        .setInterpolator(interpolator)
        .setDuration(220)

fun View.topExitWithFade(
    onStart: () -> Unit,
    onEnd: () -> Unit,
    interpolator: Interpolator = AnticipateInterpolator()
): ViewPropertyAnimator =
    animate()
        .translationY(-height.toFloat())
        .alpha(0f)
        .withStartAction { onStart() }
        .withEndAction { onEnd() }
        .setInterpolator(interpolator)
        .setDuration(220)

/**
 * Sets no start offset and only animates translationY back to 0, so it depends on an earlier
 * offset such as the one bottomExit leaves.
 */
fun View.bottomEntry(): ViewPropertyAnimator = apply {
    makeVisible()
}.animate()
    .translationY(0f)
    .setInterpolator(OvershootInterpolator())
    .setDuration(220)

fun View.bottomExit(onStart: () -> Unit, onEnd: () -> Unit): ViewPropertyAnimator =
    animate()
        .translationY(height.toFloat())
        .withStartAction { onStart() }
        .withEndAction { onEnd() }
        .setInterpolator(AnticipateInterpolator())
        .setDuration(220)

/**
 * Listeners are removed first, so end(), which jumps to final values, and cancel() notify nobody.
 */
fun Animator.cleanup() {
    removeAllListeners()
    end()
    cancel()
}

fun getDefaultOptions(
    view: View,
    startX: Int = 0,
    startY: Int = 0,
    startWidth: Int = view.context.getScreenWidth(),
    startHeight: Int = view.context.dpToPx(56).toInt()
): Bundle {
    // From M upward the new activity is revealed from a clip rectangle placed relative to the
    // view. It defaults to the screen width and a height from dpToPx(56). Older versions slide in
    // from the right.
    return if (isMorAbove()) {
        // Make clip reveal animation from start on top to full screen
        ActivityOptions.makeClipRevealAnimation(view, startX, startY, startWidth, startHeight)
            .toBundle()
    } else {
        // Make CustomAnimation from right to Center
        ActivityOptions.makeCustomAnimation(
            view.context,
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left
        ).toBundle()
    }
}

/**
 * The outgoing activity uses the no_animation resource while the new one slides in from the
 * bottom.
 */
fun getBottomEnterOptions(context: Context): Bundle {
    // Make CustomAnimation from bottom to Center top
    return ActivityOptions.makeCustomAnimation(
        context,
        R.anim.slide_in_from_bottom,
        R.anim.no_animation
    )
        .toBundle()
}
