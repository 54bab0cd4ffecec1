/*
 * Feeds a RecyclerView with square pin cards followed by one closing card, using Picasso to load
 * each pin's large image. The adapter caps the visible pins at MAX_SIZE, and getItemViewType picks
 * which closing layout appears: an add-more card when the list fits, or a see-all card when it was
 * cut. Taps are passed to the supplied Listener, so the adapter itself opens nothing.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestPin
import com.garbetor.thdandroidhelper.extensions.getScreenWidth
import kotlin.math.min

class PinterestBoardAdapter(
    private var pins: List<MappedPinterestPin>,
    private val homePageAnalyticsStates: HomeAnalytics.HomePageAnalyticsStates,
    private val picasso: Picasso,
    private val listener: Listener
) : RecyclerView.Adapter<PinterestBoardAdapter.PinterestPinViewHolder>() {

    companion object {
        /**
         * Highest number of pins displayed; any pins beyond this index are never bound.
         */
        private const val MAX_SIZE = 30
        private const val TYPE_ITEM = 0
        private const val TYPE_END_CARD_RED = 1
        private const val TYPE_END_CARD_ORANGE = 2
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 pins, position 10 is the red card; with exactly 30 pins, position 30 equals
        // pins.size and is still red; with 45 pins, position 30 is the orange card.
        return if (pins.size <= MAX_SIZE)
            if (position == pins.size)
                TYPE_END_CARD_RED //add more pins
            else
                TYPE_ITEM
        else if (position == MAX_SIZE)
            TYPE_END_CARD_ORANGE // see all pins
        else
            TYPE_ITEM
    }

    override fun getItemCount(): Int {
        // Always one more than the shown pins, e.g. 10 pins give 11 items and 45 pins give 31, so
        // the last position is the closing card chosen in getItemViewType.
        return min(pins.size, MAX_SIZE) + 1 // Add one for the ending card
    }

    override fun getItemId(position: Int): Long {
        // Ids track adapter positions, not pin identity, so a reordered list keeps the same ids
        // per slot.
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinterestPinViewHolder {
        val layoutId = if (viewType == TYPE_ITEM) {
            R.layout.home_pin_card
        } else if (viewType == TYPE_END_CARD_RED) {
            R.layout.home_pin_card_add_more
        } else {
            R.layout.home_pin_card_see_all
        }

        // Inflating against the parent without attaching gives the view parent-generated layout
        // params, which the next lines then resize.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        // Square cards sized to 80% of the screen width
        val layoutParams = view.layoutParams
        // On a 1080 px wide screen this sets both sides to 864 px, keeping the card square.
        layoutParams.width = (parent.context.getScreenWidth() * 0.8).toInt()
        layoutParams.height = (parent.context.getScreenWidth() * 0.8).toInt()
        view.layoutParams = layoutParams

        return PinterestPinViewHolder(view)
    }

    /**
     * Callbacks for taps on a pin, the add-more card and the see-all card respectively.
     */
    interface Listener {
        fun onMatchAColorClick(url: String?)
        fun onOpenPinterestClick()
        fun onViewAllPinsClick()
    }

    private fun launchMatchAColor() {
    }

    /**
     * Each binding uses a null-safe call, so a listener or image load is applied only when the
     * inflated layout contains that view.
     */
    override fun onBindViewHolder(holder: PinterestPinViewHolder, position: Int) {

        // Pin image
        holder.ivPin?.apply {
            setOnClickListener {
                // The lambda captures the position of this bind, so the URL comes from whatever
                // pin sits at that index in pins when the tap happens.
                listener.onMatchAColorClick(pins[position].image_large_url)
            }

            // Use Picasso to load the image into your ImageView
            picasso.load(pins[position].image_large_url)
                .noPlaceholder()
                .noFade()
                .into(this)
        }

        holder.rlMac?.setOnClickListener {
            listener.onMatchAColorClick(pins[position].image_large_url)
        }

        // If it is the last item (show more tap action), set another click listener for open pinterest
        holder.tvOpenPinterest?.setOnClickListener {
            listener.onOpenPinterestClick()
        }

        holder.tvViewAll?.setOnClickListener {
            listener.onViewAllPinsClick()
        }
    }

    private fun prefetchNearbyImages(banners: List<HomeRepo.CarouselCardData>, currentPosition: Int) {
        val prefetchRange = 2 // Prefetch images around the current position

        // Prefetch previous images
        val prevPosition = currentPosition - prefetchRange
        if (prevPosition >= 0) {
            picasso.load(banners[prevPosition].drawable).fetch()
        }

        // Prefetch next images
        val nextPosition = currentPosition + prefetchRange
        if (nextPosition < banners.size) {
            picasso.load(banners[nextPosition].drawable).fetch()
        }
    }

    /**
     * Fields are nullable because the three layouts contain different views, and findViewById
     * yields null for any id the layout lacks.
     */
    class PinterestPinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Define the views within your item layout here
        val ivPin: ImageView? = itemView.findViewById(R.id.iv_pinterest_pin)
        val rlMac: RelativeLayout? = itemView.findViewById(R.id.rl_pinterest_mac)
        val tvOpenPinterest: TextView? = itemView.findViewById(R.id.tv_open_pinterest)
        val tvViewAll: TextView? = itemView.findViewById(R.id.tv_view_all)
    }
}
