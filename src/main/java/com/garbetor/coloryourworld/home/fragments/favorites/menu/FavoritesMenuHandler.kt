/*
 * Adds an edit action to the toolbar items kept in the inherited thdMenuItems list and handles
 * taps on it. When the selected item's id matches the edit item's id, it logs the tap and calls
 * onFavoritesEditClick on the listener. Every other item is passed on to DebugMenuHandler.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.menu

import android.content.Context
import android.util.Log
import android.view.MenuItem
import com.garbetor.coloryourworld.base.base.menu.EmptyMenuHandler
import com.garbetor.coloryourworld.base.menu.DebugMenuHandler
import com.garbetor.coloryourworld.home.R
import timber.log.Timber

class FavoritesMenuHandler(private val context: Context, private val listener: FavoritesMenuListener?) : DebugMenuHandler(context) {

    init {
        thdMenuItems.add(getEditMenu())
    }

    override fun onOptionsItemSelected(context: Context, item: MenuItem): Boolean {
        return when (item.itemId) {
            getEditMenu().id -> {
                // Timber only writes through planted trees, so with none planted the tap would
                // leave no log line; in that case it is reported through android.util.Log instead.
                if (Timber.treeCount() != 0) {
                    Timber.d("Fav Edit tapped ")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                listener?.onFavoritesEditClick()
                // Returns true even when listener is null, so the tap counts as handled and the
                // superclass never sees it.
                true
            }
            else -> super.onOptionsItemSelected(context, item)
        }

    }

    private fun getEditMenu(): EmptyMenuHandler.THDMenuItem {
        return EmptyMenuHandler.THDMenuItem(R.id.favEdit, R.string.toolbar_action_fav_edit, R.drawable.ic_fav_edit, MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    private fun getShareMenu(): EmptyMenuHandler.THDMenuItem {
        return EmptyMenuHandler.THDMenuItem(R.id.favShare, R.string.toolbar_action_fav_share, R.drawable.ic_share, MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }
}
