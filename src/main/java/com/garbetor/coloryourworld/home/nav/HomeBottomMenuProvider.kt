/*
 * Supplies a fixed five-tab bottom bar for Home, built once per provider. The bar does not change
 * when the selection changes.
 */
package com.garbetor.coloryourworld.home.nav

import com.garbetor.coloryourworld.base.base.bottomside.BottomNavigationData
import com.garbetor.coloryourworld.base.base.nav.BottomMenuProvider
import com.garbetor.coloryourworld.home.R
import com.garbetor.thdandroidhelper.bottomnav.BottomTab

/**
 * Bottom tabs of [com.garbetor.coloryourworld.home.HomeActivity]; the camera tab has no title.
 */
class HomeBottomMenuProvider : BottomMenuProvider {

    override val currentMenuData = BottomNavigationData(listOf(
        tab(R.id.navHome, R.drawable.ic_home_light, R.string.menu_item_home),
        tab(R.id.navColors, R.drawable.ic_colors, R.string.menu_item_colors),
        tab(R.id.navCamera, R.drawable.ic_camera, R.string.tab_camera),
        tab(R.id.navFavorites, R.drawable.ic_favorites, R.string.menu_item_favorites),
        tab(R.id.navInspiration, R.drawable.ic_inspiration, R.string.menu_item_inspiration)
    ))

    /**
     * Intentionally empty: the tab list and its colours stay the same whatever tab is selected.
     */
    override fun updateSelection(newNavId: Int) {}

    /**
     * Only the id, icon and title vary; the two colour resources are the same for every tab.
     */
    private fun tab(id: Int, image: Int, title: Int) =
        BottomTab(id, image, title, R.color.bottomNavInactiveText, R.color.bottomNavInactiveImage)
}
