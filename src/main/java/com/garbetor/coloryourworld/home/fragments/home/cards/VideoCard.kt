/*
 * A home-screen card that inflates the video layout and fills it with one of two text sets chosen
 * by isTop. The top variant shows the action row. Tapping its info layout records an analytics
 * action and then opens a fixed help page through HtmlRouter. The bottom variant hides the action
 * row. setCardInfo is called from init, and layoutParamsForHome supplies the placement used inside
 * a parent LinearLayout.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.shared.data.home.VIDEO_BOTTOM_META_ID
import com.garbetor.coloryourworld.shared.data.home.VIDEO_TOP_META_ID
import com.garbetor.thdandroidhelper.extensions.dpToPx
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible

class VideoCard @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,defStyleAttr: Int = 0, val isTop : Boolean = true)
    : LinearLayout(context, attrs,defStyleAttr), BaseCard {
    /**
     * The variant's meta id; the top card's click handler also copies it into the analytics state
     * as the card position.
     */
    override val identifier = if(isTop) VIDEO_TOP_META_ID else VIDEO_BOTTOM_META_ID
    private val homePageAnalytics = HomeAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(context)))
    init {
        orientation = VERTICAL
        inflate(context,R.layout.card_video,this)
        setCardInfo(isTop)
        // Bottom padding is 10dp converted to pixels, so the card keeps a gap below its content.
        setPadding(0,0,0,context.dpToPx(10).toInt())
    }
    /**
     * Each access builds new params: full width, content height, 10dp side margins, 23dp top
     * margin and no bottom margin.
     */
    val layoutParamsForHome: LinearLayout.LayoutParams get() {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            val margin = context.dpToPx(10).toInt()
            setMargins(margin, context.dpToPx(23).toInt(), margin, 0)
        }
    }

    private var flag = false
    /**
     * The body runs only while flag is false and sets flag to true after either branch. Title and
     * message strings come from the top or bottom resources.
     */
    fun setCardInfo(isTop: Boolean) {
        if (!flag) {
            if (isTop) {
                findViewById<TextView>(R.id.VideoCardTitle).text = resources.getString(R.string.home_video_card_top_title)
                findViewById<TextView>(R.id.video_message).text = resources.getString(R.string.home_video_card_top_message)
                findViewById<LinearLayout>(R.id.videoCardAction).makeVisible()
                findViewById<LinearLayout>(R.id.videoInfoLayout)
                        .setOnClickListener {
                            // These fields are written on a shared enum constant just before
                            // tracking, so the values from the latest click remain on it
                            // afterwards.
                            HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_ACTION.cardPosition = identifier
                            HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_ACTION.visibleCard = HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_ACTION.analyticsStateMessage
                            homePageAnalytics.trackAction(
                                    HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_ACTION)
                            // Analytics is tracked before the page launch, with "VideoCard" passed
                            // as the third argument.
                            HtmlRouter.defaultLaunch(context,
                                    "https://www.paint-help.example/c/ah/how-to-prepare-a-room-for-paint/9ba683603be9fa5395fab90d5006b25",
                                    "VideoCard")
                        }
            } else {
                findViewById<TextView>(R.id.VideoCardTitle).text = resources.getString(R.string.home_video_card_bottom_title)
                findViewById<TextView>(R.id.video_message).text = resources.getString(R.string.home_video_card_bottom_message)
                // The bottom card has no action row and no click listener.
                findViewById<LinearLayout>(R.id.videoCardAction).makeGone()
            }
                flag = true
        }
    }

}
