package com.garbetor.coloryourworld.base.base.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem

/**
 * Builds a screen's options menu and handles its items.
 */
interface MenuHandler {
    fun onCreateOptionsMenu(context: Context, menu: Menu): Boolean

    fun onOptionsItemSelected(context: Context, item: MenuItem): Boolean

    fun findMenuItem(id: Int): MenuItem?
}
