/*
 * Adds every entry of thdMenuItems to the options menu in list order and keeps the Menu so
 * findMenuItem can find items later; selections are not handled here.
 */
package com.garbetor.coloryourworld.base.base.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A menu handler with no items of its own; subclasses add theirs to [thdMenuItems].
 */
open class EmptyMenuHandler(private val context: Context) : MenuHandler {

    protected val thdMenuItems: MutableList<THDMenuItem> = mutableListOf()
    private var menu: Menu? = null

    override fun onCreateOptionsMenu(context: Context, menu: Menu): Boolean {
        // Until this runs, findMenuItem returns null.
        this.menu = menu
        thdMenuItems.forEach { item ->
            menu.add(Menu.NONE, item.id, Menu.NONE, item.title)
                .setIcon(item.icon)
                .setShowAsAction(item.showAsAction)
        }
        return true
    }

    /**
     * False reports the item as not consumed.
     */
    override fun onOptionsItemSelected(context: Context, item: MenuItem): Boolean = false

    override fun findMenuItem(id: Int): MenuItem? = menu?.findItem(id)

    class THDMenuItem(val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int, val showAsAction: Int)
}
