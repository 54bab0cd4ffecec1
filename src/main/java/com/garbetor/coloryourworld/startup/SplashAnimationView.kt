/*
 * Plays a looping splash animation on a 9-by-5 grid of plain views. start() rebuilds the grid and
 * creates one fade-in and one fade-out animator for every cell except the center, then runs the
 * fade-in pass. Listeners count finished animators down to zero, and the last one to finish starts
 * the opposite pass. The center cell shows the logo and fades in once on its own animator. Once
 * startupDone is true, the next completed fade-out notifies a context that implements
 * SplashAnimationListener and stops everything through cancel().
 */
package com.garbetor.coloryourworld.startup

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.gridlayout.widget.GridLayout
import com.garbetor.coloryourworld.R
import com.garbetor.thdandroidhelper.extensions.cleanup
import com.garbetor.thdandroidhelper.extensions.color
import com.garbetor.thdandroidhelper.extensions.fadeIn
import com.garbetor.thdandroidhelper.extensions.fadeOut
import com.garbetor.thdandroidhelper.extensions.isDebugBuild
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Debug builds shorten sweepTime to 100 ms and perCellDuration to 35 ms, a tenth of the release
 * values, so the whole cycle runs ten times faster.
 */
class SplashAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val sweepTime: Float = if (isDebugBuild()) 100f else 1000f,
    private val perCellDuration: Long = if (isDebugBuild()) 35 else 350
) :
    GridLayout(context, attrs, defStyleAttr) {

    /**
     * Kept apart from the sweep lists because the center fades in only once and is not part of the
     * counted fade-in/fade-out cycle.
     */
    private var centerAnimator: Animator? = null

    private val fadeInAnimators = ArrayList<Animator>()
    private val fadeOutAnimators = ArrayList<Animator>()

    /**
     * Number of cells that received sweep animators, which is 44 for the 9-by-5 grid because the
     * center is excluded; both counters are reloaded from it at the start of each pass.
     */
    private var sweepAnimationChildren = 0
    private var fadeInCounter = AtomicInteger(0)
    private var fadeOutCounter = AtomicInteger(0)

    var isRunning = false
    /**
     * Read only after a fade-out pass ends, so setting it lets the current cycle finish instead of
     * stopping the animation at once.
     */
    var startupDone = false

    /**
     * Order matters: the grid and animator lists must be cleared before initGridChildren appends
     * new animators, and startFadeIn relies on the sweepAnimationChildren count that
     * initGridChildren produces.
     */
    fun start() {
        isRunning = true
        resetGrid()
        resetAnimationData()
        initGridChildren()
        startFadeIn()
    }

    fun cancel() {
        cleanupAnimations()
    }

    private fun resetGrid() {
        rowCount = ROWS
        columnCount = COLUMNS
        removeAllViews()
    }

    private fun resetAnimationData() {
        sweepAnimationChildren = 0
        fadeInCounter = AtomicInteger(0)
        fadeOutCounter = AtomicInteger(0)
        fadeInAnimators.clear()
        fadeOutAnimators.clear()
    }

    private fun initGridChildren() {
        val childAmount = rowCount * columnCount
        (0 until childAmount).forEach { i ->
            val params = LayoutParams(
                spec(UNDEFINED, 1f),
                spec(UNDEFINED, 1f)
            )
            // Zero size with weight 1f in both specs makes GridLayout share the available space
            // equally, so every cell gets the same size.
            params.width = 0
            params.height = 0
            // Row-major index: with 5 columns, index 22 maps to row 4, column 2, which is the
            // center cell.
            val row = i / columnCount
            val col = i % columnCount
            // With sweepTime 1000, cell (0,0) waits (111.1 + 200) / 2 ≈ 155.6 ms and cell (8,4)
            // waits (1000 + 1000) / 2 = 1000 ms, so the sweep runs from top-left to bottom-right.
            val startDelay = startDelay(sweepTime, rowCount, columnCount, row, col)
            val child = View(context)
            // Cells start invisible, and the fade animators drive their alpha from there.
            child.alpha = 0f
            addView(child, params)
            if (isCenter(i, rowCount, columnCount)) {
                child.setBackgroundResource(R.drawable.ic_thd_logo)
                animateCenter(child, startDelay)
            } else {
                // Colors are chosen by flat index, so the resource names read as row_column; for
                // example, index 7 is row 1, column 2.
                when (i) {
                    0 -> child.color(R.color.splash_0_0)
                    1 -> child.color(R.color.splash_0_1)
                    2 -> child.color(R.color.splash_0_2)
                    3 -> child.color(R.color.splash_0_3)
                    4 -> child.color(R.color.splash_0_4)

                    5 -> child.color(R.color.splash_1_0)
                    6 -> child.color(R.color.splash_1_1)
                    7 -> child.color(R.color.splash_1_2)
                    8 -> child.color(R.color.splash_1_3)
                    9 -> child.color(R.color.splash_1_4)

                    10 -> child.color(R.color.splash_2_0)
                    11 -> child.color(R.color.splash_2_1)
                    12 -> child.color(R.color.splash_2_2)
                    13 -> child.color(R.color.splash_2_3)
                    14 -> child.color(R.color.splash_2_4)

                    15 -> child.color(R.color.splash_3_0)
                    16 -> child.color(R.color.splash_3_1)
                    17 -> child.color(R.color.splash_3_2)
                    18 -> child.color(R.color.splash_3_3)
                    19 -> child.color(R.color.splash_3_4)

                    20 -> child.color(R.color.splash_4_0)
                    21 -> child.color(R.color.splash_4_1)
                    22 -> child.color(R.color.splash_4_2)
                    23 -> child.color(R.color.splash_4_3)
                    24 -> child.color(R.color.splash_4_4)

                    25 -> child.color(R.color.splash_5_0)
                    26 -> child.color(R.color.splash_5_1)
                    27 -> child.color(R.color.splash_5_2)
                    28 -> child.color(R.color.splash_5_3)
                    29 -> child.color(R.color.splash_5_4)

                    30 -> child.color(R.color.splash_6_0)
                    31 -> child.color(R.color.splash_6_1)
                    32 -> child.color(R.color.splash_6_2)
                    33 -> child.color(R.color.splash_6_3)
                    34 -> child.color(R.color.splash_6_4)

                    35 -> child.color(R.color.splash_7_0)
                    36 -> child.color(R.color.splash_7_1)
                    37 -> child.color(R.color.splash_7_2)
                    38 -> child.color(R.color.splash_7_3)
                    39 -> child.color(R.color.splash_7_4)

                    40 -> child.color(R.color.splash_8_0)
                    41 -> child.color(R.color.splash_8_1)
                    42 -> child.color(R.color.splash_8_2)
                    43 -> child.color(R.color.splash_8_3)
                    44 -> child.color(R.color.splash_8_4)
                }
                // The delay is recomputed here and truncated to whole milliseconds.
                setupAnimatorForChild(child, startDelay(sweepTime, rowCount, columnCount, row, col).toLong())
            }
        }
    }

    private fun setupAnimatorForChild(
        child: View,
        delay: Long,
        duration: Long = perCellDuration
    ) {
        sweepAnimationChildren++
        fadeInAnimators += child.fadeIn(delay, duration).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) {
                    // Each finished cell decrements the shared counter, and the cell that brings
                    // it to zero is the last of the pass and starts the next one.
                    fadeInCounter.decrementAndGet()
                    if (hasFadeInEnded()) {
                        onFadeInEnded()
                    }
                }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationStart(animation: Animator) { }
            })
        }
        fadeOutAnimators += child.fadeOut(delay, duration).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) {
                    fadeOutCounter.decrementAndGet()
                    if (hasFadeOutEnded()) {
                        onFadeOutEnded()
                    }
                }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationStart(animation: Animator) { }
            })
        }
    }

    private fun startFadeIn() {
        // The counter is set before any animator starts, so that an early end counts down from
        // this pass's total.
        fadeInCounter = AtomicInteger(sweepAnimationChildren)
        fadeInAnimators.forEach {
            it.start()
        }
    }

    private fun startFadeOut() {
        fadeOutCounter = AtomicInteger(sweepAnimationChildren)
        fadeOutAnimators.forEach {
            it.start()
        }
    }

    private fun hasFadeInEnded() = fadeInCounter.get() == 0

    private fun hasFadeOutEnded() = fadeOutCounter.get() == 0

    private fun onFadeInEnded() {
        startFadeOut()
    }

    private fun onFadeOutEnded() {
        if (startupDone) {
            (context as? SplashAnimationListener)?.onAnimationEnd()
            cancel()
        } else {
            // Startup has not finished, so the sweep loops, fading in and out again until
            // startupDone is seen after a fade-out.
            startFadeIn()
        }
    }

    private fun animateCenter(view: View, delay: Float) {
        centerAnimator = view.fadeIn(delay.toLong(), perCellDuration)
        centerAnimator?.start()
    }

    private fun cleanupAnimations() {
        centerAnimator?.cleanup()
        fadeInAnimators.forEach { it.cleanup() }
        fadeOutAnimators.forEach { it.cleanup() }
        // Both an explicit cancel() and the finished path end here, so the view is marked as not
        // running in either case.
        isRunning = false
    }

    /**
     * Uses integer division, so 45 / 2 = 22, the middle cell of a grid with odd row and column
     * counts.
     */
    private fun isCenter(index: Int, rowCount: Int, columnCount: Int): Boolean =
        index == (rowCount * columnCount) / 2

    // Averages the row and column share of the sweep time so cells light up diagonally
    private fun startDelay(time: Float, rowCount: Int, columnCount: Int, row: Int, col: Int): Float =
        ((time / rowCount * (row + 1)) + (time / columnCount * (col + 1))) / 2f

    /**
     * Changing ROWS or COLUMNS also requires the index-to-color table in initGridChildren to
     * match, since that table covers only indices 0 to 44.
     */
    companion object {
        private const val ROWS = 9
        private const val COLUMNS = 5
    }

    /**
     * The view finds its listener by casting its own context, so the hosting context is the one
     * that must implement this interface.
     */
    interface SplashAnimationListener {
        fun onAnimationEnd()
    }
}
