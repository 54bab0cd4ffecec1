/*
 * Supplies the selector pager's three pages: favourites, popular colours and the full colour wall,
 * with fixed upper-case tab titles. Only the colour wall page is configured, receiving the
 * listener, the SIIMS flag and the hue-fetching callback.
 */
package com.garbetor.coloryourworld.activities.myspace

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.garbetor.coloryourworld.home.fragments.colors.ColorWallFragment

class SIIMSColorSelectorTabAdapter(
        val context: SIIMSColorSelectorFragment.ColorSelectorListener,
        fragmentManager: FragmentManager, val fetchingHueAwareCallback : (Boolean) -> Unit
) : FragmentStatePagerAdapter(fragmentManager) {

    private val PAGE_COUNT = 3

    private val tabTitles = arrayOf("FAVORITES", "POPULAR", "ALL COLORS")

    override fun getCount(): Int {
        return PAGE_COUNT
    }

    /**
     * Positions 0 and 1 map to fixed fragments, and any other position falls to the colour wall.
     * The pager may call this again to recreate a page, so the setup is reapplied each time.
     */
    override fun getItem(position: Int): Fragment {
        val fragment: androidx.fragment.app.Fragment

        when (position) {
            0 -> {
                fragment = SIIMSFavoritesFragments()
            }
            1 -> {
                fragment = SIIMSPopularColorsFragments()

            }
            else -> {
                fragment = ColorWallFragment()
                // The listener must also implement ColorWallFragment.SIIMSColorwallColorChanged,
                // or this cast throws ClassCastException.
                fragment.setSiimColorChanged(context as ColorWallFragment.SIIMSColorwallColorChanged)
                fragment.setSiims(true)
                fragment.setFetchingHueAwareCallback(this.fetchingHueAwareCallback)
            }
        }

        return fragment
    }

    /**
     * The position must be in 0..2, matching PAGE_COUNT, since it indexes tabTitles directly.
     */
    override fun getPageTitle(position: Int): String {
        return tabTitles[position]
    }
}
