/*
 * Shows a three-tab colour picker in a ViewPager, and the hosting activity must supply a
 * ColorSelectorListener that the close and search buttons, the pages and the choice of starting
 * page all call into. onAttach captures that listener before onCreateView uses it. onCreateView
 * then builds the pager, replaces each tab label with a styled TextView, blocks some tab touches
 * and picks the starting page. The search icon's visibility is set from two places: the adapter's
 * callback from the colour wall page and the tab-selected listener for the first tab.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallFragment
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallPresenter
import com.garbetor.coloryourworld.home.fragments.colors.utils.CarrouselLayoutManager
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.extensions.applyActiveTabStyle
import com.garbetor.thdandroidhelper.extensions.applyInactiveTabStyle
import com.garbetor.thdandroidhelper.extensions.getDimension
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.updateTextSize

class SIIMSColorSelectorFragment : ColorFragment() {
    /**
     * Assigned in onAttach; the click handlers, the adapter and the starting-page check all read
     * it, so it must be set before onCreateView runs.
     */
    lateinit var listener: ColorSelectorListener
    override var TAG: String = ColorSelectorTag

    override fun onCreateView( inflater: LayoutInflater,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_siims_color_selector, container, false)
        viewPager = view.findViewById(R.id.vp_siims_color_selector)
        tabLayout = view.findViewById(R.id.tl_siims_color_selector)
        ivClose = view.findViewById(com.garbetor.coloryourworld.home.R.id.siimsFragmentClose)
        ivClose.setOnClickListener {
            listener.onFragmentClose()
        }
        ivSearch = view.findViewById(R.id.siimsFragmentSearch)
        ivSearch.setOnClickListener {
            listener.onSearchClicked()
        }

        // The adapter hands this lambda to the colour wall page; true hides the search icon and
        // false shows it again.
        viewPager.adapter = SIIMSColorSelectorTabAdapter(
            listener,
            requireFragmentManager()
        ) {
            if(it) {
                ivSearch.makeGone()
            } else {
                ivSearch.visibility = View.VISIBLE
            }
        }

        tabLayout.setupWithViewPager(viewPager)
        // setupWithViewPager has already created one tab per adapter page, titled from
        // getPageTitle. Each tab gets a custom TextView so its font can be switched when it is
        // selected.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)

            tab?.let {
                val tabTextView = TextView(context)
                val viewGroup = tabLayout.getChildAt(0) as ViewGroup
                val childTabView = viewGroup.getChildAt(i)

                tabTextView.gravity = Gravity.CENTER
                tabTextView.text = it.text
                tabTextView.setTextColor(ContextCompat.getColor(tabTextView.context, R.color.graySix))
                tabTextView.updateTextSize(tabTextView.context.getDimension(R.dimen.tab_text_size).toFloat())
                // Tab 0 starts with the active style, although the starting page is chosen at the
                // end of this method.
                if (i == 0) {
                    tabTextView.applyActiveTabStyle(R.font.thd_hn_bold)
                } else {
                    tabTextView.applyInactiveTabStyle(R.font.thd_hn_light)
                }

                it.customView = tabTextView
            }

        }
        // Swallow touches on the first two tabs while hues are loading or scrolling
        val vg = tabLayout.getChildAt(0) as LinearLayout
        var vgTab = vg.getChildAt(0)
        // Returning true consumes the touch, so this tab cannot be tapped while hues are being
        // fetched or scrolled. Returning false lets the tab handle the touch as usual.
        vgTab.setOnTouchListener { _, _ ->
            ColorWallPresenter.isFetchingHues || CarrouselLayoutManager.areHuesScrolling
        }
        vgTab = vg.getChildAt(1)
        vgTab.setOnTouchListener { _, _ ->
            ColorWallPresenter.isFetchingHues || CarrouselLayoutManager.areHuesScrolling
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) { }
            // The custom view set above is cast back to TextView to swap its font.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as TextView).applyInactiveTabStyle(R.font.thd_hn_light)
            }
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only the first tab hides search here; showing it again is left to the adapter's
                // callback.
                if(tab.position == 0) {
                    ivSearch.makeGone()
                }
                (tab.customView as TextView).applyActiveTabStyle(R.font.thd_hn_bold)
            }
        })
        // The pager opens on favourites only when the listener reports at least five. For example,
        // with 3 favourites it starts on the popular page, index 1.
        if(listener.getMyFavColors().size >= 5) {
            viewPager.currentItem = 0
        } else {
            viewPager.currentItem = 1
        }
        return view
    }

    /**
     * Throws IllegalArgumentException unless the host context implements ColorSelectorListener, so
     * this fragment can only be attached to such a host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is ColorSelectorListener) {
            listener = context
        } else {
            throw IllegalArgumentException("Context needs to implements ColorSelectorListener")
        }
    }


    /**
     * Implemented by the host activity; the adapter passes it on to the pages it creates.
     */
    interface ColorSelectorListener  {
        fun onFragmentClose()
        fun onColorSelect(position: Int, thdColor: THDColor)
        fun getMyFavColors(): List<THDColor>
        fun getPopColors(): List<THDColor>
        fun onSearchClicked()
    }
    /**
     * Selects the colour wall tab (index 2), then finds the first ColorWallFragment held by the
     * fragment manager and asks it to scroll to colorFamily.
     */
    fun setColorWallSelected(colorFamily: String) {
        tabLayout.getTabAt(2)?.select()
        val fragmentTag: String = "android:switcher:2131362622:" + viewPager.currentItem
        val fragment = fragmentManager?.fragments?.find {it is ColorWallFragment}
        (fragment  as ColorWallFragment).scrollToSelectedColor(colorFamily)
    }
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var ivClose: ImageView
    lateinit var ivSearch: ImageView
    /**
     * getColorSelectorTag returns the same string that the TAG override is initialised from.
     */
    companion object {
        private var ColorSelectorTag = "SIIMSColorSelectorFragment"
        fun getColorSelectorTag() = ColorSelectorTag
        fun newInstance() = SIIMSColorSelectorFragment()
    }
}
