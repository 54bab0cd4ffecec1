/*
 * Extends ColorActivity with a toolbar-based layout and no bottom navigation. setContentView loads
 * activity_color_nonav, nests the subclass layout into colorMainContent and installs
 * colorActivityTopToolbar as the support action bar. setupCoreViews must come after that: it
 * writes the ActionBarData2 title and logo into the toolbar views and keeps the menuHandler from
 * ActionItemData. Options menu creation and item selection go to that handler first and fall back
 * to AppCompatActivity when it is null. onSafeCreate applies AppTheme before the activity is
 * created.
 */
package com.garbetor.coloryourworld.base.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.base.actionbar.ActionBarData2
import com.garbetor.coloryourworld.base.base.bottomside.ActionItemData
import com.garbetor.coloryourworld.base.base.menu.MenuHandler
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData

/**
 * Base activity class for inheritance
 * Requires onCreate to be called with onSafeCreate()
 * Handles many things we require, debug menu, etc.
 */
abstract class ColorNoNavActivity : ColorActivity() {

    /**
     * Holds the data from the latest prepareActionBar or populateActionBar call.
     */
    private var actionBarData: ActionBarData2? = null
    private var actionItemData: ActionItemData? = null
    /**
     * Null until prepareActionItems runs; while it is null both menu callbacks use the default
     * AppCompatActivity behaviour.
     */
    private var menuHandler: MenuHandler? = null

    /**
     * Sets up the action bar and the action items.
     */
    fun setupCoreViews(
        savedInstanceState: Bundle?,
        actionBarData: ActionBarData2,
        actionItemData: ActionItemData
    ) {
        prepareActionBar(actionBarData)
        prepareActionItems(actionItemData)
    }

    private fun prepareActionBar(actionBarData: ActionBarData2) {
        this.actionBarData = actionBarData
        // Does nothing beyond storing the data when there is no support action bar, for example if
        // setContentView has not installed the toolbar yet.
        supportActionBar?.let {
            // Hides the built-in title so that the custom toolbarTitle TextView is the only title
            // shown.
            it.setDisplayShowTitleEnabled(false)
            populateActionBar(actionBarData)
        }
    }

    /**
     * Sets the logo and name at the top of the screen
     */
    protected fun populateActionBar(actionBarData: ActionBarData2) {
        this.actionBarData = actionBarData
        supportActionBar?.let { actionBar ->
            actionBarData.title?.let {
                setToolbarTitle(it)
            }
            setToolbarLogo(actionBarData.logo)
            // Each call replaces the listener, so a click runs the callback from the most recent
            // ActionBarData2.
            findViewById<ImageButton>(R.id.toolbarLogoRoot).setOnClickListener {
                actionBarData.logoClickCallback.invoke()
            }
        }
    }

    private fun setToolbarLogo(@DrawableRes logo: Int) {
        findViewById<ImageButton>(R.id.toolbarLogoRoot).setImageResource(logo)
    }

    private fun setToolbarTitle(title: String) {
        val t = findViewById<TextView>(R.id.toolbarTitle)
        t.text = title
    }

    private fun prepareActionItems(actionItemData: ActionItemData) {
        this.actionItemData = actionItemData
        this.menuHandler = actionItemData.menuHandler
    }

    /**
     * Populate the menu options for the screen
     */
    private fun populateActionItems(actionItemInitData: ActionItemData) {
        this.actionItemData = actionItemInitData
        this.menuHandler = actionItemInitData.menuHandler
    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        // A non-null handler result is returned as is; only a null handler falls through to the
        // default implementation.
        return this.menuHandler?.onCreateOptionsMenu(this, menu) ?: super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        return menuHandler?.onOptionsItemSelected(this, item) ?: super.onOptionsItemSelected(item)
    }

    /**
     * For use of non-bottom nav, but still require top bar info
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_color_nonav)
        // Inflated with attachToRoot true, so the subclass views live inside colorMainContent
        // beneath the toolbar.
        layoutInflater.inflate(layoutResID, this.findViewById<FrameLayout>(R.id.colorMainContent), true)
        val toolbar = findViewById<Toolbar>(R.id.colorActivityTopToolbar)
        // After this, supportActionBar is non-null, which prepareActionBar and populateActionBar
        // need before they touch the toolbar.
        setSupportActionBar(toolbar)
    }

    protected fun getToolbar(): Toolbar = findViewById<Toolbar>(R.id.colorActivityTopToolbar)
    protected fun getToolbarContentRoot(): RelativeLayout = findViewById<RelativeLayout>(R.id.toolbarContentRoot)

    protected fun getContentRoot(): FrameLayout = findViewById<FrameLayout>(R.id.colorMainContent)

    protected fun getToolbarLogoView(): View = findViewById<ImageButton>(R.id.toolbarLogoRoot)

    protected fun getToolbarTitleView(): View = findViewById<TextView>(R.id.toolbarTitle)

    override fun onSafeCreate(savedInstanceState: Bundle?, routingData: StartupRoutingData?, onPreCreate: () -> Unit, onPostCreate: () -> Unit) {
        super.onSafeCreate(savedInstanceState, routingData, {
            onPreCreate()
            // The theme is set after the subclass's own pre-create step and before super.onCreate
            // inside ColorActivity.onSafeCreate.
            setTheme(R.style.AppTheme)
        }, onPostCreate)
    }
}
