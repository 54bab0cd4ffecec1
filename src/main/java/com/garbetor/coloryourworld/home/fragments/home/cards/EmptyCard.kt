/*
 * Puts a blank card on the home screen: it inflates card_empty into itself, reports EMPTY_META_ID
 * as its identifier and supplies layout params that fill the parent's width and wrap the content's
 * height, with no margins.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.home.EMPTY_META_ID

class EmptyCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : CardView(context, attrs, defStyle), BaseCard {
    override val identifier = EMPTY_META_ID

    val layoutParamsForHome: FrameLayout.LayoutParams get() {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }


    init {
        View.inflate(context, R.layout.card_empty, this)
    }
}
