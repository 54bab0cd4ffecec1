/*
 * Chooses the action bar contents for each navigation destination id, with titles read from the
 * activity's string resources. Home shows the account icon, an empty title and the search area,
 * wired to the constructor callbacks. Colors, favorites and inspiration show only a title. The
 * other listed screens show a back arrow, or the hamburger when opened from a deeplink.
 */
package com.garbetor.coloryourworld.base.base.actionbar

import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.base.ColorActivity
import com.garbetor.coloryourworld.base.base.bottomside.ActionBarData

class DefaultActionBarDataProvider(val colorActivity: ColorActivity,
                                   val onLogoClick: (() -> Unit)?,
                                   val onSearchAreaClick: (() -> Unit)?) : ActionBarDataProvider {

    /**
     * fromDeeplink only matters for the non-home screens; unknown ids fall back to the hamburger
     * with the home title.
     */
    override fun getActionDataForId(navId: Int, fromDeeplink: Boolean): ActionBarData {
        return when (navId) {
            R.id.navHome -> dataForHomeFragmentOnly()
            R.id.navColors -> dataForHome(R.string.title_colors)
            R.id.navFavorites -> dataForHome(R.string.title_favorites)
            R.id.navInspiration -> dataForHome(R.string.title_inspiration)
            R.id.navSearch -> dataForNonHome(R.string.title_search, fromDeeplink)
            R.id.navMatchColor -> dataForNonHome(R.string.title_match_color, fromDeeplink)
            R.id.navCalculator -> dataForNonHome(R.string.title_calculators, fromDeeplink)
            R.id.navHowto -> dataForNonHome(R.string.title_howto, fromDeeplink)
            R.id.navStoreFinder -> dataForNonHome(R.string.title_storefinder, fromDeeplink)
            else -> ActionBarData(R.drawable.ic_hamburger, colorActivity.getString(R.string.title_home))
        }
    }

    /**
     * For example, navSearch with fromDeeplink true gets ic_hamburger, and with false gets
     * ic_back_arrow.
     */
    private fun dataForNonHome(title: Int, fromDeeplink: Boolean): ActionBarData {
        return if (fromDeeplink) {
            ActionBarData(R.drawable.ic_hamburger, colorActivity.getString(title))
        } else {
            ActionBarData(R.drawable.ic_back_arrow, colorActivity.getString(title))
        }
    }

    /**
     * No logo resource is given; search area and click callbacks keep their defaults of false and
     * null.
     */
    private fun dataForHome(title: Int): ActionBarData {
        return ActionBarData(
            logo = null,
            title = colorActivity.getString(title)
        )
    }

    /**
     * The logo callback wraps the nullable constructor callback, so a null one makes a click do
     * nothing; the search callback may stay null.
     */
    private fun dataForHomeFragmentOnly(): ActionBarData {
        return ActionBarData(
            logo = R.drawable.ic_my_account,
            title = "",
            showSearchArea = true,
            onLogoClick = { onLogoClick?.invoke() },
            onSearchAreaClick = onSearchAreaClick
        )
    }

}
