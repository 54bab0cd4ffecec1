/*
 * Switch card that writes HomeRepo.showPinterestOnly and asks the hosting HomeActivity to refresh
 * Home so the card list is rebuilt.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R

/**
 * The switch above the board cards: on, Home keeps only the Pinterest cards (HomeFragment reads
 * HomeRepo.showPinterestOnly when it rebuilds the list).
 */
class PinterestToggleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    viewType: Int
) : LinearLayout(context, attrs, defStyleAttr), BaseCard {

    override val identifier: Int = viewType

    val layoutParamsForHome: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        View.inflate(context, R.layout.card_pinterest_toggle, this)
        findViewById<CompoundButton>(R.id.pinterestToggle).apply {
            // Set before the listener is attached, so showing the stored state does not fire a
            // refresh. The flag is held by HomeRepo, not this card, so it survives the card being
            // rebuilt.
            isChecked = HomeRepo.showPinterestOnly
            // The cast requires a HomeActivity context.
            setOnCheckedChangeListener { _, isChecked ->
                HomeRepo.showPinterestOnly = isChecked
                (context as HomeActivity).refreshHomeFragment()
            }
        }
    }
}
