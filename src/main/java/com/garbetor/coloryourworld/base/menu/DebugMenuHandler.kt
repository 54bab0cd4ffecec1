/*
 * Menu handler that reports every selected item as not handled; open for subclasses to override.
 */
package com.garbetor.coloryourworld.base.menu

import android.content.Context
import android.view.MenuItem
import com.garbetor.coloryourworld.base.base.menu.EmptyMenuHandler

open class DebugMenuHandler(private val context: Context) : EmptyMenuHandler(context) {

    override fun onOptionsItemSelected(context: Context, item: MenuItem): Boolean = false
}
