/*
 * Keeps at most one video card playing in a vertically scrolling list. On each scroll event it
 * scans the adapter positions that the LinearLayoutManager reports as visible. For each video card
 * it measures how much lies within the screen height, and it picks the card that shows the most,
 * provided more than half of it is visible. When the winner changes, the old holder is stopped and
 * the new one is started. When no card qualifies, playback stops and the holder is cleared;
 * getCurrentHolder exposes whichever holder is current.
 */
package com.garbetor.coloryourworld.home.fragments.home

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.home.fragments.home.HomeCardsAdapter.VideoViewHolder
import com.garbetor.thdandroidhelper.extensions.getScreenHeight
import java.lang.ref.WeakReference
import kotlin.math.min

class HomeCardsListView : RecyclerView {

    private var handlingPosition = 0
    /**
     * Holder that is currently playing. It is set only by the scroll listener and stays null until
     * a card first qualifies.
     */
    private var handingVideoHolder: HomeCardsAdapter.VideoViewHolder? = null
    /**
     * Read once at construction; nothing in this class updates it afterwards.
     */
    private var heightOfThScreen: Int = 0
    private var newPosition = -1

    fun getCurrentHolder(): HomeCardsAdapter.VideoViewHolder? = handingVideoHolder

    constructor(context: Context) : super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    init {
        heightOfThScreen = context.getScreenHeight()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Stopping the previous holder before starting the new one keeps this view from
                // driving two cards at the same time.
                var vh = getViewHolderMostVisble()
                if (null != vh && vh != handingVideoHolder) {
                    handingVideoHolder?.stopPlay()
                    handingVideoHolder = WeakReference(vh).get()
                    handingVideoHolder?.playVideo()
                }
                // Scans a second time instead of reusing vh. When no card is more than half on
                // screen, the current card is stopped and dropped.
                if (null == getViewHolderMostVisble()){
                    handingVideoHolder?.stopPlay()
                    handingVideoHolder = null
                }
            }

        })
    }

    /**
     * The comparison is strict, so on a tie the earlier position wins, and a card at exactly 50%
     * never qualifies.
     */
    private fun getViewHolderMostVisble(): VideoViewHolder? {
        var movieViewHolder: VideoViewHolder? = null
        val preloadWindow = findTheLimitsOfTheScreen()
        var start = preloadWindow[0]!!
        var maxPercentage = 0.0f
        while (start <= preloadWindow[1]!!) {
            if (findViewHolderForAdapterPosition(start) is VideoViewHolder) {
                val viewHolder = findViewHolderForAdapterPosition(start) as VideoViewHolder
                val percentage = getPercentageOfViewHolder(viewHolder)
                if (percentage > maxPercentage && percentage > 50) {
                    maxPercentage = percentage
                    movieViewHolder = findViewHolderForAdapterPosition(start) as VideoViewHolder
                    newPosition = start
                }
            }
            if (start == preloadWindow[1]!!)
                break
            start++
        }
        return movieViewHolder
    }

    /**
     * Uses absolute screen coordinates, not the list's bounds. With a screen height of 2000 and a
     * card height of 400, a top at -100 gives an end of 300, so 300/400*100 = 75; a top at 1800
     * gives (2000-1800)/400*100 = 50.
     */
    private fun getPercentageOfViewHolder(viewHolder: VideoViewHolder): Float {
        val view = viewHolder.getLayoutView()
        val coords = IntArray(2)
        for (i in coords.indices) {
            coords[i] = 0
        }
        view.getLocationOnScreen(coords)
        val startYView = coords[1]
        val endYView = view.height + startYView
        return if (startYView >= 0 && endYView <= heightOfThScreen) {
// full view is visible
            100f
        } else if (startYView < 0 && endYView > heightOfThScreen) {
            //view is in full scren
            100f
        } else if (startYView < 0 && endYView <= heightOfThScreen) {
//top is hiden
            endYView / view.height.toFloat() * 100
        } else if (startYView >= 0 && endYView > heightOfThScreen) {
//bottom is hidden
            (heightOfThScreen - startYView) / view.height.toFloat() * 100
        } else {
            //it's hidden
            0f
        }
    }

    /**
     * Returns the first and last adapter positions to scan. The layout manager must be a
     * LinearLayoutManager, or these casts throw ClassCastException.
     */
    private fun findTheLimitsOfTheScreen(): Array<Int?> {
        val result = arrayOfNulls<Int>(2)
        for (i in result.indices) {
            result[i] = 0
        }
        val firstVisibleItemFirst = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val firstCompletelyVisibleItemFirst = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemFirst = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val lastCompletelyVisibleItemFirst = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        result[0] = min(min(firstVisibleItemFirst, firstCompletelyVisibleItemFirst),
                min(lastVisibleItemFirst, lastCompletelyVisibleItemFirst))
        result[1] = Math.max(Math.max(lastVisibleItemFirst, lastCompletelyVisibleItemFirst),
                Math.max(lastVisibleItemFirst, lastCompletelyVisibleItemFirst))
        return result
    }
}
