/*
 * Home card that starts the Pinterest flow. A tap records an analytics action and then checks
 * whether a Pinterest access token is stored in SharedPreferences. With a token it opens the
 * boards fragment of the hosting HomeActivity; without one it opens the My account fragment.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.thdandroidhelper.extensions.dpToPx

/**
 * Invites the user to bring in Pinterest boards: without a stored Pinterest token the tap opens
 * My account (where the connect button is), with one it opens the board picker.
 */
class PinterestConnectCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val sharedPreferences: SharedPreferences,
    viewType: Int
) : LinearLayout(context, attrs, defStyleAttr), BaseCard {

    override val identifier: Int = viewType
    private val homePageAnalytics = HomeAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(context)))

    val layoutParamsForHome: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // 10 dp on both sides, 23 dp above and nothing below, unlike the carousels, which only
            // get a top margin.
            val margin = context.dpToPx(10).toInt()
            setMargins(margin, context.dpToPx(23).toInt(), margin, 0)
        }

    init {
        View.inflate(context, R.layout.card_pinterest_connect, this)
        findViewById<View>(R.id.pinterestConnect).setOnClickListener {
            // Fields of an enum constant are process-wide, so every holder of
            // PINTEREST_CONNECT_CARD_ACTION sees this position and card name; they are set right
            // before tracking.
            HomeAnalytics.HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.cardPosition = identifier
            HomeAnalytics.HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.visibleCard =
                HomeAnalytics.HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.analyticsStateMessage
            homePageAnalytics.trackAction(HomeAnalytics.HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION)
            // Only whether a token is present is tested; a null result sends the user to My
            // account. Both casts require the card to live in a HomeActivity, otherwise the tap
            // throws ClassCastException.
            if (sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null) != null) {
                (context as HomeActivity).showPinterestBoardsFragment()
            } else {
                (context as HomeActivity).showMyAccountFragment()
            }
        }
    }
}
