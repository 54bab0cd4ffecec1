/*
 * Supplies a two-page pager for one color: page 0 shows a fragment built from a SIMILAR suggestion
 * request, and page 1 shows one built from a COORDINATING request. Each page's title comes from a
 * fixed array indexed by position.
 */
package com.garbetor.coloryourworld.colordetail.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garbetor.coloryourworld.colordetail.suggestions.SuggestedColorsFragment
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.details.SuggestionRequest
import com.garbetor.coloryourworld.shared.data.details.SuggestionType

class ColorTabAdapter(private val thdColor: THDColor,
                      fragmentManager: FragmentManager,
                      val context: Context
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * This must match the size of tabTitles, because getPageTitle indexes that array directly.
     */
    private val PAGE_COUNT = 2
    private val tabTitles = arrayOf("Similar", "Coordinating")

    // Returns total number of pages
    override fun getCount() = PAGE_COUNT

    // Returns the fragment to display for that page
    override fun getItem(position: Int): Fragment {
        // Any position other than 0 falls through to the coordinating page.
        return if (position == 0)
            SuggestedColorsFragment.newInstance(SuggestionRequest(thdColor, SuggestionType.SIMILAR))
        else
            SuggestedColorsFragment.newInstance(SuggestionRequest(thdColor, SuggestionType.COORDINATING))
    }

    // Returns the page title
    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]

}
