/*
 * Shows one paint color's detail screen and its actions: a header that switches between collapsed
 * and expanded scenes, a snapping room-image gallery paired with a mini gallery, suggestion tabs,
 * and buy, sample, share, favorite, survey, review and image-picker entry points. onCreate
 * resolves the color and hands two lambdas to onSafeCreate. The first builds colorDetail and
 * injects dependencies, and the second inflates views, wires scenes and gallery, and starts the
 * suggestion fetch. The cached ColorDetails in suggestionsRepo feed the buy, sample and share
 * links and survive recreation through the saved state. SharedPreferences counters with separate
 * 30-day pauses decide when the review prompt and survey banner appear. Coroutines run on the main
 * dispatcher under one job that onDestroy cancels.
 */
package com.garbetor.coloryourworld.colordetail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.FileProvider
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Scene
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.qualtrics.digital.IQualtricsCallback
import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.TargetingResult
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFullScreenActivity
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.base.utils.ShareUtils
import com.garbetor.coloryourworld.base.utils.bgColor
import com.garbetor.coloryourworld.base.utils.fgColor
import com.garbetor.coloryourworld.base.views.siims.SIIMSWelcomeFragment
import com.garbetor.coloryourworld.colordetail.R
import com.garbetor.coloryourworld.colordetail.adapters.ColorTabAdapter
import com.garbetor.coloryourworld.colordetail.adapters.MediumImageGalleryAdapter
import com.garbetor.coloryourworld.colordetail.adapters.MiniImageGalleryAdapter
import com.garbetor.coloryourworld.colordetail.analytics.ColorDetailAnalytics
import com.garbetor.coloryourworld.colordetail.data.SuggestionsRepo
import com.garbetor.coloryourworld.colordetail.di.ColorDetailComponent
import com.garbetor.coloryourworld.colordetail.di.ColorDetailModule
import com.garbetor.coloryourworld.colordetail.di.DaggerColorDetailComponent
import com.garbetor.coloryourworld.colordetail.views.MiniGalleryDecoration
import com.garbetor.coloryourworld.network.suggestions.PIPUrlBuilder
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.core.ProductLinkData
import com.garbetor.coloryourworld.shared.data.details.ColorDetail
import com.garbetor.coloryourworld.shared.data.details.ColorDetails
import com.garbetor.coloryourworld.shared.data.details.GalleryItem
import com.garbetor.coloryourworld.shared.data.details.ShareableGalleryData
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.customviews.NestedViewPager
import com.garbetor.thdandroidhelper.extensions.getCompatColor
import com.garbetor.thdandroidhelper.extensions.getDimension
import com.garbetor.thdandroidhelper.extensions.resolveFont
import com.garbetor.thdandroidhelper.extensions.showSnackBar
import com.garbetor.thdandroidhelper.extensions.tintNonRes
import com.garbetor.thdandroidhelper.extensions.updateTextSize
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import com.garbetor.thdandroidhelper.extensions.isVisible
import com.garbetor.thdandroidhelper.extensions.contrastStatusBar
import com.garbetor.thdandroidhelper.userreview.ReviewPromptFragment
import com.garbetor.thdandroidhelper.utils.getDeviceName
import com.garbetor.thdhelper.extensions.millisecondsToDays

import java.io.IOException
import java.util.ArrayList
import java.util.Calendar

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Acts as listener for both galleries, the welcome fragment and the review prompt, and is its own
 * coroutine scope, so launch calls here are children of job.
 */
class ColorDetailActivity : ColorFullScreenActivity(), MiniImageGalleryAdapter.MiniGalleryListener,
    MediumImageGalleryAdapter.MediumItemClickListener, SIIMSWelcomeFragment.SIIMSWelcomeListener, ReviewPromptFragment.ReviewPromptListener, CoroutineScope {

    /**
     * Filled by colorDetailComponent.inject in includeDependencies, so it must not be read before
     * the first onSafeCreate lambda has run.
     */
    @Inject
    lateinit var appConfigManager: AppConfigManager

    @Inject
    lateinit var envRepo: EnvironmentRepo


    /**
     * Return the injected fields; a call made before injection throws
     * UninitializedPropertyAccessException, as with any unset lateinit.
     */
    override fun environmentRepo() = envRepo

    override fun appConfigManager() = appConfigManager


    /**
     * Built in setupGallery. The selection handlers replace its galleryItems list with a new list
     * rather than editing items, and a tap sends it to the full-screen activity.
     */
    private lateinit var shareableGalleryData: ShareableGalleryData
    private lateinit var miniImageGalleryAdapter: MiniImageGalleryAdapter
    private lateinit var mediumImageGalleryAdapter: MediumImageGalleryAdapter
    /**
     * The manager and both scenes are created once in setupScenes and reused for every collapse or
     * expand.
     */
    private lateinit var transitionManager: TransitionManager
    private lateinit var collapsedHeaderScene: Scene
    private lateinit var expandedHeaderScene: Scene
    /**
     * Set in the first onSafeCreate lambda before includeDependencies, because the DI module
     * receives it and every render and URL helper reads it.
     */
    private lateinit var colorDetail: ColorDetail

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Held so that a new sample error and onStop can dismiss the dialog that is already showing,
     * which keeps at most one error dialog open.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Created in onCreate before onSafeCreate, so onStart and the click handlers can track with
     * it.
     */
    lateinit var colorDetailAnalytics: ColorDetailAnalytics
    /**
     * The running suggestions fetch; fetchSuggestions cancels it before starting a new one, and
     * onDestroy cancels it as well.
     */
    private var repoJob: Job? = null
    @Inject
    lateinit var favoriteRepo: FavoritePaperRepo

    /**
     * Parent of every coroutine launched through this scope; cancelling it in onDestroy stops
     * pending favorite lookups from touching views after the screen is gone.
     */
    private val job: CompletableJob = Job()


    /**
     * Launched blocks start on the main thread, so they may update views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    @Inject lateinit var suggestionsRepo: SuggestionsRepo
    /**
     * Built in includeDependencies; it is public, so other classes can read it once onCreate has
     * run.
     */
    lateinit var colorDetailComponent: ColorDetailComponent

    override var showNavigation: Boolean = true

    /**
     * Fallback used only when the intent has no resolvable data URI color and no KEY_COLOR_DETAIL
     * parcelable.
     */
    private fun defaultColor(): THDColor {
        return THDColor(Color(0, 133, 159, 201), "Navy Age Blue", "BEHR", "#420-6", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // A tree count of zero means no Timber tree is planted, so the message would be lost;
        // Log.wtf reports that instead.
        if (Timber.treeCount() != 0) {
            Timber.d("color detail onNewIntent ${intent.data}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // Color resolution order: with a data URI, the router's "thdColor" extra is tried first
        // and then the color parsed from the URI. If both are null, or there is no URI, the
        // KEY_COLOR_DETAIL parcelable is used, and after that defaultColor. For example, a deep
        // link without a thdColor extra ends at resolveTHDColor(uri).
        val color =
            intent.data?.let { uri ->
                ColorDetailsRouter.getExtrasData(intent)["thdColor"] as THDColor? ?:
                ColorDetailsRouter.resolveTHDColor(uri)
            } ?:
            intent.getParcelableExtra<THDColor>("KEY_COLOR_DETAIL") ?: defaultColor()

        // The router's extras map carries the resolved color, and a read-only copy goes into the
        // startup routing data together with the router's primary URI.
        val extras = ColorDetailsRouter.supportedExtrasMap()
        extras["thdColor"] = color

        // Sets the device id on the shared favorites stat before onFavorite can pass that stat to
        // addToFavorite.
        FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS.deviceId = DeviceUtils.getDeviceId(applicationContext)
        val paintAnalytics = PaintBasicAnalytics(DeviceUtils.getDeviceId(this))
        // The "from" query parameter is null when the intent has no data URI or the URI lacks that
        // parameter.
        colorDetailAnalytics = ColorDetailAnalytics(paintAnalytics, intent.data?.getQueryParameter("from"))

        // The second lambda reads injected fields such as sharedPreferences and suggestionsRepo,
        // so it depends on the first lambda having built colorDetail and run the injection.
        super.onSafeCreate(savedInstanceState, StartupRoutingData(ColorDetailsRouter(this).primaryUri(), extras.toMap()), {
            colorDetail = ColorDetail(color, color.bgColor(), color.fgColor())
            includeDependencies(savedInstanceState)
        },{
            setContentView(R.layout.activity_color_detail)
            // Lets a return from the full-screen gallery remap the shared element to the image the
            // user ended on; see exitElementCallback.
            ActivityCompat.setExitSharedElementCallback(this, exitElementCallback)
            // Light status-bar icons are requested only when the computed foreground color is
            // exactly white.
            updateStatusBar(colorDetail.bgColor, colorDetail.fgColor == android.graphics.Color.WHITE)
            setupSiimsLauncher()
            // setupScenes must come first because onCollapseHeader uses the lateinit
            // transitionManager; the header then starts in the collapsed scene.
            setupScenes()
            onCollapseHeader(findViewById<FrameLayout>(R.id.sceneRoot))
            setupGallery()
            fetchSuggestions()

            // views are only counted once the 30-day pause since the last prompt has passed
            if (hasPassed30daysForUserReview())
                increaseColorDetailViewCount()

            // The survey counter has its own last-shown date, so its 30-day pause runs apart from
            // the review prompt's.
            if (hasPassed30daysForSurvey())
                increaseColorDetailViewCountForSurvey()
        })
    }

    /**
     * The active tab uses the bold font resource with BOLD style, and the inactive tab uses the
     * light font with NORMAL style.
     */
    private fun applyActiveTabStyle(textView: TextView) {
        textView.setTypeface(textView.resolveFont(R.font.thd_hn_bold), Typeface.BOLD)
    }

    private fun applyInactiveTabStyle(textView: TextView) {
        textView.setTypeface(textView.resolveFont(R.font.thd_hn_light), Typeface.NORMAL)
    }

    /**
     * Cancels any earlier fetch so that only the latest result is rendered. A null result goes to
     * renderError, and a non-null one goes to renderColorDetails.
     */
    private fun fetchSuggestions() {
        repoJob?.cancel()
        repoJob = launch(Dispatchers.Main) {
            val colorDetails = suggestionsRepo.fetchColorDetails()
            if (colorDetails != null) {
                renderColorDetails(colorDetails)
            } else {
                renderError()
            }
        }
    }

    internal fun renderError() {
        // Nothing is shown when the suggestions could not be loaded
    }

    /**
     * Tabs are built only when both the similar and the coordinating lists have colors; if either
     * list is empty, the tab layout and pager are left as they are.
     */
    internal fun renderColorDetails(colorDetails: ColorDetails) {
        if (!colorDetails.suggestions.similarColors.colors.isEmpty() && !colorDetails.suggestions.coordinatingColors.colors.isEmpty())
            renderSuggestions()

    }

    private fun renderSuggestions() {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<NestedViewPager>(R.id.viewPager)
        tabLayout.makeVisible()
        viewPager.makeVisible()
        viewPager.adapter = ColorTabAdapter(colorDetail.thdColor,supportFragmentManager, this@ColorDetailActivity)
        tabLayout.setupWithViewPager(viewPager)
        // Each tab gets its own TextView as custom view, so the font and size can be set and later
        // swapped by the selection listener.
        for (tabIndex in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(tabIndex)
            if (tab != null) {
                val tabTextView = TextView(this@ColorDetailActivity)
                // The tab layout's first child holds the tab views in index order, so this is the
                // view for tabIndex, which gets a fixed id.
                val tabAtText: View = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(tabIndex)
                tabTextView.gravity = Gravity.CENTER
                tabTextView.text = tab.text
                tabTextView.updateTextSize(getDimension(R.dimen.suggestion_tab_text_size).toFloat())
                // The first tab starts selected, so it gets the active style here; every later tab
                // keeps the default TextView style and the coordinatingColorTab id.
                if (tabIndex == 0) {
                    applyActiveTabStyle(tabTextView)
                    tabAtText.setId(R.id.similarColorTab)
                } else {
                    tabAtText.setId(R.id.coordinatingColorTab)
                }
                tab.customView = tabTextView
            }
        }
        // The casts to TextView rely on the loop above having set a TextView as every tab's custom
        // view.
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                applyActiveTabStyle(tab.customView as TextView)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyInactiveTabStyle(tab.customView as TextView)
            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Asks the nested pager to re-measure for the newly selected page.
                viewPager.reMeasureCurrentPage(position)
            }
        })
    }

    private fun setupSiimsLauncher() {
        findViewById<View>(R.id.siimsLauncherView).setOnClickListener {
            onSiimsLauncherClick()
        }
    }

    private fun setupScenes() {
        // The header transitions are inflated from XML and scoped to rootRL; both scenes share the
        // sceneRoot frame as their container.
        transitionManager = TransitionInflater.from(this).inflateTransitionManager(R.transition.transition_color_detail_header, findViewById<RelativeLayout>(R.id.rootRL))
        collapsedHeaderScene = getCollapsedScene()
        expandedHeaderScene = getExpandedScene()
    }

    /**
     * The View parameter is unused; the signature is the one a layout onClick attribute needs, and
     * onCreate passes sceneRoot only to satisfy it.
     */
    fun onCollapseHeader(view: View) {
        transitionManager.transitionTo(collapsedHeaderScene)
    }

    fun onExpandHeader(view: View) {
        transitionManager.transitionTo(expandedHeaderScene)
    }

    /**
     * Looks up the favorite state in a coroutine and then updates the icon. The lookup is
     * null-safe because the favorite icon may not be in the current view hierarchy when the body
     * runs.
     */
    private fun resetFavHeaderIcon() {
        launch {
            val thdColor = this@ColorDetailActivity.colorDetail.thdColor
            val isFavorite =  favoriteRepo.isFavorite(thdColor)
            findViewById<AppCompatImageView>(R.id.favorite)?.let {
                it.isSelected = isFavorite
                it.tintNonRes(colorDetail.fgColor)
            }
        }
    }

    /**
     * Refreshing on every start picks up favorite changes made on other screens, and the landing
     * is tracked on each start as well.
     */
    override fun onStart() {
        super.onStart()
        resetFavHeaderIcon()
        colorDetailAnalytics.trackState(ColorDetailAnalytics.ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING)
    }

    override fun onResume() {
        super.onResume()

        checkToShowReviewPrompt()
        checkToShowSurvey()
    }

    private fun checkToShowReviewPrompt() {
        // Needs the view count at or above the fragment's threshold, the opt-out flag unset, and
        // the 30-day pause over. Resetting stores now as LAST_SHOWN_DATE, which starts a new
        // pause. For example, a count of 5 with the last prompt 40 days ago shows the prompt, then
        // sets the count to 0 and the date to now.
        if (getColorDetailViewCount() >= ReviewPromptFragment.PAGE_VIEW_COUNT_THRESHOLD && shouldShowReviewPrompt()) {
            val reviewFragment = ReviewPromptFragment.newInstance()
            reviewFragment.show(supportFragmentManager, "ReviewPromptFragment")
            resetColorDetailViewCountForUserReview()
        }
    }

    /**
     * Empty until the targeting callback finds a survey; onSurveyClick opens whatever value it
     * holds.
     */
    var surveyUrl: String = ""
    private fun checkToShowSurvey() {
        // Requires at least SURVEY_PAGE_VIEW_COUNT_THRESHOLD (4) counted views and the survey
        // pause to be over. The count is not reset here, so a blank targeting result leads to a
        // new evaluation on the next resume.
        if (getColorDetailViewCountForSurvey() >= SURVEY_PAGE_VIEW_COUNT_THRESHOLD && shouldShowSurvey()) {
            Qualtrics
                .instance()
                .evaluateTargetingLogic(object: IQualtricsCallback {
                    override fun run(targetingResult: TargetingResult) {
                        val url:String = targetingResult.getSurveyUrl()
                        // The banner is shown only for a non-blank URL, so a click always has a
                        // survey URL to open.
                        if (url.isNotBlank()) {
                            surveyUrl = url
                            findViewById<View>(R.id.v_survey_banner).makeVisible()
                        }
                    }
                })
        }
    }

    /**
     * Inflated with attachToRoot false so the Scene decides when the view enters sceneRoot; the
     * back and share icons are tinted to the foreground color.
     */
    private fun getCollapsedScene(): Scene {
        val sceneRoot = findViewById<FrameLayout>(R.id.sceneRoot)
        val collapsedView = LayoutInflater.from(this).inflate(R.layout.scene_collapsed_color, sceneRoot, false)
        collapsedView.setColorInfoData()
        collapsedView.findViewById<ImageView>(R.id.back).tintNonRes(colorDetail.fgColor)
        collapsedView.findViewById<ImageView>(R.id.share).tintNonRes(colorDetail.fgColor)
        resetFavHeaderIcon()

        return Scene(findViewById<FrameLayout>(R.id.sceneRoot), collapsedView)
    }

    /**
     * The expanded scene gets the same color info but no back or share tinting.
     */
    private fun getExpandedScene(): Scene {
        val sceneRoot = findViewById<FrameLayout>(R.id.sceneRoot)
        val expandedView = LayoutInflater.from(this).inflate(R.layout.scene_expanded_color, sceneRoot, false)
        expandedView.setColorInfoData()
        return Scene(findViewById<FrameLayout>(R.id.sceneRoot), expandedView)
    }

    /**
     * As an extension on View, these findViewById calls search the inflated scene view, not the
     * activity, so each scene's copy of the header is filled in. The number is shown with a
     * leading "#" added in front of the stored value.
     */
    private fun View.setColorInfoData() {
        findViewById<View>(R.id.detailHeader).setBackgroundColor(colorDetail.bgColor)
        findViewById<TextView>(R.id.colorName).text = colorDetail.thdColor.name
        findViewById<TextView>(R.id.colorBrand).text = colorDetail.thdColor.vendor
        findViewById<TextView>(R.id.colorNumber).text = "#" + colorDetail.thdColor.number
        findViewById<TextView>(R.id.colorName).setTextColor(colorDetail.fgColor)
        findViewById<TextView>(R.id.colorBrand).setTextColor(colorDetail.fgColor)
        findViewById<TextView>(R.id.colorNumber).setTextColor(colorDetail.fgColor)
        findViewById<ImageView>(R.id.minMax).tintNonRes(colorDetail.fgColor)
    }

    /**
     * Both adapters start from the same gallery list. PagerSnapHelper makes the medium gallery
     * settle on one item at a time.
     */
    private fun setupGallery() {
        shareableGalleryData = ShareableGalleryData(getGalleryItems(), colorDetail.thdColor)

        val mediumGallery = findViewById<RecyclerView>(R.id.mediumGallery)
        val miniGallery = findViewById<RecyclerView>(R.id.miniGallery)

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(mediumGallery)

        mediumImageGalleryAdapter = MediumImageGalleryAdapter(shareableGalleryData.galleryItems, colorDetail.bgColor, this)
        miniImageGalleryAdapter = MiniImageGalleryAdapter(shareableGalleryData.galleryItems,
            colorDetail.bgColor, getCompatColor(R.color.thdGrayDark), this)

        mediumGallery.adapter = mediumImageGalleryAdapter
        mediumGallery.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // When scrolling stops, the snapped view's adapter position is
                        // highlighted; with no snapped view or no layout manager, position 0 is
                        // used.
                        val snappedActiveItemView = snapHelper.findSnapView(mediumGallery.layoutManager)
                        val pos = snappedActiveItemView?.let {
                            mediumGallery.layoutManager?.getPosition(snappedActiveItemView)
                        } ?: 0
                        onMediumGalleryItemHighlighted(pos)
                    }
                }
            }
        })

        miniGallery.adapter = miniImageGalleryAdapter
        // Spacing for the mini gallery comes from the side and bottom dimension resources.
        miniGallery.addItemDecoration(MiniGalleryDecoration(getDimension(R.dimen.mini_gallery_side_space),
            getDimension(R.dimen.mini_gallery_bottom_space)))
    }

    private fun updateStatusBar(colorInt: Int, whiteText: Boolean) {
        window.contrastStatusBar(colorInt, whiteText)
    }

    /**
     * Builds the component from the application's app component. The module receives this
     * activity, the ColorDetails saved in onSaveInstanceState (null on a fresh start) and
     * colorDetail.
     */
    private fun includeDependencies(savedInstanceState: Bundle?) {
        colorDetailComponent = DaggerColorDetailComponent.builder()
                .appComponent((application as ColorApplication).appComponent)
                .activityModule(ColorDetailModule(
                    this,
                    savedInstanceState?.getParcelable<ColorDetails>("KEY_CACHED_COLOR_DETAILS"),
                    colorDetail
                ))
                .build()

        colorDetailComponent.inject(this)
    }


    /**
     * Stored under the same key that includeDependencies reads, so cached suggestion and order
     * data survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("KEY_CACHED_COLOR_DETAILS", suggestionsRepo.cachedColorDetails)
    }

    /**
     * purchaseUrl is refreshed on every tap because the cached details may arrive after the
     * gallery was set up. The tapped image is the shared element under its transition name, and
     * the return is handled in onActivityReenter and exitElementCallback.
     */
    override fun onMediumItemClick(position: Int, imageView: ImageView) {
        if (Timber.treeCount() != 0) {
            Timber.d("onMediumItemClick: $position")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        val intent = Intent(this@ColorDetailActivity, ColorDetailFullScreenActivity::class.java)

        shareableGalleryData.purchaseUrl = orderUrl()
        intent.putExtra("KEY_GALLERY_SHARE_DATA", shareableGalleryData)
        intent.putExtra("KEY_GALLERY_SELECT_INDEX", position)

        val pair = Pair.create(imageView as View, ViewCompat.getTransitionName(imageView))
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@ColorDetailActivity, pair)
        ActivityCompat.startActivityForResult(this@ColorDetailActivity, intent, 101, options.toBundle())
    }

    override fun onMiniGalleryClick(adapterPosition: Int) {
        onMiniGalleryItemClick(adapterPosition)
    }

    /**
     * Rebuilds the list with only the tapped item selected. For example, with item 0 selected and
     * a tap on 3, item 3 becomes selected, item 0 is deselected and the rest are reused. Both
     * galleries then get the new list and scroll to the tapped position.
     */
    private fun onMiniGalleryItemClick(position: Int) {
        val updatedGalleryItems = shareableGalleryData.galleryItems.mapIndexed { index: Int, galleryItem: GalleryItem ->
            when {
                index == position -> {
                    galleryItem.copy(selected = true)
                }
                galleryItem.selected -> {
                    galleryItem.copy(selected = false)
                }
                else -> galleryItem
            }
        }
        shareableGalleryData.galleryItems = updatedGalleryItems

        mediumImageGalleryAdapter.galleryItems = shareableGalleryData.galleryItems
        findViewById<RecyclerView>(R.id.mediumGallery).scrollToPosition(position)

        miniImageGalleryAdapter.galleryItems = shareableGalleryData.galleryItems
        miniImageGalleryAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.miniGallery).scrollToPosition(position)
    }

    /**
     * Called by the medium gallery's idle scroll and by onActivityReenter; it applies the same
     * single-selection rebuild as onMiniGalleryItemClick.
     */
    private fun onMediumGalleryItemHighlighted(position: Int) {
        val updatedGalleryItems = shareableGalleryData.galleryItems.mapIndexed { index: Int, galleryItem: GalleryItem ->
            when {
                index == position -> {
                    galleryItem.copy(selected = true)
                }
                galleryItem.selected -> {
                    galleryItem.copy(selected = false)
                }
                else -> galleryItem
            }
        }
        shareableGalleryData.galleryItems = updatedGalleryItems

        // Scroll only the mini gallery
        miniImageGalleryAdapter.galleryItems = shareableGalleryData.galleryItems
        miniImageGalleryAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.miniGallery).scrollToPosition(position)
    }

    /**
     * When the user comes back from the full-screen gallery on a different image, the shared
     * element is swapped for the medium gallery view tagged "ColorTransition" plus the new
     * position. For example, leaving at 2 and returning at 5 looks for the tag "ColorTransition5".
     * If no view has that tag, the default mapping stays.
     */
    private val exitElementCallback = object : SharedElementCallback() {
        override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
            reenterState?.let {
                val positionBeforeLeaving = it.getInt("KEY_POSITION_BEFORE_LEAVING")
                val trans = it.getInt("KEY_POSITION_CURRENT")
                if (Timber.treeCount() != 0) {
                    Timber.d("SharedElemCallback trans = $trans")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }

                if (positionBeforeLeaving != trans) {
                    val tagToFind = "ColorTransition$trans"
                    val sharedElement = findViewById<RecyclerView>(R.id.mediumGallery).findViewWithTag<ImageView>(tagToFind)

                    sharedElement?.let {
                        names.clear()
                        names.add(tagToFind)
                        sharedElements.clear()
                        sharedElements[tagToFind] = sharedElement
                    }
                }

                // Cleared after one use, so later exits fall back to the default shared-element
                // mapping.
                reenterState = null
            }
        }
    }

    /**
     * Written by onActivityReenter and read once by exitElementCallback.
     */
    private var reenterState: Bundle? = null
    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)

        // getInt returns 0 for a missing key, so absent positions compare as equal and cause no
        // scrolling.
        reenterState = Bundle(data.extras)
        reenterState?.let {
            val positionBeforeLeaving = it.getInt("KEY_POSITION_BEFORE_LEAVING")
            val trans = it.getInt("KEY_POSITION_CURRENT")
            if (positionBeforeLeaving != trans) {
                // Scrolls before the transition so the target image view exists when
                // exitElementCallback searches for its tag.
                findViewById<RecyclerView>(R.id.mediumGallery).scrollToPosition(trans)
                onMediumGalleryItemHighlighted(trans)
            }

            // The enter transition waits for the gallery's next pre-draw, after the scroll has
            // laid out the new item; the listener removes itself, so it runs only once.
            ActivityCompat.postponeEnterTransition(this)
            val mediumGallery = findViewById<RecyclerView>(R.id.mediumGallery)
            mediumGallery.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    mediumGallery.viewTreeObserver.removeOnPreDrawListener(this)
                    ActivityCompat.startPostponedEnterTransition(this@ColorDetailActivity)
                    return true
                }
            })
        }
    }

    fun onStoreClick(view: View) {
        colorDetailAnalytics.trackAction(ColorDetailAnalytics.ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_STORE_FINDER)
        // The store finder address is fixed and opens through launchUrl, like other in-app web
        // pages.
        launchUrl(storeFinderUrl())
    }

    /**
     * With no cached details or no order data the sample URL is null, and an error dialog appears.
     * Otherwise the URL opens as an external ACTION_VIEW intent when the isAppInstalled check
     * passes, and in the in-app HTML route when it fails.
     */
    fun onOrderSampleClick(view: View) {
        colorDetailAnalytics.trackAction(ColorDetailAnalytics.ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_ORDER_SAMPLE)
        val sample = sampleUrl()

        if(sample != null) {
            if(MiscUtils(this).isAppInstalled("com.garbetor")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sample)))
            } else{
                launchUrl(sample)
            }
        } else {
            onBuySampleError()
        }
    }

    /**
     * orderUrl falls back to a built product link, so the "Server Error!" snackbar in
     * onOrderButtonClick appears only when that builder also returns null.
     */
    fun onBuyOrderClick(view: View) {
        colorDetailAnalytics.trackAction(ColorDetailAnalytics.ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_BUY_PAINT)
        onOrderButtonClick(orderUrl(), view)
    }

    private fun onOrderButtonClick(url: String?, buttonView: View) {
        url?.run{
            if(MiscUtils(this@ColorDetailActivity).isAppInstalled("com.garbetor")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
            } else{
                launchUrl(this)
            }
        } ?: buttonView.showSnackBar("Server Error!", Snackbar.LENGTH_SHORT)

    }

    /**
     * Opening the survey also dismisses the banner, which resets the survey count and pause.
     */
    fun onSurveyClick(view: View) {
        HtmlRouter.defaultLaunch(this, surveyUrl, TAG)
        dismissSurvey()
    }

    fun onSurveyClose(view: View) {
        dismissSurvey()
    }

    /**
     * Any earlier error dialog is dismissed before a new one opens. The Close button has an empty
     * handler, so it only closes the dialog.
     */
    private fun onBuySampleError() {
        errorDialog?.dismiss()
        val mBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        mBuilder.setTitle(R.string.sample_color_error_title)
                .setMessage(R.string.sample_color_error_message)
                .setPositiveButton("Close") { _, _ -> }
        errorDialog = mBuilder.setCancelable(true).show()
    }

    /**
     * Leaving the screen with the banner visible counts as a dismissal, so the survey count resets
     * and a new pause begins.
     */
    override fun onStop() {
        super.onStop()
        dismissSurvey()
        errorDialog?.dismiss()
    }

    /**
     * The reset happens only when the banner is visible, so stopping without a banner leaves the
     * survey counters alone.
     */
    private fun dismissSurvey() {
        findViewById<View>(R.id.v_survey_banner).let {
            if (it.isVisible()) {
                it.makeGone()
                resetColorDetailViewCountForSurvey()
            }
        }
    }

    private fun launchUrl(url: String) {
        HtmlRouter.defaultLaunch(this, url, getScreenNameForAnalytics())
    }

    /**
     * Null when no details are cached or they have no order data.
     */
    private fun sampleUrl(): String? {
        return suggestionsRepo.cachedColorDetails?.orderData?.sampleUrl
    }

    /**
     * Prefers the cached buy URL and otherwise builds a product link from the color's name, number
     * and vendor.
     */
    private fun orderUrl() : String? {
        return suggestionsRepo.cachedColorDetails?.orderData?.buyUrl ?: fallbackUrl()
    }

    private fun fallbackUrl() : String? {
        return PIPUrlBuilder.sampleUrlBuilder(null, productLinkData())
    }

    private fun productLinkData() : ProductLinkData {
        val name = colorDetail.thdColor.name
        val code = colorDetail.thdColor.number
        val vendor = colorDetail.thdColor.vendor
        return ProductLinkData(name, code, vendor)
    }

    override fun getScreenNameForAnalytics(): String = "ColorDetailActivity"

    private fun storeFinderUrl(): String {
        return "https://www.store.example/l/"
    }

    /**
     * Tracks the share tap and then runs the same chooser flow as onShareClick.
     */
    @Throws(IOException::class)
    fun onShare(view: View) {
        colorDetailAnalytics.trackAction(ColorDetailAnalytics.ColorDetailAnalyticsStates.COLOR_SHARE_COLORDETAILS)
        onShareClick()
    }

    /**
     * Builds a single image/png send intent. The subject is the plain text of the HTML body, the
     * text is its styled form, and the attached PNG is served through the FileProvider authority
     * named by provider_name.
     */
    @Throws(IOException::class)
    private fun createShareIntent(): Intent {
        val intent = Intent()
        // Prefers the cached sample URL and otherwise builds a product link, the same preference
        // onShareClick uses.
        val send_link = suggestionsRepo.cachedColorDetails?.orderData?.sampleUrl
            ?: PIPUrlBuilder.sampleUrlBuilder(null, productLinkData())

        intent.action = Intent.ACTION_SEND
        intent.type = "image/png"

        val emailBody = StringBuilder()
            .append("Your friend has shared color found in the Project Color App.")
            .append("<p>Color Name: ").append(colorDetail.thdColor.name).append("</p>")
            .append("<p>Brand Color Number:").append(colorDetail.thdColor.vendor).append(" ").append(colorDetail.thdColor.number).append("</p> ")
            .append(send_link).append(" ").toString()

        val emailBodyHtml = Html.fromHtml(emailBody)

        intent.putExtra(Intent.EXTRA_SUBJECT, emailBodyHtml.toString())
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.provider_name),
            ShareUtils.makeShareBitmap(colorDetail.thdColor, this)))
        intent.putExtra(Intent.EXTRA_TEXT, emailBodyHtml)
        return intent
    }

    private fun share(shareIntent: Intent) {
        startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.share_color)))
    }

    /**
     * Toggles membership based on the current stored state, then re-reads it to update the header
     * icon. Adding passes the favorites stat whose device id onCreate set.
     */
    fun onFavorite(view: View) {
        launch {
            val color = colorDetail.thdColor
            if (favoriteRepo.isFavorite(color)) {
                favoriteRepo.removeFromFavorite(color)
            } else {
                favoriteRepo.addToFavorite(color, FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS)
            }
            resetFavHeaderIcon()
        }
    }

    /**
     * Routes through onBackPressed, so an open welcome fragment closes instead of the activity.
     */
    fun onBack(view: View) {
        onBackPressed()
    }

    /**
     * The shared link prefers the cached sample URL, unlike orderUrl, which prefers the buy URL;
     * both fall back to the same built product link.
     */
    @Throws(IOException::class)
    fun onShareClick() = shareColor(colorDetail.thdColor, suggestionsRepo.cachedColorDetails?.orderData?.sampleUrl
        ?: PIPUrlBuilder.sampleUrlBuilder(null, productLinkData()))

    /**
     * Cancelling job also cancels every coroutine launched through this activity's scope,
     * including pending favorite lookups.
     */
    override fun onDestroy() {
        super.onDestroy()
        repoJob?.cancel()
        job.cancel()
    }

    /**
     * Reuses a welcome fragment that is already in the manager by showing it. Otherwise it adds a
     * new one over the content root with slide animations.
     */
    private fun showWelcomeFragment() {
        val existingSIIM = supportFragmentManager.findFragmentByTag("SIIMSWelcomeFragment")
        if (existingSIIM != null) {
            supportFragmentManager
                .beginTransaction()
                .apply { show(existingSIIM) }
                .commit()
            return
        }
        val newSIIMS = SIIMSWelcomeFragment()
        supportFragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(R.animator.siims_side_up, R.animator.siims_side_down)
                add(android.R.id.content, newSIIMS, newSIIMS.TAG)
            }
            .commit()
    }

    /**
     * Removes the welcome fragment with the same slide animations and does nothing when none is
     * present.
     */
    private fun closeWelcomeFragment() {
        val existingSIIMS = supportFragmentManager.findFragmentByTag("SIIMSWelcomeFragment")
        if (existingSIIMS != null) {
            supportFragmentManager
                .beginTransaction()
                .apply {
                    setCustomAnimations(R.animator.siims_side_up, R.animator.siims_side_down)
                    remove(existingSIIMS)
                }
                .commit()
        }
    }

    private fun onSiimsLauncherClick() {
        launchSIIMSOrWelcome()
    }

    override fun onWelcomeClose() {
        closeWelcomeFragment()
    }

    /**
     * Closes the welcome fragment and then opens the image picker.
     */
    override fun onWelcomeProceed() {
        closeWelcomeFragment()
        launchSIIMS()
    }

    /**
     * Turns the prompt off for good and opens the app's store listing. If no app handles the
     * market: scheme, it falls back to the https store page.
     */
    override fun onYesClick() {
        dontshowReviewPromptAgain()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.garbetor.coloryourworld")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.garbetor.coloryourworld")))
        }

    }

    /**
     * Both dismissals reset the view count and start a new 30-day pause instead of opting out.
     */
    override fun onRemindMeLaterClick() {
        resetColorDetailViewCountForUserReview()
    }

    override fun onCancelEmailClick() {
        resetColorDetailViewCountForUserReview()
    }

    /**
     * Turns the prompt off and opens an email chooser whose body ends with device name, OS release
     * and app version. A failed version lookup leaves that line empty, and having no email app is
     * ignored.
     */
    override fun onSendUsEmailClick() {
        dontshowReviewPromptAgain()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "help@store.example", null))
        intent.putExtra(Intent.EXTRA_SUBJECT,"What can we do to improve Project Color?")
        val deviceName = "Device Name: " + getDeviceName()
        val osVers = "OS Version: " + Build.VERSION.RELEASE
        val versionName: String = try {
            "App Version: " + packageManager.getPackageInfo(packageName, 0).versionName + " "
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        intent.putExtra(Intent.EXTRA_TEXT, """




            Our goal is to provide you with the best experience. Thank you for taking the time to leave us your feedback!


            -----
            $deviceName
            $osVers
            $versionName
        """.trimIndent())
        try {
            startActivity(Intent.createChooser(intent, "Contact store.example"))
        } catch (ex: android.content.ActivityNotFoundException) {
            // No email applications available so can do nothing.
        }
    }

    /**
     * The first launch shows the welcome fragment, and later launches go straight to the image
     * picker.
     */
    private fun launchSIIMSOrWelcome() {
        if (isSIIMSWelcomeShown()) {
            launchSIIMS()
        } else {
            launchSIIMSWelcome()
        }
    }

    private fun launchSIIMSWelcome() {
        showWelcomeFragment()
        // The flag is written when the welcome is shown, so closing it without proceeding still
        // counts as seen.
        markSIIMSWelcomeShown()
    }

    private fun markSIIMSWelcomeShown() {
        val editor = sharedPreferences.edit()
        editor.putBoolean("APP_SIIMS_WELCOME", true)
        editor.apply()
    }

    private fun isSIIMSWelcomeShown(): Boolean {
        return sharedPreferences.getBoolean("APP_SIIMS_WELCOME", false)
    }

    /**
     * Opens the image picker for the "myspace" destination with this color; the purchase URL is
     * the sample URL and may be null.
     */
    private fun launchSIIMS() {
        val extras = ImagePickerRouter.supportedExtrasMap()

        val destination =
            ImagePickerDestination(
                "myspace",
                colorDetail.thdColor,
                purchaseUrl = sampleUrl()
            )

        extras["dest"] = destination

        ImagePickerRouter(this).start(ImagePickerRouter.Data(), extras = extras.toMap())
    }

    /**
     * An open welcome fragment swallows the back press. Otherwise the activity finishes with a
     * slide-out animation.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("SIIMSWelcomeFragment")
        if (fragment != null) {
            closeWelcomeFragment()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
        }
    }

    private fun getColorDetailViewCount(): Int {
        return sharedPreferences.getInt("COLOR_DETAIL_VIEW_COUNT", 0)
    }

    private fun getColorDetailViewCountForSurvey(): Int {
        return sharedPreferences.getInt(SURVEY_COLOR_DETAIL_VIEW_COUNT, 0)
    }

    /**
     * commit writes synchronously, so the zero count and new last-shown time are stored before the
     * next check reads them.
     */
    private fun resetColorDetailViewCountForUserReview() {
        sharedPreferences.edit().let {
            it.putInt("COLOR_DETAIL_VIEW_COUNT", 0)
            val cal = Calendar.getInstance()
            it.putLong("LAST_SHOWN_DATE", cal.timeInMillis)
            it.commit()
        }
    }

    private fun resetColorDetailViewCountForSurvey() {
        sharedPreferences.edit().let {
            it.putInt(SURVEY_COLOR_DETAIL_VIEW_COUNT, 0)
            val cal = Calendar.getInstance()
            it.putLong(SURVEY_LAST_SHOWN_DATE, cal.timeInMillis)
            it.commit()
        }
    }

    private fun increaseColorDetailViewCount() {
        sharedPreferences.edit().let {
            // Reads the stored count and writes it back plus one, so each counted creation adds
            // exactly one view.
            it.putInt("COLOR_DETAIL_VIEW_COUNT", getColorDetailViewCount() + 1)
            it.commit()
        }
    }

    private fun increaseColorDetailViewCountForSurvey() {
        sharedPreferences.edit().let {
            it.putInt(SURVEY_COLOR_DETAIL_VIEW_COUNT, getColorDetailViewCountForSurvey() + 1)
            it.commit()
        }
    }

    /**
     * The flag defaults to true, so the prompt stays allowed until onYesClick or
     * onSendUsEmailClick turns it off.
     */
    private fun shouldShowReviewPrompt() : Boolean {
        return sharedPreferences.getBoolean("SHOULD_SHOW_REVIEW_PROMPT", true) && hasPassed30daysForUserReview()
    }

    private fun shouldShowSurvey() : Boolean {
        return hasPassed30daysForSurvey()
    }

    private fun dontshowReviewPromptAgain() {
        sharedPreferences.edit().let {
            it.putBoolean("SHOULD_SHOW_REVIEW_PROMPT", false)
            it.commit()
        }
    }

    /**
     * A date that was never stored reads as 0, so the elapsed time is huge and the check passes on
     * first use. Otherwise more than 30 days, as millisecondsToDays computes them, must have
     * passed since the last reset.
     */
    private fun hasPassed30daysForUserReview(): Boolean {
        val lastDateShown = getUserReviewLastShownDate()
        val cal = Calendar.getInstance()
        val now = cal.timeInMillis
        val deltaDays = (now - lastDateShown).millisecondsToDays()
        return deltaDays > 30
    }

    private fun getUserReviewLastShownDate(): Long {
        return sharedPreferences.getLong("LAST_SHOWN_DATE", 0)
    }

    /**
     * Same rule as hasPassed30daysForUserReview, but it reads the survey's own last-shown date.
     */
    private fun hasPassed30daysForSurvey(): Boolean {
        val lastDateShown = getSurveyLastShownDate()
        val cal = Calendar.getInstance()
        val now = cal.timeInMillis
        val deltaDays = (now - lastDateShown).millisecondsToDays()
        return deltaDays > 30
    }

    private fun getSurveyLastShownDate(): Long {
        return sharedPreferences.getLong(SURVEY_LAST_SHOWN_DATE, 0)
    }

    companion object {

        const val TAG: String = "ColorDetailActivity"
        /**
         * At least four counted detail views are needed before the survey targeting is evaluated.
         */
        const val SURVEY_PAGE_VIEW_COUNT_THRESHOLD = 4
        const val SURVEY_COLOR_DETAIL_VIEW_COUNT = "SURVEY_COLOR_DETAIL_VIEW_COUNT"
        const val SURVEY_LAST_SHOWN_DATE = "SURVEY_LAST_SHOWN_DATE"

        /**
         * Only the first item starts selected, matching the single-selection rule of the gallery
         * handlers above.
         */
        fun getGalleryItems(): List<GalleryItem> {
            return listOf(
                GalleryItem(R.drawable.img_kitchen_1, true),
                GalleryItem(R.drawable.img_kitchen_2, false),
                GalleryItem(R.drawable.img_bedroom_2, false),
                GalleryItem(R.drawable.img_bedroom_3, false),
                GalleryItem(R.drawable.img_bedroom_1, false),
                GalleryItem(R.drawable.img_bathroom_1, false),
                GalleryItem(R.drawable.img_bathroom_2, false),
                GalleryItem(R.drawable.img_living_1, false),
                GalleryItem(R.drawable.img_living_2, false),
                GalleryItem(R.drawable.img_dining_1, false),
                GalleryItem(R.drawable.img_exterior_1, false),
                GalleryItem(R.drawable.img_exterior_2, false),
                GalleryItem(R.drawable.img_exterior_3, false),
                GalleryItem(R.drawable.img_exterior_5, false)
            )
        }
    }
}

/**
 * Builds one targeted intent per app that handles text/plain sends. The first is the chooser's
 * target and the rest are its initial intents. Packages whose name contains "android.gm" get a
 * subject and HTML text. The others get "sms_body" and text. All attach the PNG through the
 * FileProvider. With no matching apps, the chooser offers the bare text intent.
 */
@Throws(IOException::class)
fun Activity.shareColor(thdColor: THDColor, send_link: String) {
    // This plain-text send intent is used only to find apps, and it becomes the chooser target
    // when none are found.
    val sendIntent = Intent(Intent.ACTION_SEND)
    sendIntent.type = "text/plain"
    val shareIntents = ArrayList<Intent>()
    // Flags of 0 return every activity that can handle a plain-text send.
    val resInfo = packageManager.queryIntentActivities(sendIntent, 0)
    var packageName: String
    if (!resInfo.isEmpty()) {
        val totalApps = resInfo.size
        for (i in 0 until totalApps) {
            packageName = resInfo[i].activityInfo.packageName

            // These apps get a fixed subject and an HTML body with name, vendor, number and link.
            if (packageName.contains("android.gm")) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "image/png"

                val emailBody = StringBuilder()
                    .append("<p>").append(thdColor.name).append("</p>")
                    .append("<p>").append(thdColor.vendor).append(" ").append(thdColor.number).append("</p> ")
                    .append(send_link).append(" ").toString()

                val emailBodyHtml = Html.fromHtml(emailBody)
                intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this paint color I found on store.example")
                // makeShareBitmap runs once per matching app, so each intent attaches its own PNG
                // through the FileProvider.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.provider_name),
                    ShareUtils.makeShareBitmap(thdColor, this)))
                intent.putExtra(Intent.EXTRA_TEXT, emailBodyHtml)
                intent.setPackage(resInfo[i].activityInfo.packageName)
                shareIntents.add(intent)
            } else {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/png"

                val emailBody = StringBuilder()
                    .append("Check out this paint color I found on store.example")
                    .append("<p>").append(thdColor.name).append("</p>")
                    .append("<p>").append(thdColor.vendor).append(" ").append(thdColor.number).append("</p> ")
                    .append(send_link).append(" ").toString()

                val smsBody = Html.fromHtml(emailBody)
                // The "sms_body" extra gets the plain text of the HTML body, while EXTRA_TEXT gets
                // the styled version.
                intent.putExtra("sms_body", smsBody.toString())


                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.provider_name),
                    ShareUtils.makeShareBitmap(thdColor, this)))
                intent.putExtra(Intent.EXTRA_TEXT, smsBody)
                intent.setPackage(resInfo[i].activityInfo.packageName)
                shareIntents.add(intent)
            }
        }

    }
    // The first per-app intent becomes the chooser's target and the rest are initial intents. For
    // example, with three matching apps, the first is the target and two are added as initial
    // intents. With no matches, the array is empty.
    val shareIntent = Intent.createChooser(if (shareIntents.isEmpty()) sendIntent else shareIntents.removeAt(0),
        resources.getString(R.string.share_color))
    shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toTypedArray())
    startActivity(shareIntent)
}
