/*
 * Binds a horizontally scrolling list of color cards. Each row gets a Picasso-loaded picture, a
 * background painted from the color's RGB values, and name, vendor and number text in a foreground
 * color derived from that color. The favorite state is read in a main-thread coroutine and toggled
 * through homeFavoritesRepo on tap. Tapping the card records an analytics action and opens the
 * color details screen. refreshAdapter swaps in new data, choosing between a full redraw and
 * per-row updates when only favorites changed.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.base.base.ColorActivity
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.base.utils.fgColor
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.shared.data.sameAs
import com.garbetor.thdandroidhelper.extensions.getDefaultOptions
import com.garbetor.thdandroidhelper.extensions.getScreenWidth
import com.garbetor.thdandroidhelper.extensions.tintNonRes

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

class CarouselAdapter(
    private var sourceData: List<HomeRepo.CarouselCardData>,
    private val homeFavoritesRepo: HomeFavoritesRepo,
    private val homePageAnalyticsStates: HomeAnalytics.HomePageAnalyticsStates,
    private val picasso: Picasso
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>(), CoroutineScope {

    /**
     * Parent of every coroutine started in onBindViewHolder; with Dispatchers.Main those blocks
     * may touch views directly.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private lateinit var homeCardAnalytics: HomeAnalytics

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        // Set here, so the card click listeners depend on a holder having been created first,
        // which RecyclerView does before any bind. It is rebuilt on each holder creation, and the
        // latest instance is used.
        homeCardAnalytics = HomeAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(parent.context)))

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.trending_card, parent, false)
        // Each card takes 80% of the screen width
        val cardLayoutParams = view.layoutParams
        // For example, a 1080 px wide screen gives 864 px cards, so part of the next card stays
        // visible.
        cardLayoutParams.width = (parent.context.getScreenWidth() * 0.8).toInt()
        view.layoutParams = cardLayoutParams

        // This writes to a shared enum constant that updateFavorite later receives from the like
        // button listener.
        FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_HOMEPAGE.deviceId = DeviceUtils.getDeviceId(parent.context)

        return CarouselViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sourceData.size
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Logs through Timber only when a tree is planted; otherwise it reports the missing logger
        // instead.
        if (Timber.treeCount() != 0) {
            Timber.d("onBindViewHolder $position")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        picasso
            .load(sourceData[position].drawable)
            .noPlaceholder()
            .noFade()
            .into(holder.ppImageView)

        // Warms Picasso's cache two rows ahead and behind, so scrolling finds those images ready.
        prefetchNearbyImages(sourceData, position)

        holder.cardBg.setBackgroundColor(
            Color.rgb(
                sourceData[position].thdColor.color.r,
                sourceData[position].thdColor.color.g,
                sourceData[position].thdColor.color.b
            )
        )

        val fgColor = sourceData[position].thdColor.fgColor()

        holder.colorName.text = sourceData[position].thdColor.name
        holder.colorName.setTextColor(fgColor)

        holder.colorBrand.text = sourceData[position].thdColor.vendor
        holder.colorBrand.setTextColor(fgColor)

        holder.colorNumber.text = "#${sourceData[position].thdColor.number}"
        holder.colorNumber.setTextColor(fgColor)

        // Captures the bound position. The selection flips first, and the new state is then sent
        // to the repo.
        holder.cardlikeUnlike.setOnClickListener {
            holder.cardlikeUnlike.isSelected = !holder.cardlikeUnlike.isSelected
            homeFavoritesRepo.updateFavorite(
                sourceData[position].thdColor,
                holder.cardlikeUnlike.isSelected,
                FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_HOMEPAGE
            )
        }

        // Corrects the like state once the repo answers. The tint is applied after the selection
        // so both follow the same fgColor.
        launch {
            holder.cardlikeUnlike.isSelected =
                homeFavoritesRepo.isFavorite(sourceData[position].thdColor)
            holder.cardlikeUnlike.tintNonRes(fgColor)
        }

        holder.cardBg.setOnClickListener { view ->
            val map = ColorDetailsRouter.supportedExtrasMap()
            // The color travels to the details screen under the "thdColor" extra key.
            map["thdColor"] = sourceData[position].thdColor

            homeCardAnalytics.trackAction(homePageAnalyticsStates)
            // The cast needs the hosting context to be a ColorActivity, or the click throws
            // ClassCastException.
            map.toMap().apply {
                ColorDetailsRouter(view.context).start(
                    ColorDetailsRouter.Data(),
                    getDefaultOptions((view.context as ColorActivity).getColorCordinatorLayout()),
                    this
                )
            }
        }
    }

    private fun prefetchNearbyImages(banners: List<HomeRepo.CarouselCardData>, currentPosition: Int) {
        // Position 5 prefetches 3 and 7; at position 0 only 2 is fetched. Adjacent rows are not
        // fetched here.
        val prevPosition = currentPosition - 2
        val nextPosition = currentPosition + 2

        if (prevPosition >= 0) {
            picasso.load(banners[prevPosition].drawable).fetch()
        }
        if (nextPosition <= banners.lastIndex) {
            picasso.load(banners[nextPosition].drawable).fetch()
        }
    }

    fun refreshAdapter(newData: List<HomeRepo.CarouselCardData>) {
        // List equality compares element by element with equals, so an identical list causes no
        // notification at all.
        val sameList = sourceData == newData
        if (sameList) {
            if (Timber.treeCount() != 0) {
                Timber.d("List content same. Not refreshing")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            return
        }
        // A list of another size redraws every row.
        if (newData.size != sourceData.size) {
            sourceData = newData
            notifyDataSetChanged()
            return
        }
        // Same size: only rows where sameAs holds but the favorite flag differs are notified. For
        // example, if index 2 goes from false to true, notifyItemChanged(2) fires. sourceData is
        // replaced after the loop, so the loop compares the old list against the new one.
        sourceData.forEachIndexed { index, _ ->
            if (sourceData[index].thdColor.sameAs(newData[index].thdColor) &&
                sourceData[index].thdColor.favorite != newData[index].thdColor.favorite
            ) {
                notifyItemChanged(index)
            }
        }
        sourceData = newData
    }

    override fun getItemId(position: Int): Long {
        // The drawable value doubles as the row id. RecyclerView uses it only when stable ids are
        // enabled.
        return sourceData[position].drawable.toLong()
    }

    /**
     * Looks up each child view once per inflated card, so rebinding reuses them.
     */
    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardBg: LinearLayout = itemView.findViewById(R.id.trendingCardBG)
        val colorName: TextView = itemView.findViewById(R.id.colorName)
        val colorBrand: TextView = itemView.findViewById(R.id.colorBrand)
        val colorNumber: TextView = itemView.findViewById(R.id.colorNumber)
        val cardlikeUnlike: ImageView = itemView.findViewById(R.id.likeUnlike)
        val ppImageView: ImageView = itemView.findViewById(R.id.ppImageView)
    }

}
