/*
 * A vertical mood card for living-room colors: CircleCheckView draws one circle per entry from
 * homeRepo, and each selection calls back into onCheckedChangeBackground. That callback stores the
 * entry as currentTHDColor and repaints the background, texts, room image and heart tint from it.
 * Favorite state is read from homeFavoritesRepo in main-thread coroutines parented to job, read
 * again on attach, cancelled on detach and pushed in through refreshFavorites. Heart taps flip the
 * heart and write the new state to the repo. Background taps send analytics and open color details
 * for the selected color.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_HOMEPAGE
import com.garbetor.coloryourworld.base.base.ColorActivity
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.base.utils.fgColor
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.home.fragments.home.temp.CircleCheckView
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.home.LIVING_META_ID
import com.garbetor.coloryourworld.shared.data.sameAs
import com.garbetor.coloryourworld.shared.protocols.THDColorProvider
import com.garbetor.thdandroidhelper.extensions.dpToPx
import com.garbetor.thdandroidhelper.extensions.getDefaultOptions
import com.garbetor.thdandroidhelper.extensions.tintNonRes
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class LivingRoomCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?= null,
        defStyleAttr: Int = 0,
        private val homeFavoritesRepo: HomeFavoritesRepo,
        private val homeRepo: HomeRepo,
        private val picasso: Picasso
) : LinearLayout(context, attrs, defStyleAttr), BaseCard,
        CircleCheckView.OnChangeBackground, HomeFavoritesRepo.Listener, CoroutineScope {

    /**
     * Assigned only in onCheckedChangeBackground, so the heart click, the background click and
     * refreshFavorites all assume a circle has already been selected; onAttachedToWindow checks
     * isInitialized instead.
     */
    private lateinit var currentTHDColor: HomeRepo.MoodCardsData
    override val identifier = LIVING_META_ID
    /**
     * Built from the device id for use by the background click handler.
     */
    private val homeCardAnalytics = HomeAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(context)))
    private lateinit var moodCardBg: LinearLayout
    private lateinit var moodCardImageView: ImageView
    private lateinit var moodCardColorName: TextView
    private lateinit var moodCardColorBrand: TextView
    private lateinit var moodCardColorNumber: TextView
    private lateinit var moodCardTitle: TextView

    private lateinit var moodCardCircleView: CircleCheckView
    private lateinit var likeUnlike: ImageView
    private lateinit var moodCardsMessage: TextView

    /**
     * Parent of every launch in this view; the coroutines run on Dispatchers.Main, so they can
     * update views directly.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * A new params object on each read: full width, wrap height, 10dp left and right margins, 23dp
     * top margin and no bottom margin, each converted to pixels through dpToPx.
     */
    val layoutParamsForHome: FrameLayout.LayoutParams get() {
        val margin = context.dpToPx(10).toInt()
        val topMargin = context.dpToPx(23).toInt()
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, topMargin, margin, 0)
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        inflate(context, R.layout.mood_card, this).apply {
            moodCardBg = this.findViewById(R.id.moodCardBgColor)
            moodCardImageView = this.findViewById(R.id.moodCardImage)
            moodCardColorName = this.findViewById(R.id.colorName)
            moodCardColorBrand = this.findViewById(R.id.colorBrand)
            moodCardColorNumber = this.findViewById(R.id.colorNumber)
            moodCardTitle = this.findViewById(R.id.moodCardTitle)
            moodCardCircleView = this.findViewById(R.id.moodCardCircle)
            likeUnlike = this.findViewById(R.id.likeUnlike)
            moodCardCircleView.setOnChangeBackgroundListener(this@LivingRoomCard)
            moodCardsMessage = this.findViewById(R.id.moodCardMessage)
        }
        // Circles come from homeRepo.getLivingRoomCards() through observedColors. This needs
        // moodCardCircleView, which is only assigned in the apply block above.
        moodCardCircleView.drawCircles(observedColors().toTypedArray())
        moodCardTitle.text = "Set the Mood: Living Room Colors"
        likeUnlike.setOnClickListener {
            if (Timber.treeCount() != 0) {
                Timber.d("Init status = ${likeUnlike.isSelected}")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            // The heart is flipped first and its new selected value is what gets written, so the
            // view and the repo receive the same state.
            likeUnlike.isSelected = !likeUnlike.isSelected
            updateFavoriteStatus(currentTHDColor.thdColor, likeUnlike.isSelected)
        }
        moodCardBg.setOnClickListener {
            // LIVING_ROOM_ACTION is a shared constant, so the cardPosition and visibleCard set
            // here stay on it after trackAction.
            HomeAnalytics.HomePageAnalyticsStates.LIVING_ROOM_ACTION.apply {
                cardPosition = identifier
                visibleCard = analyticsStateMessage }.run {
                homeCardAnalytics.trackAction(this)
            }

            // Color details gets the currently selected color under "thdColor".
            val args = ColorDetailsRouter.supportedExtrasMap()
                    .apply { put("thdColor", currentTHDColor.thdColor) }

            // The cast requires the clicked view's context to be a ColorActivity; any other
            // context throws ClassCastException.
            val bundle = getDefaultOptions((it.context as ColorActivity).getColorCordinatorLayout())
            ColorDetailsRouter(it.context).start(ColorDetailsRouter.Data(), bundle, args.toMap())
        }
        // Stored on the shared FAVORITES_HOMEPAGE value, which updateFavoriteStatus passes to the
        // repo with each write.
        FAVORITES_HOMEPAGE.deviceId = DeviceUtils.getDeviceId(context)
    }

    override fun onCheckedChangeBackground(moodCards: HomeRepo.MoodCardsData) {
        currentTHDColor = moodCards
        moodCardBg.setBackgroundColor(Color.rgb(moodCards.thdColor.color.r,
                moodCards.thdColor.color.g,
                moodCards.thdColor.color.b))
        // The one color derived here sets the text colors and the heart tint, so all of them
        // change together with the background.
        val fgColor = moodCards.thdColor.fgColor()
        moodCardColorName.text = moodCards.thdColor.name
        moodCardColorBrand.text = moodCards.thdColor.vendor
        moodCardColorNumber.text = "#${moodCards.thdColor.number}"
        moodCardsMessage.text = moodCards.colorMessage
        // Skipping the placeholder and fade makes the new room image replace the old one in place.
        picasso.load(moodCards.drawable).noPlaceholder().noFade()
                .into(moodCardImageView)
        moodCardColorName.setTextColor(fgColor)
        moodCardColorBrand.setTextColor(fgColor)
        moodCardColorNumber.setTextColor(fgColor)
        moodCardsMessage.setTextColor(fgColor)
        likeUnlike.tintNonRes(fgColor)

        // The favorite lookup runs on the main dispatcher under job, so detaching cancels it
        // before it reaches the heart.
        launch {
            val isFavorite = homeFavoritesRepo.isFavorite(moodCards.thdColor)
            updateFavoriteImage(isFavorite)
        }
    }

    /**
     * This method only forwards to the repo; the heart view is changed by the click handler.
     */
    private fun updateFavoriteStatus(thdColor: THDColor, favorited: Boolean) {
        homeFavoritesRepo.updateFavorite(thdColor, favorited, FAVORITES_HOMEPAGE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first attach can come before any circle selection, so the lookup runs only once a
        // color is stored.
        if (::currentTHDColor.isInitialized) {
            launch {
                updateFavoriteImage(homeFavoritesRepo.isFavorite(currentTHDColor.thdColor))
            }
        }
    }

    override fun onDetachedFromWindow() {
        // cancelChildren stops pending favorite lookups but leaves job active, so launches still
        // work after the view is attached again.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * Read once in init to draw the circles.
     */
    override fun observedColors(): List<HomeRepo.MoodCardsData> =
            homeRepo.getLivingRoomCards()

    override fun refreshFavorites(colors: List<THDColorProvider>) {
        if (Timber.treeCount() != 0) {
            Timber.d("refreshFavorites with new colors => $colors")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Matching uses sameAs on the selected color, and the favorite flag comes from the pushed
        // color with no repo lookup; if no color matches, the heart stays as it is.
        colors.find { it.tHDColor.sameAs(currentTHDColor.thdColor) }?.let {
            updateFavoriteImage(it.tHDColor.favorite)
        }
    }

    /**
     * Changes only the heart's selected state and writes nothing to the repo.
     */
    private fun updateFavoriteImage(favorited: Boolean) {
        likeUnlike.isSelected = favorited
    }
}
