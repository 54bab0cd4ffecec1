/*
 * An abstract activity that places each subclass layout inside a shared top-toolbar shell and
 * keeps the toolbar, the options menu and the main menu in step with one current navigation id.
 * Subclasses first hand over their providers through setupCoreViews, then pick the starting id
 * with setCurrentNavigationForState, which reads the saved bundle or falls back to
 * getDefaultNavigationId. Every id change goes through setCurrentNavigationForId, which
 * repopulates the toolbar and menu handler and moves the main menu selection. navigateToSelection
 * separately asks the menu provider to run the selection. The current id is written to the saved
 * state so it survives recreation.
 */
package com.garbetor.coloryourworld.base.base

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.base.actionbar.ActionBarDataProvider
import com.garbetor.coloryourworld.base.base.bottomside.ActionItemData
import com.garbetor.coloryourworld.base.base.menu.MenuHandler
import com.garbetor.coloryourworld.base.base.nav.MainMenuProvider
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible

abstract class ColorTopNavActivity: ColorActivity(){
    private var hideNavigationAnimator: ObjectAnimator? = null
    private var showNavigationAnimator: ObjectAnimator? = null
    private var menuHandler : MenuHandler? = null
    private lateinit var actionBarDataProvider: ActionBarDataProvider
    private lateinit var actionItemData: ActionItemData
    lateinit var mainMenuProvider : MainMenuProvider
    /**
     * Starts at 0, and setCurrentNavigationForState also passes 0 as the old id, so a first
     * selection of 0 counts as a reselection.
     */
    protected var currentNavigationId = 0
    private val animationDuration = 300L
    /**
     * Bundle key for currentNavigationId in onSaveInstanceState and setCurrentNavigationForState.
     */
    private val SELECTED_TAB_ID = "SELECTED_TAB_ID"
    abstract fun getDefaultNavigationId(): Int
    abstract fun setDefaultNavigationId(position: Int)


    override fun onSafeCreate(
        savedInstanceState: Bundle?,
        routingData: StartupRoutingData?,
        onPreCreate: () -> Unit,
        onPostCreate: () -> Unit
    ) {
        // The theme is applied inside the pre-create callback, right after the caller's own
        // onPreCreate, so it takes effect wherever the parent invokes that callback.
        super.onSafeCreate(
            savedInstanceState,
            routingData,
            {
                onPreCreate.invoke()
                setTheme(R.style.AppTheme)
            },
            onPostCreate
        )
    }

    override fun setContentView(layoutResource: Int) {
        // The shell layout replaces the requested one, and the requested layout is then inflated
        // and attached inside colorMainContent; subclasses overriding this get their content
        // nested one level deeper.
        super.setContentView(R.layout.activity_color_topnav)
        layoutInflater.inflate(
            layoutResource,
            findViewById<FrameLayout>(R.id.colorMainContent),
            true
        )
        setSupportActionBar(findViewById(R.id.colorActivityTopToolbar))
        // The launcher is the same toolbarLogoRoot button that populateActionBar shows again when
        // the current id has a logo, so it stays hidden until such an id is populated.
        getMenuLauncher()?.makeGone()
    }

    /**
     * Prepares the action bar, the action items and the main navigation from the given providers.
     */
    protected fun setupCoreViews(
        savedInstanceState: Bundle?,
        actionBarDataProvider: ActionBarDataProvider,
        actionItemData: ActionItemData,
        mainMenuProvider: MainMenuProvider
    ) {
        // These steps only store the providers; nothing is drawn until setCurrentNavigationForId
        // runs, and calling that first fails because the lateinit fields are still unset.
        prepareActionBar(actionBarDataProvider)
        prepareActionItems(actionItemData)
        prepareMainNavigation(mainMenuProvider)
    }

    protected fun setCurrentNavigationForState(savedInstanceState: Bundle?, hasChildren : Boolean = false) {
        // Set the current tab based on the saved instance state.
        val selectedNavId =
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey(SELECTED_TAB_ID)) {
                    savedInstanceState.getInt(SELECTED_TAB_ID)
                } else {
                    getDefaultNavigationId()
                }

            } else {
                getDefaultNavigationId()
            }
        // The old id is fixed at 0, so a saved id of 3 makes updateMainMenuViewAndModel call
        // updateSelection(3), while a saved id of 0 skips that update.
        setCurrentNavigationForId(0, selectedNavId)
        // With hasChildren, navigateToSelection(0, 3) runs executeSelection; a selected id of 0
        // runs executeReselection instead.
        if(hasChildren) navigateToSelection(0, selectedNavId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_TAB_ID, currentNavigationId)
    }

    protected open @Synchronized fun setCurrentNavigationForId(oldNavId: Int, newNavId: Int) {
        // An id the provider does not handle is ignored: currentNavigationId, the toolbar and the
        // menu handler stay as they were.
        if (mainMenuProvider.isNavIdHandled(newNavId)) {
            currentNavigationId = newNavId
            // populateActionBar reads currentNavigationId, so the id must be assigned before this
            // call.
            populateActionBar(actionBarDataProvider)
            populateActionItems(actionItemData)

            // Update the model and the view.
            updateMainMenuViewAndModel(oldNavId)
        }
    }

    /**
     * ACTION BAR
     */
    private fun prepareActionBar(newActionBarDataProvider: ActionBarDataProvider) {
        actionBarDataProvider = newActionBarDataProvider
        // The built-in title is hidden because setToolbarTitle writes into the toolbarTitle
        // TextView.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun populateActionBar(newActionBarDataProvider: ActionBarDataProvider) {
        actionBarDataProvider = newActionBarDataProvider
        // Without a support action bar, set in setContentView, the toolbar is left untouched.
        if (supportActionBar != null) {
            val actionBarData = actionBarDataProvider.getActionDataForId(currentNavigationId)
            setToolbarTitle(actionBarData.title)

            // A non-null logo shows the button and wires its click to onLogoClick; a null logo
            // hides the button.
            actionBarData.logo?.let { logo ->
                setToolbarLogo(logo)
                findViewById<ImageButton>(R.id.toolbarLogoRoot).setOnClickListener {
                    actionBarData.onLogoClick?.invoke()
                }
            } ?: run {
                findViewById<ImageButton>(R.id.toolbarLogoRoot).makeGone()
            }

            // The search area is shown or hidden for each id, and its click listener is replaced
            // each time it is shown.
            if (actionBarData.showSearchArea) {
                findViewById<LinearLayout>(R.id.layout_search_area).makeVisible()
                findViewById<LinearLayout>(R.id.layout_search_area).setOnClickListener {
                    actionBarData.onSearchAreaClick?.invoke()
                }
            } else {
                findViewById<LinearLayout>(R.id.layout_search_area).makeGone()
            }
        }
    }

    private fun setToolbarLogo(logoId: Int) {
        findViewById<ImageButton>(R.id.toolbarLogoRoot).makeVisible()
        findViewById<ImageButton>(R.id.toolbarLogoRoot).setImageResource(logoId)
    }

    private fun setToolbarTitle(title: String?) {
        findViewById<TextView>(R.id.toolbarTitle).text = title
    }

    /**
     * ACTION ITEMS
     */

    // Store the options menu items data to build the menu call
    private fun prepareActionItems(newOptionsMenuInitData: ActionItemData) {
        actionItemData = newOptionsMenuInitData
        menuHandler = actionItemData.menuHandler
    }

    /**
     * Same effect as prepareActionItems; unlike refreshActionItems it does not invalidate the
     * options menu.
     */
    private fun populateActionItems(newOptionsMenuInitData: ActionItemData) {
        actionItemData = newOptionsMenuInitData
        menuHandler = actionItemData.menuHandler
    }

    fun refreshActionItems(newActionItemData: ActionItemData) {
        actionItemData = newActionItemData
        menuHandler = actionItemData.menuHandler
        // Invalidation makes the system call onCreateOptionsMenu again, which then asks the new
        // menuHandler to build the menu.
        invalidateOptionsMenu()
    }

    /**
     * MAIN MENU
     */
    private fun prepareMainNavigation(newMainMenuProvider: MainMenuProvider) {
        mainMenuProvider = newMainMenuProvider
    }

    /**
     * Performs the NavId selection model and view updates for the main menu nav element.
     */
    private fun updateMainMenuViewAndModel(oldSelectionId: Int) {
        // The provider is asked again whether it handles the id before its selection is moved.
        if (oldSelectionId != currentNavigationId) { // New selection, update the model
            if (mainMenuProvider.isNavIdHandled(currentNavigationId)) {
                mainMenuProvider.updateSelection(currentNavigationId)
            }
        }
    }

    /**
     * Call the handler to navigate to a NavID.
     */
    fun onMainMenuItemClicked(selectedNavId: Int) {
        // The old id is captured before setCurrentNavigationForId overwrites currentNavigationId.
        val oldSelectionId = currentNavigationId
        setCurrentNavigationForId(oldSelectionId, selectedNavId)
        // Equal old and new ids lead navigateToSelection to execute a reselection.
        navigateToSelection(oldSelectionId, selectedNavId)
    }

    /**
     * Options Menu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Without a menuHandler, the default activity menu behaviour applies.
        return menuHandler?.onCreateOptionsMenu(this, menu) ?: super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return menuHandler?.onOptionsItemSelected(this, item) ?: super.onOptionsItemSelected(item)
    }

    fun findMenuItem(itemId: Int): MenuItem? {
        // Returns null when no menuHandler is set.
        return menuHandler?.findMenuItem(itemId)
    }

    /**
     * Bind the menu selection from the provider to an action or display.  This call does not update
     * the selection model or views.
     */
    open fun navigateToSelection(
        oldSelectionId: Int,
        newSelectionId: Int,
        extras: Map<String, Parcelable?>? = null
    ) {
        // Tapping the already current id 2 again gives old 2 and new 2, which runs
        // executeReselection(2, extras).
        if (oldSelectionId == newSelectionId) {
            mainMenuProvider.executeReselection(newSelectionId, extras)
        } else {
            mainMenuProvider.executeSelection(newSelectionId, extras)
        }
    }

    /**
     * ToolbarOverlay
     */

    // Returns the toolbar's AppBarLayout
    fun getAppBarLayout(): AppBarLayout {
        // Unlike the other getters this casts the result and returns it as non-null.
        return findViewById<View>(R.id.colorAppBar) as AppBarLayout
    }

    // Returns the toolbar's CollapsingToolbarLayout
    fun getCollapsingToolbarLayout(): CollapsingToolbarLayout? {
        return findViewById(R.id.colorActivityCollapsingToolbarLayout)
    }

    // Returns the toolbar itself
    fun getToolbar(): Toolbar? {
        return findViewById(R.id.colorActivityTopToolbar)
    }

    // Add passed-in view to the toolbar
    fun overlayToolbar(newView: Int, rootId: Int): View? {
        getCollapsingToolbarLayout()?.let {
            // The layout is inflated only when no view with rootId exists yet, so repeated calls
            // return the view already added; without a collapsing toolbar the result is null.
            if (it.findViewById<View>(rootId) == null){
                LayoutInflater.from(this).inflate(newView, it, true)
            }
            return it.findViewById(rootId)
        }
        return null
    }

    // Remove passed-in view from the toolbar
    fun removeToolbarOverlay(addedViewId: Int) {
        getCollapsingToolbarLayout()?.let {
            it.removeView(it.findViewById(addedViewId))
        }
    }

    // Hide passed-in view in the toolbar
    fun hideToolbarOverlay(addedViewId: Int) {
        getCollapsingToolbarLayout()?.let {
            // The view is only set to gone and not removed, so a later overlayToolbar call finds
            // it, skips inflation and leaves it hidden.
            it.findViewById<View>(addedViewId).makeGone()
        }
    }

    /**
     * Looks up toolbarLogoRoot inside the toolbar; returns null when there is no toolbar.
     */
    private fun getMenuLauncher(): ImageButton? {
        getToolbar()?.let {
            return it.findViewById(R.id.toolbarLogoRoot)
        }
        return null
    }

    private fun setupMainNavigationAnimators() {
    }
}
