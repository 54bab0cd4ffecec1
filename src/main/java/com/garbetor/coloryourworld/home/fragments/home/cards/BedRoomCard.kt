/*
 * Builds the bedroom mood card on the home screen, where a circle picker filled from the home
 * repository's bedroom entries decides which color the card shows. Each pick restyles the card's
 * background, texts and like icon, stores the entry, and then reads its favorite state in a
 * coroutine. The like icon toggles that state through the favorites repository, and that
 * repository's listener callbacks keep the icon in sync. Tapping the card logs an analytics action
 * and opens color details. Coroutines run on the main dispatcher under one job, whose children are
 * cancelled when the view detaches.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import com.garbetor.coloryourworld.home.fragments.home.temp.CircleCheckView
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.home.BEDROOM_META_ID
import com.garbetor.coloryourworld.shared.data.sameAs
import com.garbetor.coloryourworld.shared.protocols.THDColorProvider
import com.garbetor.thdandroidhelper.extensions.dpToPx
import com.garbetor.thdandroidhelper.extensions.getDefaultOptions
import com.garbetor.thdandroidhelper.extensions.tintNonRes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

class BedRoomCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val homeFavoritesRepo: HomeFavoritesRepo,
    private val homeRepo: HomeRepo,
    private val picasso: Picasso
) : LinearLayout(context, attrs, defStyleAttr), BaseCard, CircleCheckView.OnChangeBackground,
    HomeFavoritesRepo.Listener, CoroutineScope {

    override val identifier: Int = BEDROOM_META_ID
    /**
     * Entry currently displayed; it is set only in onCheckedChangeBackground and read by both
     * click handlers, refreshFavorites and onAttachedToWindow.
     */
    private lateinit var currentTHDColor: HomeRepo.MoodCardsData
    private val homePageAnalytics = HomeAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(context)))

    private val job = Job()
    /**
     * The main dispatcher lets launched blocks update views directly, and the single job lets
     * onDetachedFromWindow cancel them all together.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private var moodCardBg: LinearLayout
    private var moodCardImageView: ImageView
    private var moodCardColorName: TextView
    private var moodCardColorBrand: TextView
    private var moodCardColorNumber: TextView
    private var moodCardTitle: TextView
    private var moodCardCircleView: CircleCheckView
    private var likeUnlike: ImageView
    private var moodCardsMessage: TextView

    init {
        orientation = VERTICAL
        val view = View.inflate(context, R.layout.mood_card, this)
        moodCardBg = view.findViewById(R.id.moodCardBgColor)
        moodCardImageView = view.findViewById(R.id.moodCardImage)
        moodCardColorName = view.findViewById(R.id.colorName)
        moodCardColorBrand = view.findViewById(R.id.colorBrand)
        moodCardColorNumber = view.findViewById(R.id.colorNumber)
        moodCardTitle = view.findViewById(R.id.moodCardTitle)
        moodCardCircleView = view.findViewById(R.id.moodCardCircle)
        likeUnlike = view.findViewById(R.id.likeUnlike)
        moodCardsMessage = view.findViewById(R.id.moodCardMessage)
        moodCardCircleView.setOnChangeBackgroundListener(this)
        // The listener is registered before the circles are drawn from observedColors, which is
        // the bedroom list from homeRepo.
        moodCardCircleView.drawCircles(observedColors().toTypedArray())
        moodCardTitle.text = "Set the Mood: Bedroom Colors"
        likeUnlike.setOnClickListener {
            if (Timber.treeCount() != 0) {
                Timber.d("Init status = ${likeUnlike.isSelected}")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            // The selection flips before the call, so the repository receives the new state:
            // tapping an unselected icon makes it selected, and updateFavorite gets true.
            likeUnlike.isSelected = !likeUnlike.isSelected
            updateFavoriteStatus(currentTHDColor.thdColor, likeUnlike.isSelected)
        }
        moodCardBg.setOnClickListener {
            // Writes the card position and visible-card text onto the shared enum constant before
            // tracking, so the tracked state carries this card's identifier.
            HomeAnalytics.HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION.cardPosition = identifier
            HomeAnalytics.HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION.visibleCard =
                HomeAnalytics.HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION.analyticsStateMessage
            homePageAnalytics.trackAction(HomeAnalytics.HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION)
            val extras = ColorDetailsRouter.supportedExtrasMap().apply {
                put("thdColor", currentTHDColor.thdColor)
            }
            // The click context is cast to ColorActivity to get its coordinator layout, so this
            // card must be hosted by that activity type; the chosen color travels in the extras
            // under the thdColor key.
            ColorDetailsRouter(it.context).start(
                ColorDetailsRouter.Data(), getDefaultOptions((it.context as ColorActivity)
                    .getColorCordinatorLayout()), extras.toMap()
            )
        }
        // Stamps the device id onto the FAVORITES_HOMEPAGE state, which updateFavoriteStatus
        // passes along with every favorite change.
        FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_HOMEPAGE.deviceId = DeviceUtils.getDeviceId(context)
    }

    /**
     * Builds new params on each read: full width, wrapped height, 10dp side margins, a 23dp top
     * margin and no bottom margin, each converted to pixels and truncated to Int.
     */
    val layoutParamsForHome: FrameLayout.LayoutParams get() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val marginInPixels = context.dpToPx(10).toInt()
        val topMarginInPixels = context.dpToPx(23).toInt()
        params.setMargins(marginInPixels, topMarginInPixels, marginInPixels, 0)
        return params
    }

    /**
     * Called with the newly picked entry; it sets the background from the color's r, g and b parts
     * and applies the color's fgColor to every text and to the like icon's tint.
     */
    override fun onCheckedChangeBackground(moodCards: HomeRepo.MoodCardsData) {
        moodCardBg.setBackgroundColor(
            Color.rgb(moodCards.thdColor.color.r, moodCards.thdColor.color.g, moodCards.thdColor.color.b)
        )
        val fgColor = moodCards.thdColor.fgColor()
        moodCardColorName.text = moodCards.thdColor.name
        moodCardColorBrand.text = moodCards.thdColor.vendor
        moodCardColorNumber.text = "#${moodCards.thdColor.number}"
        moodCardsMessage.text = moodCards.colorMessage
        // Stored before the favorite lookup below so that the coroutine and later clicks read this
        // entry.
        currentTHDColor = moodCards
        picasso.load(moodCards.drawable)
            .noPlaceholder()
            .noFade()
            .into(moodCardImageView)
        moodCardColorName.setTextColor(fgColor)
        moodCardColorBrand.setTextColor(fgColor)
        moodCardColorNumber.setTextColor(fgColor)
        moodCardsMessage.setTextColor(fgColor)
        likeUnlike.tintNonRes(fgColor)
        // The lookup runs in this view's scope; if the view detaches first, cancelChildren drops
        // it, and onAttachedToWindow repeats it.
        launch {
            updateFavoriteImage(homeFavoritesRepo.isFavorite(currentTHDColor.thdColor))
        }
    }

    private fun updateFavoriteStatus(thdColor: THDColor, favorite: Boolean) {
        homeFavoritesRepo.updateFavorite(
            thdColor, favorite,
            FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_HOMEPAGE
        )
    }

    /**
     * Listener callback with an updated favorites list; only an entry that matches the shown color
     * via sameAs changes the icon, and if none matches, the icon keeps its state.
     */
    override fun refreshFavorites(colors: List<THDColorProvider>) {
        if (Timber.treeCount() != 0) {
            Timber.d("refreshFavorites with new colors => $colors")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        colors.firstOrNull { it.tHDColor.sameAs(currentTHDColor.thdColor) }?.let {
            updateFavoriteImage(it.tHDColor.favorite)
        }
    }

    private fun updateFavoriteImage(favorite: Boolean) {
        likeUnlike.isSelected = favorite
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips the lookup when no entry has been picked yet; otherwise it re-reads the favorite
        // state that a cancelled lookup may have missed.
        if (::currentTHDColor.isInitialized) {
            launch {
                updateFavoriteImage(homeFavoritesRepo.isFavorite(currentTHDColor.thdColor))
            }
        }
    }

    override fun onDetachedFromWindow() {
        // cancelChildren, rather than cancel, keeps the job active, so coroutines launched after a
        // later reattach still run.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * Supplies the bedroom entries that the circle picker is drawn from.
     */
    override fun observedColors() = homeRepo.getBedroomCards()
}
