/*
 * Adds a bottom tab bar to the top-nav activity by nesting three layouts: the parent shell, this
 * bottom-nav shell inside colorMainContent, and the subclass content inside
 * colorActivityContentView. The five-argument setupCoreViews sets up the parent providers and then
 * builds the tabs from bottomMenuProvider. Every id change through setCurrentNavigationForId also
 * moves the bottom menu selection and redraws the tabs. Tab taps follow the same path as main menu
 * clicks.
 */
package com.garbetor.coloryourworld.base.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.base.actionbar.ActionBarDataProvider
import com.garbetor.coloryourworld.base.base.bottomside.ActionItemData
import com.garbetor.coloryourworld.base.base.nav.BottomMenuProvider
import com.garbetor.coloryourworld.base.base.nav.MainMenuProvider
import com.garbetor.thdandroidhelper.bottomnav.THDBottomNav

abstract class ColorTopNavBottomNavActivity: ColorTopNavActivity() {
    protected lateinit var bottomMenuProvider: BottomMenuProvider

    override fun setContentView(layoutResource: Int) {
        // The parent's override receives this shell layout and inflates it into colorMainContent,
        // so colorActivityContentView exists before the next line looks it up.
        super.setContentView(R.layout.activity_color_topnav_bottomnav)
        layoutInflater.inflate(layoutResource, findViewById<FrameLayout>(R.id.colorActivityContentView), true)
    }

    /**
     * Prepares the core views of the parent and then the bottom navigation.
     */
    fun setupCoreViews(
        savedInstanceState: Bundle?,
        actionBarDataProvider: ActionBarDataProvider,
        actionItemData: ActionItemData,
        mainMenuProvider: MainMenuProvider,
        bottomMenuProvider: BottomMenuProvider
    ) {
        super.setupCoreViews(savedInstanceState, actionBarDataProvider, actionItemData, mainMenuProvider)
        prepareBottomNavigation(bottomMenuProvider)

    }

    /**
     * The parent's four-argument setupCoreViews leaves bottomMenuProvider unset, so the first id
     * change throws unless this five-argument version was used.
     */
    override @Synchronized fun setCurrentNavigationForId(oldNavId: Int, newNavId: Int) {
        super.setCurrentNavigationForId(oldNavId, newNavId)
        // This runs even when the parent ignored an unhandled id; the tabs are then redrawn with
        // the unchanged currentNavigationId.
        updateBottomMenuViewAndModel(oldNavId)
    }

    /**
     * BOTTOM MENU
     */
    private fun prepareBottomNavigation(newBottomMenuProvider: BottomMenuProvider) {
        bottomMenuProvider = newBottomMenuProvider
        val bottomNavigationView = findViewById<THDBottomNav>(R.id.bottomNavigationView)
        bottomNavigationView.setActiveTabTextColor(R.color.bottomNavActiveText)
        bottomNavigationView.setActiveTabImageColor(R.color.bottomNavActiveImage)
        bottomNavigationView.setInactiveTabTextColor(R.color.bottomNavInactiveText)
        bottomNavigationView.setInactiveTabImageColor(R.color.bottomNavInactiveImage)
        // Each tab's callback passes its navigation id on to onBottomTabClicked, without extras.
        bottomNavigationView.addTabs(bottomMenuProvider.currentMenuData.bottomTabs) {
            onBottomTabClicked(it)
        }
    }

    /**
     * Performs the NavId selection model and view updates for the bottom menu nav element.
     */
    private fun updateBottomMenuViewAndModel(oldSelectionId: Int) {
        bottomMenuProvider.updateSelection(currentNavigationId)
        // refreshTabs receives the current id so the tab bar shows the selection stored just
        // above.
        findViewById<THDBottomNav>(R.id.bottomNavigationView).refreshTabs(currentNavigationId)
    }

    /**
     * Call the handler to navigate to a NavID.
     */
    protected fun onBottomTabClicked(selectedNavId: Int, extras: Map<String, Parcelable?>? = null) {
        // The old id is read before the update, so tapping the active tab leads to a reselection.
        val oldSelectionId = currentNavigationId
        setCurrentNavigationForId(oldSelectionId, selectedNavId)
        navigateToSelection(oldSelectionId, selectedNavId, extras)
    }

    fun getBottomNavigationView() : View {
        return findViewById<RelativeLayout>(R.id.bottomNavigationViewRoot)
    }
}
