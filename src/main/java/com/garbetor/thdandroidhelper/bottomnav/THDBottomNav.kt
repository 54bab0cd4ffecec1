/*
 * Horizontal bar that inflates one equal-width child per tab and tracks which tab id is
 * highlighted. Each tab id doubles as its child's view id, which is how clicks and refreshTabs
 * find a tab. A click only reports the id to the caller. Selection and recoloring happen only when
 * refreshTabs is called, using the colors given to the setters beforehand.
 */
package com.garbetor.thdandroidhelper.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garbetor.thdandroidhelper.R
import com.garbetor.thdandroidhelper.extensions.color
import com.garbetor.thdandroidhelper.extensions.tint

class THDBottomNav @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), BottomNavView {

    private var rippleColor: Int = 0
    private var activeTextColor: Int = 0
    private var activeImageColor: Int = 0
    private var inactiveTextColor: Int = 0
    private var inactiveImageColor: Int = 0
    /**
     * Starts at 0, so refreshTabs(0) does nothing until another tab has been selected.
     */
    private var selectedId: Int = 0
    /**
     * Set by addTabs; reading it before then throws.
     */
    private lateinit var tabs: List<BottomNavTab>

    override val selectedTabId: Int
        get() = selectedId

    override fun addTabs(tabs: List<BottomNavTab>, onClick: (Int) -> Unit) {
        this.tabs = tabs
        tabs.forEach { tab -> addTab(tab, onClick) }
    }

    private fun getChildLayoutParams(): LinearLayout.LayoutParams {
        // Zero width with weight 1 splits the bar's width equally among all tabs.
        return LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    private fun createChildTab(tab: BottomNavTab, onClick: (Int) -> Unit): View {
        // Inflating with a null parent drops the root's layout attributes, so addTab supplies its
        // own params.
        val layout = LayoutInflater.from(context).inflate(R.layout.thd_bottom_tab, null)
        // Using the tab id as the view id lets findImageForTab, findTextForTab and the click
        // handler locate this tab.
        layout.id = tab.tabId
        Log.d("BottomNav", "createChildTab: ${layout.id}")
        var iconSize = layout.resources.getDimension(R.dimen.bottomNavIconSize).toInt()
        val textView = layout.findViewById<TextView>(R.id.tabText)
        val text = textView.context.getString(tab.titleId).toLowerCase()
        textView.text = text
        // A blank or whitespace-only title hides the label and switches the icon to the bigger
        // size, giving an icon-only tab.
        if (textView.text == null || textView.text.isBlank()) {
            textView.visibility = View.GONE
            iconSize = textView.resources.getDimension(R.dimen.bottomNavIconSizeBig).toInt()
        } else {
            textView.visibility = View.VISIBLE
            textView.color(tab.textColorId)
        }
        val icon = layout.findViewById<ImageView>(R.id.tabImage)
        icon.setImageResource(tab.imageId)
        // Changes the icon's inflated layout params in place before the view is attached.
        icon.layoutParams.height = iconSize
        icon.layoutParams.width = iconSize
        // 0 means no tint, so the drawable keeps its own colors.
        if (tab.imageColorId != 0) {
            icon.tint(tab.imageColorId)
        }
        // Only reports the id. The highlight changes when the caller calls refreshTabs.
        layout.setOnClickListener { onClick.invoke(layout.id) }
        return layout
    }

    override fun refreshTabs(newSelection: Int) {
        // Reselecting the current tab leaves all colors untouched.
        if (newSelection == selectedId) {
            return
        }
        // The new tab is tinted first, then the old one is reset. The ?. skips ids with no
        // matching child.
        findImageForTab(newSelection)?.tint(activeImageColor)
        findTextForTab(newSelection)?.color(activeTextColor)

        findImageForTab(selectedId)?.tint(inactiveImageColor)
        findTextForTab(selectedId)?.color(inactiveTextColor)
        // Example: with tab 1 selected, refreshTabs(2) gives tab 2 the active colors, tab 1 the
        // inactive ones, and sets selectedId to 2.
        selectedId = newSelection
    }

    private fun addTab(tab: BottomNavTab, onClick: (Int) -> Unit) {
        addView(createChildTab(tab, onClick), getChildLayoutParams())
    }

    override fun setActiveTabTextColor(color: Int) {
        activeTextColor = color
    }

    override fun setInactiveTabTextColor(color: Int) {
        inactiveTextColor = color
    }

    override fun setActiveTabImageColor(color: Int) {
        activeImageColor = color
    }

    override fun setInactiveTabImageColor(color: Int) {
        inactiveImageColor = color
    }

    override fun setRippleColor(color: Int) {
        rippleColor = color
    }

    private fun getTabFromId(id: Int): BottomNavTab {
        // Throws when no tab has the id; with duplicate ids, the first match wins.
        return tabs.filter { tab -> tab.tabId == id }[0]
    }

    private fun findImageForTab(id: Int): ImageView? {
        // Searches the whole subtree for the tab's view, then for the icon inside it.
        return findViewById<View>(id)?.findViewById(R.id.tabImage)
    }

    private fun findTextForTab(id: Int): TextView? {
        return findViewById<View>(id)?.findViewById(R.id.tabText)
    }
}
