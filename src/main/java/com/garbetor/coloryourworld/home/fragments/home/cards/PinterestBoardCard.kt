/*
 * Shows one Pinterest board as a titled horizontal list of its pins and turns the adapter's three
 * click callbacks into navigation. A pin and the view-all card both open the image picker in
 * colour match mode, tagged with the board's id; the pin also passes its image url. The
 * open-Pinterest card hands the site to any app that can view it. The identifier is offset by the
 * list position so each board on Home is told apart.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.home.PINTEREST_BOARD_STARTING_ID
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.thdandroidhelper.extensions.dpToPx
import com.garbetor.thdandroidhelper.extensions.getBottomEnterOptions
import com.garbetor.thdandroidhelper.extensions.makeVisible

/**
 * One imported Pinterest board: its name over a carousel of its pins. A pin opens colour match on
 * that image, the end card opens Pinterest or the whole board in the picker. The first board shows
 * a tooltip right after an import.
 */
class PinterestBoardCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val homeRepo: HomeRepo,
    private val pinterestBoard: MappedPinterestBoard,
    private val position: Int,
    private val picasso: Picasso,
    private val shouldShowToolTip: Boolean
) : LinearLayout(context, attrs, defStyleAttr), BaseCard, PinterestBoardAdapter.Listener {

    /**
     * Distinct for each board as long as positions differ: position 2 gives
     * PINTEREST_BOARD_STARTING_ID + 2.
     */
    override val identifier: Int = PINTEREST_BOARD_STARTING_ID + position

    val layoutParamsForHome: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(23).toInt()
        }

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.card_carousel, this)
        findViewById<TextView>(R.id.carouselTitle).text = pinterestBoard.name
        // Only the board at position 0 shows the tooltip, and only when the caller asked for it.
        if (shouldShowToolTip && position == 0) findViewById<View>(R.id.carouselTooltip).makeVisible()
        findViewById<RecyclerView>(R.id.carouselList).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = PinterestBoardAdapter(pinterestBoard.pins,
                HomeAnalytics.HomePageAnalyticsStates.PINTEREST_BOARD_CAROUSEL_ACTION, picasso, this)
        }
    }

    override fun onMatchAColorClick(url: String?) {
        // The url may be null; it is passed on unchanged as the remote image.
        openPicker(ImagePickerDestination(ImagePickerRouter.colormatch, remoteImageUrl = url,
            fromPinterest = true, boardId = pinterestBoard.id))
    }

    override fun onOpenPinterestClick() {
        // ACTION_VIEW on a web address, so the system picks the browser or app that opens it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/")))
    }

    override fun onViewAllPinsClick() {
        openPicker(ImagePickerDestination(ImagePickerRouter.colormatch, fromPinterest = true, boardId = pinterestBoard.id))
    }

    private fun openPicker(destination: ImagePickerDestination) {
        // Starts from the router's supported extras, adds the destination under its key, then
        // passes a read-only copy along with the bottom-enter transition options.
        val extras = ImagePickerRouter.supportedExtrasMap().apply { put(ImagePickerRouter.dest, destination) }
        ImagePickerRouter(context).start(ImagePickerRouter.Data(), getBottomEnterOptions(context), extras.toMap())
    }
}
