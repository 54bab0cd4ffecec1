/*
 * Builds a full-width home-screen card from a shared image-card layout, fills it with a fixed
 * title and image, and routes a tap on the image to a fixed web page through HtmlRouter.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.home.PEEL_AND_STICK_ID
import com.garbetor.thdandroidhelper.extensions.makeVisible

class PeelAndStickCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    override val identifier: Int = PEEL_AND_STICK_ID,
) : LinearLayout(context, attrs, defStyleAttr), BaseCard {
    companion object {
        const val WEB_PAGE_URL = "https://www.store.example/p/paint-sample-kit"
    }
    /**
     * Creates a new params object on every read, filling the parent's width and wrapping the
     * card's height when placed in a FrameLayout.
     */
    val layoutParamsForHome: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        // Inflates into this LinearLayout itself, so the findViewById lookups below search the
        // inflated children.
        View.inflate(context, R.layout.card_image_view_only, this)

        findViewById<TextView>(R.id.tv_card_title).also {
            it.text = "NEW! Peel & Stick Paint Sample Kits"
            it.makeVisible()
        }

        findViewById<ImageView>(R.id.imageCard).setImageResource(R.drawable.peel_and_stick)

        findViewById<ImageView>(R.id.imageCard).apply {
            setOnClickListener {
                HtmlRouter.defaultLaunch(context, WEB_PAGE_URL, "PeelAndStickCard")
            }
        }
    }
}
