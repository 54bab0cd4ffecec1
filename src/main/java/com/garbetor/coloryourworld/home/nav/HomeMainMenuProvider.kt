/*
 * Binds Home's nav ids to HomeActivity actions. Selecting a tab opens its fragment with the item's
 * extras map, and the camera item opens the camera sheet. Reselecting Colors or Favorites updates
 * the open fragment instead of replacing it. isNavIdHandled reports only the four fragment tabs.
 */
package com.garbetor.coloryourworld.home.nav

import android.os.Parcelable
import com.garbetor.coloryourworld.base.base.nav.DefaultMainMenuProvider
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallFragment
import com.garbetor.coloryourworld.home.fragments.favorites.FavoritesFragment
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment
import com.garbetor.coloryourworld.home.fragments.inspiration.InspirationFragment

/**
 * Main menu of [HomeActivity]: its four tabs open their fragments in the activity and the camera
 * tab opens the camera sheet; every other item keeps its default action.
 */
@Suppress("UNCHECKED_CAST")
class HomeMainMenuProvider(private val homeActivity: HomeActivity) : DefaultMainMenuProvider(homeActivity) {

    private val homeNavIds = setOf(R.id.navHome, R.id.navColors, R.id.navFavorites, R.id.navInspiration)

    init {
        setOnSelectListener(R.id.navHome) { homeActivity.openFragment(HomeFragment(), it) }
        setOnSelectListener(R.id.navColors) { homeActivity.openFragment(ColorWallFragment.newInstance(it), it) }
        setOnSelectListener(R.id.navFavorites) {
            // A null extras map becomes empty here, unlike Colors, which passes it on as is; the
            // unchecked cast assumes every value is Parcelable.
            homeActivity.openFragment(FavoritesFragment.newInstance((it ?: emptyMap()) as Map<String, Parcelable>), it)
        }
        setOnSelectListener(R.id.navInspiration) { homeActivity.openFragment(InspirationFragment(), it) }
        setOnSelectListener(R.id.navCamera) { homeActivity.openCameraSheet() }
        setOnReselectListener(R.id.navColors) { homeActivity.updateColorsFragment(it as Map<String, Parcelable>?) }
        setOnReselectListener(R.id.navFavorites) { homeActivity.updateFavoriteFragment(it as Map<String, Parcelable>?) }
    }

    /**
     * navCamera is not in the set, so this returns false for it even though it has a select
     * listener.
     */
    override fun isNavIdHandled(navId: Int): Boolean = navId in homeNavIds
}
