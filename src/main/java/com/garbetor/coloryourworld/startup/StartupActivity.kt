/*
 * Runs the app's splash and startup screen. After injecting its dependencies it plays a splash
 * animation, loads remote app config and migrates user data, then either forces an upgrade or
 * prefetches home content, popular colors and imported Pinterest boards. StartupNavigator is told
 * about each lifecycle step and calls back into the internal methods here to show the animation,
 * the environment selector, the tutorial or the next screen. The two prefetches write into
 * injected mutable lists, and the board prefetch sets the splash view's startupDone once it has
 * nothing left to wait for. The tutorial pager records the snapped page so back presses can step
 * backwards through it.
 */
package com.garbetor.coloryourworld.startup

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFullScreenActivity
import com.garbetor.coloryourworld.base.base.NoDependencyChecksActivity
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.base.routing.StartupRouter
import com.garbetor.coloryourworld.base.startup.prefetch.HomePrefetcher
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.network.colorwall.ColorWallService
import com.garbetor.coloryourworld.network.colorwall.PopularColorGridMapper
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.defaultShouldRetry
import com.garbetor.coloryourworld.network.pinterest.PinterestPinsMapper
import com.garbetor.coloryourworld.network.pinterest.PinterestService
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.ColorGridResponse
import com.garbetor.coloryourworld.shared.data.colors.ColorWallUriBuilder
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestPin
import com.garbetor.coloryourworld.shared.data.pinterest.PaginatedPins
import com.garbetor.coloryourworld.shared.data.pinterest.PinterestUriBuilder
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.coloryourworld.startup.analytics.StartupAnalytics
import com.garbetor.coloryourworld.startup.di.DaggerStartupComponent
import com.garbetor.coloryourworld.startup.migration.MigrationHelper
import com.garbetor.coloryourworld.startup.navigation.StartupNavigator
import com.garbetor.coloryourworld.startup.tutorial.TutorialAdapter
import com.garbetor.thdandroidhelper.configuration.ConfigView
import com.garbetor.thdandroidhelper.configuration.ConfiguratorData
import com.garbetor.thdandroidhelper.extensions.getAppVersionCode
import com.garbetor.thdandroidhelper.extensions.getAppVersionName
import com.garbetor.thdandroidhelper.extensions.getDefaultOptions
import com.garbetor.thdandroidhelper.extensions.getDimension
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.snapview.RecyclerViewSnapHelper
import com.garbetor.thdandroidhelper.snapview.SnapIndicator

import java.util.ArrayList

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Splash and startup screen. Its coroutine scope runs on the main dispatcher under job; onStop
 * cancels the work running in it, and the scope stays usable when the screen comes back.
 */
class StartupActivity : ColorFullScreenActivity(), NoDependencyChecksActivity, SplashAnimationView.SplashAnimationListener, SnapIndicator.SnapListener, CoroutineScope {

    @Inject
    lateinit var startupNavigator: StartupNavigator

    @Inject
    lateinit var colorApplication: ColorApplication

    @Inject
    lateinit var envRepo: EnvironmentRepo

    @Inject
    lateinit var appConfigManager: AppConfigManager

    @Inject
    lateinit var thdNetworkExecutor: THDNetworkExecutor

    @Inject
    lateinit var externalNetworkExecutor: ExternalNetworkExecutor

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var homeRepo: HomeRepo

    /**
     * Filled in place by prefetchPopularColors. It is cleared and refilled only when the request
     * succeeds, so a failed fetch leaves the previous contents in it.
     */
    @Inject
    lateinit var popularColors: MutableList<THDColor>

    /**
     * Cleared at the start of every board prefetch, then appended to from the IO dispatcher as
     * each board's pins arrive.
     */
    @Inject
    lateinit var pinterestBoards: MutableList<MappedPinterestBoard>

    @Inject
    lateinit var favoriteRepo: FavoritePaperRepo

    override var showNavigation = false
    /**
     * Set only by showTutorialScreen and not cleared anywhere in this class, so once the tutorial
     * has been shown, back presses keep taking the tutorial branch.
     */
    private var tutorialView: RecyclerView? = null
    /**
     * Updated through onSnapped. Back presses step it down by one until it reaches 0.
     */
    private var currentTutorialPosition = 0

    /**
     * Also returned as the analytics screen name.
     */
    private val TAG = "StartupActivity"

    override fun getScreenNameForAnalytics(): String {
        return TAG
    }

    override fun appConfigManager(): AppConfigManager {
        return appConfigManager
    }

    override fun environmentRepo(): EnvironmentRepo {
        return envRepo
    }

    private var splashAnimationView: SplashAnimationView? = null
    private var routingData: StartupRoutingData? = null

    /**
     * The layout is set before the navigator's onCreate. routingData is read from the launching
     * intent here so navigateToFeatureScreen can forward a redirect later. The analytics build
     * number is assigned before the startup state is tracked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState, null, { includeDependencies(savedInstanceState) }) {
            setContentView(R.layout.activity_splash)
            startupNavigator.onCreate(this, savedInstanceState)
            routingData = StartupRouter.checkRedirection(intent)
            PaintBasicAnalytics.buildNumber = "android color app ${getAppVersionName()}"
            StartupAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(this)))
                .trackState(StartupAnalytics.StartUpAnalyticsStates.STARTUP_ANALYTICS)
        }
    }

    private fun includeDependencies(savedInstanceState: Bundle?) {
        DaggerStartupComponent.builder()
            .appComponent((application as ColorApplication).appComponent)
            .build()
            .inject(this)
    }

    internal fun showEnvironmentSelector() {
        showDebugView()
    }

    /**
     * Adds a full-screen splash view on top of the existing content and keeps a reference to it.
     * Until this has run, starting and stopping the animation do nothing.
     */
    internal fun addSplashAnimationView() {
        val splashAnimationView = SplashAnimationView(this)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addContentView(splashAnimationView, params)

        this.splashAnimationView = splashAnimationView
    }

    internal fun startSplashAnimation() {
        splashAnimationView?.let {
            // The isRunning check keeps a second call during the animation from reloading config
            // or repeating the migration. Both happen only when a fresh animation run begins.
            if (!it.isRunning) {
                it.makeVisible()
                it.start()
                initializeConfigData()
                migrateUserData()
            }
        }
    }

    private fun migrateUserData() {
        MigrationHelper.migrateFromVersion(this, colorApplication, favoriteRepo, sharedPreferences)
    }

    /**
     * The success callback compares the running version code, as a string, against the config's
     * unsupportedVersionCodes. For example, with a set holding "42" and version code 42, the user
     * gets the force-upgrade dialog. A null config or null set counts as supported, and startup
     * continues.
     */
    private fun initializeConfigData() {
        val onSuccess = {
            val config = colorApplication.appConfig
            val unsupportedCodeSet = config?.unsupportedVersionCodes
            if (unsupportedCodeSet?.contains(getAppVersionCode().toString()) == true) {
                onForceUpgrade()
            } else {
                onStartupDone()
            }
        }
        val onFail = {
            onStartupFail()
        }
        appConfigManager.initializeConfigData(onSuccess, onFail)
    }

    /**
     * The dialog is not cancelable, so its OK button, which opens the store and finishes the
     * activity, is the only way out.
     */
    private fun onForceUpgrade(){
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle(R.string.force_upgrade_title)
            .setMessage(R.string.force_upgrade_description)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                navigatePlayStore()
            }
        builder.setCancelable(false).show()
    }

    /**
     * A failed config load closes the screen without a retry.
     */
    private fun onStartupFail(){
        finish()
    }

    /**
     * Hides and cancels the splash view if one was added. The isInitialized check is needed
     * because reading a lateinit field before it is assigned throws.
     */
    internal fun stopSplashAnimation() {
        splashAnimationView?.let {
            it.makeGone()
            it.cancel()
        }
        if (::mainHandler.isInitialized) {
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    private lateinit var mainHandler: Handler

    /**
     * Starts the three prefetches without waiting for any of them. Only the board prefetch sets
     * the splash view's startupDone, so the popular-color fetch can still be running when it is
     * set.
     */
    fun onStartupDone() {
        if (Timber.treeCount() != 0) {
            Timber.e("onStartupDone")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        prefetchHomeContent()
        prefetchPopularColors()
        prefetchImportedPinterestBoards()
    }

    /**
     * The completion callback passed to HomePrefetcher is empty, so nothing here waits for home
     * content.
     */
    private fun prefetchHomeContent() {
        HomePrefetcher.prefetchContent(this, homeRepo, picasso, (applicationContext as ColorApplication).proxy) {

        }
    }

    private var jobFetchPopularColor: Job? = null
    private fun prefetchPopularColors() {
        // Cancelling the previous job keeps a repeated onStartupDone from running two fetches that
        // both rewrite popularColors.
        jobFetchPopularColor?.cancel()
        jobFetchPopularColor = launch(Dispatchers.IO) {
            val data = thdNetworkExecutor.execute(PopularColorGridMapper()) {
                val apiService = (applicationContext as ColorApplication)
                    .appComponent.thdRetrofit().create(ColorWallService::class.java)
                // The !! operators throw inside the request block when the app config or the
                // Popular endpoint is null.
                val call = apiService.getNavBar(
                    ColorWallUriBuilder.getNavBarEndpoint(colorApplication.appConfig!!, "Popular")!!
                )
                // Retry with a doubling delay while the failure is retryable
                var currentDelay = 100L
                // At most three attempts. Attempts 0 and 1 may retry after 100 ms and then 200 ms,
                // while attempt 2 rethrows whatever it gets. Errors that defaultShouldRetry
                // rejects are rethrown at once.
                repeat(3) { attempt ->
                    try {
                        // A Retrofit Call can be executed only once, so any retry runs a clone of
                        // it.
                        return@execute (if (call.isExecuted) call.clone() else call).execute()
                    } catch (e: Exception) {
                        if (attempt == 2 || !defaultShouldRetry(e)) {
                            throw e
                        }
                    }
                    delay(currentDelay)
                    currentDelay *= 2
                }
                // Reached only if the loop ends without returning or throwing, which the attempt
                // == 2 check does not allow.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }

            // On success the list is replaced with the grid's colors. The cast and the !! on
            // colorGrid throw if the mapped data is another type or has no grid.
            if (data is Result.Success) {
                popularColors.clear()
                popularColors.addAll((data.data as ColorGridResponse).colorGrid!!.colors)
            } else if (data is Result.ErrorResult) {
                ColorGridResponse(
                    null, Error(data.networkError)
                )
            }
        }
    }

    private var jobFetchBoards: Job? = null
    /**
     * Fetches only when both an access token and a list of imported board IDs are stored.
     * Otherwise startupDone is set at once, since there is nothing to wait for.
     */
    private fun prefetchImportedPinterestBoards() {
        pinterestBoards.clear()
        val accessToken = sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null)
        val importedBoardIds = sharedPreferences.getString("PINTEREST_IMPORTED_BOARDS_ID", null)
        if (accessToken == null || importedBoardIds == null) {
            splashAnimationView?.startupDone = true
            return
        }

        jobFetchBoards?.cancel()
        jobFetchBoards = launch(Dispatchers.IO) {
            if (Timber.treeCount() != 0) {
                Timber.d("deferred before")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            val deferredList = ArrayList<Deferred<Result<PaginatedPins>?>>()
            // Board IDs are stored joined by ':'. For example, "a:b" starts two concurrent
            // requests, one per board, before any of them is awaited.
            importedBoardIds.split(":").forEach {
                if (Timber.treeCount() != 0) {
                    Timber.d("deferred get board $it")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                val deferred = async(Dispatchers.IO) {
                    getPinsFromBoard(it, accessToken)
                }
                deferredList.add(deferred)
            }

            if (Timber.treeCount() != 0) {
                Timber.d("deferred await")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            // Results are awaited in the order of the stored IDs, so a slow first board delays
            // handling of the rest even if they finished earlier.
            deferredList.forEach {
                val data = it.await()
                when (data) {
                    is Result.Success -> {
                        // Boards with no pins are skipped, because the board's id, name, counts
                        // and image are all taken from its first pin.
                        if (data.data.pins.size > 0) {
                            if (Timber.treeCount() != 0) {
                                Timber.d("boardId " + data.data.pins[0].boardId)
                            } else {
                                Log.wtf("THDLogger", "Logger has not been initialized")
                            }
                            val cover = ArrayList<MappedPinterestPin>()
                            cover.addAll(data.data.pins)

                            pinterestBoards.add(
                                MappedPinterestBoard(
                                data.data.pins[0].boardId,
                                data.data.pins[0].boardName,
                                data.data.pins[0].boardCounts,
                                data.data.pins[0].image_large_url,
                                    cover))
                            // Re-sorting after each add keeps the list ordered by the created_at
                            // of each board's first pin, largest first.
                            if (pinterestBoards.size > 1) {
                                pinterestBoards.sortByDescending { pins -> pins.pins.get(0).created_at }
                            }
                        }
                        if (Timber.treeCount() != 0) {
                            Timber.d("deferred size ${data.data.pins.size}")
                        } else {
                            Log.wtf("THDLogger", "Logger has not been initialized")
                        }
                    }
                    is Result.ErrorResult -> {
                        if (Timber.treeCount() != 0) {
                            Timber.d("deferred prefetch pin error ${data.networkError.statusCode}")
                        } else {
                            Log.wtf("THDLogger", "Logger has not been initialized")
                        }
                        // A 401 removes the stored token with a synchronous commit, so later
                        // prefetches return early until a new token is saved.
                        if (data.networkError.statusCode == 401) {
                            sharedPreferences.edit().run {
                                putString("PINTEREST_ACCESS_TOKEN", null)
                                commit()
                            }
                        }
                    }
                    // A null result is skipped, the same as an empty board.
                    null -> Unit
                }
            }
            // Set only after every board has been awaited. If the job is cancelled before that,
            // this line is not reached.
            splashAnimationView?.startupDone = true
            if (Timber.treeCount() != 0) {
                Timber.d("deferred animation done")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
        }
    }

    /**
     * Fetches one board's pins through the external executor and the plain retrofit() instance. It
     * uses the same three-attempt, doubling-delay retry as the popular-color request.
     */
    suspend fun getPinsFromBoard(boardId: String, accessToken: String): Result<PaginatedPins> {
        return externalNetworkExecutor.execute(
            PinterestPinsMapper()
        ) {
            val apiService = (applicationContext as ColorApplication)
                .appComponent.retrofit().create(PinterestService::class.java)
            val call = apiService.getPins(
                PinterestUriBuilder.buildPinsEndpoint(boardId, accessToken)!!
            )
            // Retry with a doubling delay while the failure is retryable
            var currentDelay = 100L
            repeat(3) { attempt ->
                try {
                    return@execute (if (call.isExecuted) call.clone() else call).execute()
                } catch (e: Exception) {
                    if (attempt == 2 || !defaultShouldRetry(e)) {
                        throw e
                    }
                }
                delay(currentDelay)
                currentDelay *= 2
            }
            throw IllegalStateException("Unknown exception from executeWithRetry")
        }
    }

    /**
     * What follows the splash is left to the navigator.
     */
    override fun onAnimationEnd() {
        startupNavigator.onSplashAnimationEnd(this)
    }

    override fun onStart() {
        super.onStart()
        startupNavigator.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        // Every prefetch is cancelled when the screen stops; the scope's parent job stays active.
        HomePrefetcher.cancel()
        jobFetchPopularColor?.cancel()
        jobFetchBoards?.cancel()
        job.cancelChildren()
        startupNavigator.onStop(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        startupNavigator.onSaveInstance(this, outState)
    }

    /**
     * After a debug environment is submitted, the navigator is told with false. onConfigCancel
     * passes true instead.
     */
    override fun onConfigSubmit(configViewsMap: Map<ConfigView, ConfiguratorData?>) {
        super.onConfigSubmit(configViewsMap)
        if (Timber.treeCount() != 0) {
            Timber.d("onConfigSubmitted: ${envRepo.environment}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        startupNavigator.onEnvironmentChanged(this, null, false)
    }

    override fun onConfigCancel(configViewsMap: Map<ConfigView, ConfiguratorData?>?) {
        super.onConfigCancel(configViewsMap)
        // The navigator hears about a cancel only when a map was passed in.
        configViewsMap?.let { startupNavigator.onEnvironmentChanged(this, null, true) }
    }

    /**
     * Shows the placeholder, then opens either home or the redirect target read from the launching
     * intent. The transition options are centered on the root view and sized imageButtonSize on
     * both axes; for example, a 1080x1920 root centers at 540, 960. The activity then finishes
     * after the transition.
     */
    internal fun navigateToFeatureScreen() {
        findViewById<View>(R.id.splashPlaceholder).makeVisible()
        val startupRootView = findViewById<FrameLayout>(R.id.startupRootView)
        val defaultOptions = getDefaultOptions(
            startupRootView,
            startupRootView.width / 2,
            startupRootView.height / 2,
            getDimension(R.dimen.imageButtonSize),
            getDimension(R.dimen.imageButtonSize))
        if (routingData == null) {
            HomeRouter(this).start(HomeRouter.Data(), defaultOptions)
        } else {
            THDRouter.start(this, routingData!!.destination, defaultOptions, routingData!!.extras)
        }
        finishAfterTransition()
    }

    private fun moveToNextTutorial(position: Int) {
        tutorialView?.smoothScrollToPosition(position + 1)
    }

    /**
     * Lays a horizontal, snapping RecyclerView over the current content, starting at
     * tutorialPageIndex. The adapter's finish callback leaves for the feature screen, and its next
     * callback smooth-scrolls one page on. SnapIndicator reports each snapped page to onSnapped.
     */
    internal fun showTutorialScreen(startupActivity: StartupActivity, tutorialPageIndex: Int) {
        val tutorialView = RecyclerView(this)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addContentView(tutorialView, params)

        val adapter = TutorialAdapter(this, {
            navigateToFeatureScreen()
        }, { position ->
            moveToNextTutorial(position)
        })
        tutorialView.adapter = adapter
        val layoutManager = LinearLayoutManager(startupActivity, RecyclerView.HORIZONTAL, false).apply {
            scrollToPosition(tutorialPageIndex)
        }
        tutorialView.layoutManager = layoutManager

        val snapHelper = RecyclerViewSnapHelper()
        snapHelper.attachToRecyclerView(tutorialView)
        tutorialView.addItemDecoration(SnapIndicator(-1, -1, snapListener = this))
        this.tutorialView = tutorialView
    }

    /**
     * Back first closes the debug view, then walks back through the tutorial. Only outside both
     * does it cancel config loading and run the normal back handling.
     */
    override fun onBackPressed() {
        when {
            isDebugViewVisible() -> hideDebugView()
            isTutorialVisible() -> moveToPreviousTutorialOrExit()
            else -> {
                appConfigManager.cancel()
                super.onBackPressed()
            }
        }
    }

    private fun isTutorialVisible(): Boolean {
        return tutorialView != null
    }

    /**
     * At page 0 this exits through the superclass back handling, which skips
     * appConfigManager.cancel. On later pages it jumps back one page without smooth scrolling.
     */
    private fun moveToPreviousTutorialOrExit() {
        tutorialView?.let {
            if (currentTutorialPosition <= 0) {
                super.onBackPressed()
            } else {
                currentTutorialPosition--
                it.scrollToPosition(currentTutorialPosition)
            }
        }
    }

    override fun onSnapped(position: Int) {
        currentTutorialPosition = position
    }

    private val job = Job()

    /**
     * Dispatchers.Main is the default here. Launches that pass Dispatchers.IO switch threads but
     * stay children of job, so cancelChildren in onStop still reaches them.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Tries the store app's market URI first and, if starting it throws, the web store page. The
     * activity finishes in every case, with no exit animation.
     */
    private fun navigatePlayStore() {
        val appPackageName = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: java.lang.Exception) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=$appPackageName"
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
            }
        }
        finish()
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }
}
