package com.garbetor.coloryourworld.base.base.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import com.garbetor.coloryourworld.base.base.ColorActivity
import com.garbetor.coloryourworld.base.base.ColorTopNavActivity

/**
 * The overflow menu of a screen. With [showMainMenu] on a top-nav screen it lists the main menu
 * items, and choosing one navigates through the activity's main menu.
 */
class DefaultMenuHandler(private val activity: ColorActivity, private val showMainMenu: Boolean = true) : EmptyMenuHandler(activity) {

    override fun onCreateOptionsMenu(context: Context, menu: Menu): Boolean {
        super.onCreateOptionsMenu(context, menu)
        mainMenuActivity()?.mainMenuProvider?.currentMenuData?.navMenuItems?.forEach { item ->
            menu.add(Menu.NONE, item.navId, Menu.NONE, item.title)
                .setIcon(item.image)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        return true
    }

    override fun onOptionsItemSelected(context: Context, item: MenuItem): Boolean {
        val navActivity = mainMenuActivity() ?: return false
        if (navActivity.mainMenuProvider.currentMenuData.navMenuItems.none { it.navId == item.itemId }) {
            return false
        }
        navActivity.onMainMenuItemClicked(item.itemId)
        return true
    }

    private fun mainMenuActivity(): ColorTopNavActivity? =
        if (showMainMenu) activity as? ColorTopNavActivity else null
}
