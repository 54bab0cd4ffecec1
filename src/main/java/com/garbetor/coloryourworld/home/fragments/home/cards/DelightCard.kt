/*
 * Shows a home-screen card filled with a random background color and a readable text color, and
 * opens the color details screen for that color when tapped. On first layout the colors go
 * straight onto delightLayerOne. refresh instead shows delightLayerTwo with the new colors through
 * a circular reveal. When the reveal ends, delightLayerOne takes those colors and delightLayerTwo
 * is hidden again. bgColor and fgColor hold the colors last committed to delightLayerOne, and the
 * click handler reads bgColor; cleanup cancels a running reveal.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.animation.Animator
import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics.HomePageAnalyticsStates
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.home.DELIGHT_META_ID
import com.garbetor.thdandroidhelper.extensions.isMorAbove
import com.garbetor.thdandroidhelper.extensions.dpToPx
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import com.garbetor.thdandroidhelper.utils.getForegroundColorForBackground

import kotlinx.android.synthetic.main.card_delight.view.*

import timber.log.Timber

import kotlin.math.hypot

/**
 * This class is responsible for the Random color card.
 */
class DelightCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : CardView(context, attrs, defStyle), BaseCard {

    override val identifier: Int = DELIGHT_META_ID

    /**
     * Both stay 0 until the posted block in init runs, so a tap before then builds the details
     * color from red, green and blue of 0.
     */
    private var bgColor: Int = 0
    private var fgColor: Int = 0
    /**
     * Last reveal started; drawColor checks it to ignore refreshes while one runs, and cleanup
     * cancels it.
     */
    private var revealAnimator: Animator? = null
    private val homePageAnalytics: HomeAnalytics =
            HomeAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(context)))

        private var repo = DelightCardRepo()

        init {
            radius = context.dpToPx(4)
            elevation = context.dpToPx(5)
            View.inflate(context, R.layout.card_delight, this)
            // Runs later on the UI thread's message queue rather than during construction, and
            // sets the first colors without any animation.
            post {
                val (bg, fg) = resetColors()
                delightLayerTwo.makeGone()
                with(delightLayerOne) {
                    setBackgroundColor(bg)
                    setTextColor(fg)
                }
                bgColor = bg
                fgColor = fg
            }
            setOnClickListener {
                // Splits the committed background into its red, green and blue channels to build
                // the color sent to the details screen; fgColor plays no part.
                val randomColor = THDColor(Color(1, android.graphics.Color.red(bgColor), android.graphics.Color.green(bgColor), android.graphics.Color.blue(bgColor)), "Random Color", "Random Vendor", "#2223", false)
                onColorChipSelected(randomColor)
            }
        }

        fun refresh() {
            val (bg, fg) = resetColors()
            drawColor(bg, fg)
        }

        private fun resetColors(): Pair<Int, Int> {
            val bg = repo.getRandomColor()
            val fg = getForegroundColorForBackground(bg)
            return Pair(bg, fg)
        }

        private fun drawColor(bg: Int, fg: Int) {
            // A refresh that arrives while a reveal runs is dropped, and the color refresh already
            // picked is lost.
            if (revealAnimator?.isRunning == true) {
                return
            } else {
                // The reveal grows from the bottom middle. Its end radius is the view's diagonal,
                // e.g. 300x200 px gives about 360.6, which reaches every corner from that point.
                val x = width / 2
                val y = height
                val radius = hypot(width.toDouble(), height.toDouble()).toFloat()

                if (Timber.treeCount() != 0) {
                    Timber.d("onBottomOverScroll running new anim")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                val anim = ViewAnimationUtils
                        .createCircularReveal(delightLayerTwo, x, y, 0f, radius)
                // delightLayerTwo is made visible and colored right after start, within the same
                // call.
                anim.start()
                this.revealAnimator = anim
                with(delightLayerTwo) {
                    makeVisible()
                    setBackgroundColor(bg)
                    setTextColor(fg)
                }
                // Android calls onAnimationEnd after a cancel as well, so the new colors are
                // committed whether the reveal finishes or is cancelled.
                revealAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        with(delightLayerOne) {
                            setBackgroundColor(bg)
                            setTextColor(fg)
                        }
                        delightLayerTwo.makeGone()
                        // Committed only here, so a tap during a reveal still opens the previous
                        // color.
                        bgColor = bg
                        fgColor = fg
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
            }
        }

        /**
         * Cancelling also runs the listener's onAnimationEnd, which commits the pending colors at
         * once.
         */
        fun cleanup() {
            if (revealAnimator?.isRunning == true) {
                revealAnimator?.cancel()
            }
        }

        /**
         * A new params object is built on each read, with 16dp side margins and 36dp top and
         * bottom margins converted to whole pixels.
         */
        val layoutParamsForHome: FrameLayout.LayoutParams get() {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            val sidePadding = context.dpToPx(16).toInt()
            val verticalPadding = context.dpToPx(36).toInt()
            params.setMargins(sidePadding, verticalPadding, sidePadding, verticalPadding)
            return params
        }

        private fun onColorChipSelected(thdColor: THDColor) {
            // These are writes to a shared constant's mutable fields before tracking, so any other
            // reader of RANDOM_COLOR_BANNER_ACTION sees this card's values.
            HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION.cardPosition = identifier
            val analyticsStateMessage = HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION.analyticsStateMessage
            HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION.visibleCard = analyticsStateMessage
            homePageAnalytics.trackAction(HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION)
            if (Timber.treeCount() != 0) {
                Timber.d("Launch color details : $thdColor")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

            // Both transitions start at the card's center from zero size; the clip reveal is used
            // only when isMorAbove() returns true.
            val options: Bundle = if (isMorAbove()) {
                ActivityOptions.makeClipRevealAnimation(this, width / 2, height / 2,
                        0, 0).toBundle()
            } else {
                ActivityOptions.makeScaleUpAnimation(this, width / 2, height / 2,
                        0, 0).toBundle()
            }
            val params = ColorDetailsRouter.supportedExtrasMap()
                    .apply {
                        put("thdColor", thdColor)
                    }
            // Throws if context is null.
            ColorDetailsRouter(context!!).start(
                    ColorDetailsRouter.Data(),
                    options,
                    params.toMap())
        }
}
