/*
 * Hosts the bottom-tab home screen: it turns the launch or new intent's URI into a
 * StartupRoutingData, switches the tab container to the matching tab, and stacks full-screen
 * overlays (account, board import, welcome) over the whole content view. Tab fragments are swapped
 * in one container by detaching the current one and attaching or adding the target, with the slide
 * direction taken from each fragment's bottomOrderTab. Back presses go first to registered
 * BackButtonObservers and then through a fixed order of overlay and tab checks. Dependencies come
 * from a Dagger component built during creation, and shared preferences hold one-time flags and
 * imported board ids.
 */
package com.garbetor.coloryourworld.home

import android.app.ActivityOptions
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.WindowManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.base.base.ColorTopNavBottomNavActivity
import com.garbetor.coloryourworld.base.base.actionbar.DefaultActionBarDataProvider
import com.garbetor.coloryourworld.base.base.bottomside.ActionItemData
import com.garbetor.coloryourworld.base.base.menu.DefaultMenuHandler
import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.ColorsRouter
import com.garbetor.coloryourworld.base.routing.FavoritesRouter
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.routing.InspirationRouter
import com.garbetor.coloryourworld.base.routing.SearchRouter
import com.garbetor.coloryourworld.base.views.siims.SIIMSWelcomeFragment
import com.garbetor.coloryourworld.home.di.DaggerHomeComponent
import com.garbetor.coloryourworld.home.di.HomeComponent
import com.garbetor.coloryourworld.home.di.HomeModule
import com.garbetor.coloryourworld.home.fragments.camera.CameraActionBottomSheet
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallFragment
import com.garbetor.coloryourworld.home.fragments.favorites.FavoritesFragment
import com.garbetor.coloryourworld.home.fragments.favorites.menu.FavoritesMenuListener
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment
import com.garbetor.coloryourworld.home.fragments.home.menu.HomeMenuListener
import com.garbetor.coloryourworld.home.fragments.inspiration.InspirationFragment
import com.garbetor.coloryourworld.home.fragments.myaccount.MyAccountFragment
import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestBoardsFragment
import com.garbetor.coloryourworld.home.nav.HomeBottomMenuProvider
import com.garbetor.coloryourworld.home.nav.HomeMainMenuProvider
import com.garbetor.coloryourworld.home.utils.back.BackButtonObservable
import com.garbetor.coloryourworld.home.utils.back.BackButtonObserver
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.colors.ColorWallRoutingData
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.extensions.contrastStatusBar
import com.garbetor.thdandroidhelper.extensions.getBottomEnterOptions
import timber.log.Timber
import javax.inject.Inject

// Debug log through Timber, or a loud warning when no tree has been planted yet
private inline fun logD(message: () -> String) {
    // The message lambda is only evaluated when a tree exists, so callers can build strings
    // cheaply; without a tree every call logs a wtf line instead.
    if (Timber.treeCount() != 0) {
        Timber.d(message())
    } else {
        Log.wtf("THDLogger", "Logger has not been initialized")
    }
}

class HomeActivity
    : ColorTopNavBottomNavActivity(),
        HomeFragment.HomeFragmentListener, ColorWallFragment.ColorWallFragmentListener,
        FavoritesFragment.FavoritesFragmentListener,
        InspirationFragment.InspirationFragmentListener,
        FavoritesMenuListener, HomeMenuListener,
        CameraActionBottomSheet.CameraActionBottomSheetListener,
        SIIMSWelcomeFragment.SIIMSWelcomeListener,
        BackButtonObservable {
    // Doubles as the analytics screen name returned below.
    private val TAG = "HomeActivity"

    //dependencies
    @Inject lateinit var envRepo: EnvironmentRepo
    @Inject lateinit var appConfigManager: AppConfigManager
    // Shared in-memory board list from the injection graph; removePinterestBoardsFragment clears
    // it in place rather than replacing it.
    @Inject lateinit var pinterestBoards : MutableList<MappedPinterestBoard>
    @Inject lateinit var sharedPreferences : SharedPreferences
    // Built in includeDependencies; reading it before that throws
    // UninitializedPropertyAccessException.
    lateinit var homeActivityComponent: HomeComponent

    override fun getScreenNameForAnalytics(): String {
        return TAG
    }

    override fun appConfigManager(): AppConfigManager {
        return appConfigManager
    }

    //The current default menu item id
    private var defaultNavigationId: Int =  R.id.navHome
    override fun getDefaultNavigationId(): Int {
        return defaultNavigationId
    }
    // Although the parameter is called position, the value stored and later returned by
    // getDefaultNavigationId is a menu item id such as R.id.navHome.
    override fun setDefaultNavigationId(position: Int) {
        this.defaultNavigationId = position
    }

    //back handling
    private val backButtonObservers = mutableListOf<BackButtonObserver>()


    override fun onCreate(savedInstanceState: Bundle?) {
        logD { "home oncreate" }
        // Resolved before the base create call so the same routing data can be used once the views
        // exist.
        val startupData = resolveDestination()

        // The first block builds the injection graph; the second inflates the layout, wires the
        // top bar (account button, search button) and menus, and only then routes to the resolved
        // tab.
        super.onSafeCreate(savedInstanceState, startupData, {
            includeDependencies(savedInstanceState)
        }, {
            setContentView(R.layout.activity_home)
            setupCoreViews(savedInstanceState,
                    DefaultActionBarDataProvider(this, { showMyAccountFragment()}, {
                        val router = SearchRouter(this)
                        val data = SearchRouter.Data()
                        // Search opens with a horizontal slide instead of the bottom-enter
                        // animation used for the image picker.
                        val bottomEnterOptions = ActivityOptions.makeCustomAnimation(
                                this,
                                com.garbetor.coloryourworld.base.R.anim.slide_in_from_right,
                                com.garbetor.coloryourworld.base.R.anim.slide_out_to_left).toBundle()
                        router.start(data, bottomEnterOptions)
                    }),
                    ActionItemData(DefaultMenuHandler(this)),
                    HomeMainMenuProvider(this),
                    HomeBottomMenuProvider())
            routeToTab(startupData)
        })
    }

    private fun includeDependencies(savedInstanceState: Bundle?) {
        // The home component hangs off the application-wide component, so it needs the application
        // to be a ColorApplication; inject then fills every @Inject field above.
        homeActivityComponent = DaggerHomeComponent.builder()
                .appComponent((application as ColorApplication).appComponent)
                .homeModule(HomeModule(this)).build()
        homeActivityComponent.inject(this)
    }

    override fun onResume() {
        logD { "home onResume" }
        super.onResume()
    }

    override fun onNewIntent(intent: Intent) {
        logD { "home onNewIntent ${intent.data}" }
        // A redirect back from the board-import sign-in arrives on this host; state "None" ends
        // handling without opening anything.
        if("www.store.example" == intent.data?.host) {
            if(intent.data?.getQueryParameter("state") == "None") {
                return
            }
            // A missing code becomes an empty auth code, and a missing last path segment falls
            // back to the home launch origin.
            val pinterestCode = intent.data?.getQueryParameter("code") ?: ""
            val launchFrom = intent.data?.lastPathSegment ?: "projectcolorhome"
            showPinterestBoardsFragment(pinterestCode, launchFrom)
        } else {
            // Returning from the image picker with from=ImagePicker reopens the board list tagged
            // as a color-match launch.
            if(("ImagePicker" == intent.data?.getQueryParameter("from"))) {
                showPinterestBoardsFragment(launchFrom = "projectcolormatch")
            } else {
                super.onNewIntent(intent)
                // setIntent must come before resolveDestination, which reads the activity's
                // current intent; otherwise routing would use the old URI.
                setIntent(intent)
                routeToTab(resolveDestination())
            }
        }
    }

    // Adds the overlay above the whole content view rather than the tab container, and allows
    // state loss so it can be shown even after state has been saved.
    fun showPinterestBoardsFragment(authCode: String = "", launchFrom: String = "projectcolorhome") {
        val fragment = PinterestBoardsFragment.newInstance(authCode, launchFrom)
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
            add(android.R.id.content, fragment, fragment.TAG)
            commitAllowingStateLoss()
        }
    }

    // Closes the board overlay if present, optionally refreshes the home list, and for a
    // color-match origin reopens the image picker at the all-pins board.
    fun removePinterestBoardsFragment(hasChange: Boolean = true, launchFrom: String = "projectcolorhome") {
        val fragment = supportFragmentManager.findFragmentByTag("PinterestBoardsFragment")
        if(fragment != null) {
            // On a first import the stored board ids are discarded and the shared in-memory list
            // emptied, so nothing half-imported stays behind.
            if((fragment as PinterestBoardsFragment).isFirstLaunch){
                sharedPreferences.edit()
                        .apply {
                            // Putting null removes the key; commit writes synchronously, unlike
                            // apply.
                            putString("PINTEREST_IMPORTED_BOARDS_ID", null)
                            commit()
                            pinterestBoards.clear()
                        }
            }
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                remove(fragment)
                commit()
            }
        }
        // Runs even when no board overlay was found, and passes true so the home list shows its
        // tooltip.
        if(hasChange) refreshHomeFragment(true)
        // This branch also runs when no overlay was found, so a color-match back path always
        // returns to the picker.
        if("projectcolormatch" == launchFrom) {
            val bottomEnterOptions = getBottomEnterOptions(this)
            val extras = ImagePickerRouter.supportedExtrasMap().apply {
                put("dest", ImagePickerDestination("colormatch", boardId = "All Pins"))
            }
            ImagePickerRouter(this).start(
                    ImagePickerRouter.Data(),
                    bottomEnterOptions,
                    extras.toMap())
        }
    }
    // Does nothing unless the home tab fragment is the one currently in the tab container.
    fun refreshHomeFragment(shouldShowToolTip: Boolean = false) {
        val fragment = supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer)
        if (fragment is HomeFragment) {
            fragment.refreshList(shouldShowToolTip)
        }
    }

    fun showMyAccountFragment() {
        val fragment = MyAccountFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
            add(android.R.id.content, fragment, fragment.TAG)
            commitAllowingStateLoss()
        }
    }

    // A non-null origin is logged as a custom Firebase event before closing, e.g. "systemback"
    // from the back handler.
    fun removeMyAccountFragment(from: String? = null) {
        if(from != null){
            logFirebaseCustomEvent(this, from)
        }
        val fragment = supportFragmentManager.findFragmentByTag("MyAccountFragment")
        if(fragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                remove(fragment)
                commit()
            }
        }
        // Restores a white status bar and white background, undoing what setStatusBarGradiant
        // applies.
        window.apply {
            contrastStatusBar(Color.WHITE, false)
            setBackgroundDrawableResource(R.drawable.bg_white_rectangle)
        }
    }
    fun setStatusBarGradiant() {
        window.apply {
            // The flag is needed for statusBarColor to take effect; the transparent bar then shows
            // the board-import background drawable behind it.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = resources.getColor(android.R.color.transparent)
            setBackgroundDrawableResource(R.drawable.bg_pinterest_import_bar)
        }
    }

    // Maps the current intent's data URI to a tab destination; a missing or unparseable URI, or
    // one that no router matches, falls back to the home tab.
    private fun resolveDestination(): StartupRoutingData {
        val uri = intent.dataString?.let {
            return@let try {
                Uri.parse(it)
            } catch (ex: Exception) {
                null
            }
        }
        return if (uri == null) {
            StartupRoutingData(HomeRouter(this).primaryUri())
        } else if(HomeRouter(this).matches(uri)) {
            StartupRoutingData(HomeRouter(this).primaryUri())
        } else if(ColorsRouter(this).matches(uri)) {
            // Only the colors route carries extras: the colorFamily entry from the intent is
            // copied into the colors extras map, and is null when the intent has none.
            val cwrData = ColorsRouter.getExtrasData(getIntent()).get("colorFamily") as ColorWallRoutingData?
            val colorsExtras = ColorsRouter.supportedExtrasMap().apply {
                put("colorFamily", cwrData)
            }
            StartupRoutingData(ColorsRouter(this).primaryUri(), colorsExtras.toMap())
        } else if(FavoritesRouter(this).matches(uri)){
            StartupRoutingData(FavoritesRouter(this).primaryUri())
        } else if(InspirationRouter(this).matches(uri)){
            StartupRoutingData(InspirationRouter(this).primaryUri())
        } else {
            StartupRoutingData(HomeRouter(this).primaryUri())
        }
    }

    // Checks routers in a fixed order (home, colors, favorites, inspiration); unmatched
    // destinations go to home, passing the extras along.
    internal fun routeToTab(routingData: StartupRoutingData) =
        when {
            HomeRouter(this).matches(routingData.destination) -> moveToHomeTab(routingData.extras)
            ColorsRouter(this).matches(routingData.destination) -> moveToColorsTab(routingData.extras)
            FavoritesRouter(this).matches(routingData.destination) -> moveToFavoritesTab(routingData.extras)
            InspirationRouter(this).matches(routingData.destination) -> moveToInspirationTab(routingData.extras)
            else -> moveToHomeTab(routingData.extras)
        }

    // Swaps the tab container to the given fragment, reusing an existing instance with the same
    // tag when one exists so its state is kept.
    fun openFragment(fragment: ColorFragment, extras: Map<String, Parcelable?>? = null) {
        var transaction = supportFragmentManager.beginTransaction()
        val currentFragment = supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer)
        logD { "current Fragment: $currentFragment" }
        // Detaching keeps the old tab's fragment in the manager, which is what lets
        // findFragmentByTag find it later.
        currentFragment?.let { detach ->
            transaction.detach(detach)
            // Example: going from a tab with bottomOrderTab 0 to one with 2 slides the new tab in
            // from the right; going back from 2 to 0 slides it in from the left.
            if (moveRight(currentFragment as ColorFragment, fragment)) {
                transaction.setCustomAnimations(R.anim.slide_in_from_right_ad, R.anim.slide_out_to_left_ad)
            } else {
                transaction.setCustomAnimations(R.anim.slide_in_from_left_ad, R.anim.slide_out_to_right_ad)
            }
        }
        supportFragmentManager.findFragmentByTag(fragment.TAG).let { fragmentInBackStack ->
            if(fragmentInBackStack == null) {
                transaction.add(R.id.homeFragmentsContainer, fragment, fragment.TAG)
                // The first added tab is not put on the back stack; later additions are, but only
                // once the stack already has an entry.
                if(supportFragmentManager.backStackEntryCount > 0) {
                    transaction.addToBackStack(null)
                }
                logD { "Fragment to add: $fragment" }
            }
            else {
                logD { "existing Fragment: $fragmentInBackStack with extras = $extras" }
                // The reused fragment's arguments are replaced by the new extras; if it has no
                // arguments bundle, the extras are dropped, and null extras just leave it with
                // empty arguments.
                fragmentInBackStack.arguments?.let {args ->
                    args.clear()
                    val bundle = Bundle()
                    extras?.let {
                        for ((key, value) in it) {
                            bundle.putParcelable(key, value)
                        }
                    }
                    args.putAll(bundle)
                }
                transaction.attach(fragmentInBackStack)
            }
        }
        // Plain commit, so calling this after state is saved throws IllegalStateException.
        transaction.commit()
    }

    fun openCameraSheet() {
        val cameraSheet = CameraActionBottomSheet()
        cameraSheet.show(supportFragmentManager,"camera")
    }

    // Strict comparison: equal orders count as moving left.
    fun moveRight(currentFragment: ColorFragment, destinationFragment: ColorFragment): Boolean {
        return currentFragment.bottomOrderTab < destinationFragment.bottomOrderTab
    }

    // Passes new extras to the colors wall only when it is the fragment on screen; otherwise they
    // are ignored.
    fun updateColorsFragment(extras: Map<String, Parcelable>?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer)
        if (fragment is ColorWallFragment) {
            fragment.onDataUpdate(extras)
        }
    }

    // Same rule as updateColorsFragment, for the favorites tab.
    fun updateFavoriteFragment(extras: Map<String, Parcelable>?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer)
        if (fragment is FavoritesFragment) {
            fragment.onDataUpdate(extras)
        }
    }

    override fun environmentRepo(): EnvironmentRepo {
        return envRepo
    }

    override fun onMatchAColorClick() {
        openMatchAColor()
    }
    override fun onSiimsClick() {
        showWelcomeOrOpenSiims()
    }

    override fun onWelcomeClose() {
        closeWelcomeFragment()
    }

    // The welcome overlay is removed before the picker starts, so it is gone when the user
    // returns.
    override fun onWelcomeProceed() {
        closeWelcomeFragment()
        openSiims()
    }

    // Removing instead of hiding means the next showWelcome has to create a fresh fragment.
    private fun closeWelcomeFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("SIIMSWelcomeFragment")
        if(fragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                remove(fragment)
                commit()
            }
        }
    }

    private fun openMatchAColor() {
        // OPEN IMAGE PICKER MODULE
        val bottomEnterOptions = getBottomEnterOptions(this)
        val extras = ImagePickerRouter.supportedExtrasMap().apply {
            // The destination object tells the image picker which flow to open; here it is color
            // matching with no board.
            put("dest", ImagePickerDestination("colormatch"))
        }
        ImagePickerRouter(this).start(ImagePickerRouter.Data(), bottomEnterOptions, extras.toMap())
    }

    private fun showWelcomeOrOpenSiims() {
        // The welcome overlay shows only on the first tap; the flag is written right after, so
        // later taps go straight to the picker.
        if(sharedPreferences.getBoolean("APP_SIIMS_WELCOME",false)){
            openSiims()
        } else {
            showWelcome()
            sharedPreferences.edit().apply{
                putBoolean("APP_SIIMS_WELCOME", true)
                // apply writes asynchronously, so the flag is set in memory at once but may reach
                // disk later.
                apply()}
        }
    }

    private fun openSiims() {
        val bottomEnterOptions = getBottomEnterOptions(this)
        val extras = ImagePickerRouter.supportedExtrasMap().apply {
            put("dest", ImagePickerDestination("myspace"))
        }
        ImagePickerRouter(this).start(ImagePickerRouter.Data(), bottomEnterOptions, extras.toMap())
    }

    private fun showWelcome() {
        // An existing welcome fragment is only shown again, so no duplicate is stacked.
        supportFragmentManager.findFragmentByTag("SIIMSWelcomeFragment")?.
            let {
            supportFragmentManager.beginTransaction().show(it).commit()
            return
        }
        //if first launch or user has exited the flow before
        val fragment = SIIMSWelcomeFragment()
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
            add(android.R.id.content, fragment, fragment.TAG)
            commit()
        }
    }

    // Forwards the top-bar edit action only when favorites is the current tab.
    override fun onFavoritesEditClick() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer)
        if(currentFragment is FavoritesFragment){
            currentFragment.onFavoritesEditClick()
        }
    }
    override fun onMyAccountClick() {
        logD { "onMyAccountClick" }
    }
    override fun onSearchBarClick() {
        logD { "onSearchBarClick" }
    }

    // The order sets priority. The debug view comes first, then observers, then any non-home tab
    // goes back to home unless the account overlay is open. The overlay checks after that are only
    // reached while the home tab is current or the account overlay is open. If none apply, the
    // platform default runs.
    override fun onBackPressed() {
        when {
            isDebugViewVisible() -> {
                hideDebugView()
            }
            // An empty body: the press counts as handled as soon as any observer returns true.
            consumeBackPress() -> {

            }
            // Leaving a non-home tab returns to home, but not while the account overlay is open,
            // which is then closed by the later branch.
            currentNavigationId != R.id.navHome &&
                    supportFragmentManager.findFragmentByTag("MyAccountFragment") == null -> {
                moveToHomeTab()
            }
            supportFragmentManager.findFragmentByTag("SIIMSWelcomeFragment") != null -> {
                closeWelcomeFragment()
            }
            supportFragmentManager.findFragmentByTag("PinterestBoardsFragment") != null -> {
                removePinterestBoardsFragment()
            }
            supportFragmentManager.findFragmentByTag("MyAccountFragment") != null -> {
                // Logs a back event tagged "topleftback" before removal; removeMyAccountFragment
                // then logs "systemback" as a second event.
                firebaseAnalytics.logEvent("Back", Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_NAME, "topleftback")
                })
                removeMyAccountFragment("systemback")
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    // Duplicates are not filtered, so registering one observer twice makes it get every back press
    // twice until both entries are removed.
    override fun registerBackObserver(backButtonObserver: BackButtonObserver) {
        backButtonObservers.add(backButtonObserver)
        logD { "reg new backButtonObservers = $backButtonObservers" }
    }

    override fun unregisterBackObserver(backButtonObserver: BackButtonObserver) {
        backButtonObservers.remove(backButtonObserver)
        logD { "unreg new backButtonObservers = $backButtonObservers" }
    }

    // Every observer is asked, even after one has handled the press. Example: observers returning
    // false, true, true are all invoked, and the result is true.
    override fun consumeBackPress():Boolean  {
        var handledByAnyObserver = false
        backButtonObservers.forEach { observer ->
            if (observer.onBackPressed() && !handledByAnyObserver) handledByAnyObserver = true
        }
        logD { "handledByAnyObserver $handledByAnyObserver" }
        return handledByAnyObserver
    }

    // Switching tabs goes through the base class tab-click handler, with extras passed on to the
    // target fragment.
    private fun moveToHomeTab(extras: Map<String, Parcelable?>? = null) {
        onBottomTabClicked(R.id.navHome, extras)
    }

    private fun moveToColorsTab(extras: Map<String, Parcelable?>? = null) {
        onBottomTabClicked(R.id.navColors, extras)
    }

    private fun moveToFavoritesTab(extras: Map<String, Parcelable?>? = null) {
        onBottomTabClicked(R.id.navFavorites, extras)
    }
    private fun moveToInspirationTab(extras: Map<String, Parcelable?>? = null) {
        onBottomTabClicked(R.id.navInspiration, extras)
    }

    // Fragment interaction callbacks are accepted but do nothing here.
    override fun onHomeFragmentInteraction(uri: Uri) {

    }
    override fun onColorFragmentInteraction(uri: Uri) {

    }
    override fun onFavoritesFragmentInteraction(uri: Uri) {

    }
    override fun onInspirationFragmentInteraction(uri: Uri) {

    }
}
