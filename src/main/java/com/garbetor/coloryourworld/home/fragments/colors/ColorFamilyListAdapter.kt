/*
 * Shows color families as cards in a RecyclerView, drawn from the list in a shared
 * ColorFamiliesViewState. The selected entry gets a dark card with white, medium-weight text on a
 * background. The other entries get a white card with bold, dark text. Taps send the family id to
 * the Listener, unless ColorWallPresenter.isFetchingHues is set.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import com.garbetor.thdandroidhelper.customviews.SquareCardView
import com.garbetor.thdandroidhelper.extensions.getCompatColor
import com.garbetor.thdandroidhelper.extensions.resolveFont

/**
 * This is the list adapter for the color family list.
 */
class ColorFamilyListAdapter(
    var colorFamiliesViewState: ColorFamiliesViewState,
    val listener: Listener
) : RecyclerView.Adapter<ColorFamilyListAdapter.ColorFamilyViewHolder>() {

    /**
     * Drops the first entry by writing a new list into the shared state. For example, [A, B, C]
     * becomes [B, C] and getItemCount falls from 3 to 2. On an empty list, removeAt throws
     * IndexOutOfBoundsException. The adapter raises no change notice here, and selectedPosition is
     * left as it was.
     */
    fun updateItemsList() {
        val mutableColorFamilyViewStates = colorFamiliesViewState.colorFamilyViewStates.toMutableList()

        mutableColorFamilyViewStates.removeAt(0)

        // The list is replaced through the var on the state object, so every holder of that same
        // ColorFamiliesViewState sees the shorter list.
        colorFamiliesViewState.colorFamilyViewStates = mutableColorFamilyViewStates.toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorFamilyViewHolder {
        return ColorFamilyViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.color_family_item,
                    parent,
                    false
                )
        )
    }

    override fun getItemCount(): Int {
        // This count follows the current list, so it drops by one after each updateItemsList call.
        return colorFamiliesViewState.colorFamilyViewStates.size
    }

    override fun onBindViewHolder(holder: ColorFamilyViewHolder, position: Int) {
        holder.bind(colorFamiliesViewState.colorFamilyViewStates[position])
    }

    inner class ColorFamilyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView = itemView.findViewById<View>(R.id.rootView)
        private val cardView = itemView.findViewById<SquareCardView>(R.id.colorFamilyCard)
        private val imageView = itemView.findViewById<ImageView>(R.id.colorFamilyImage)
        private val textView = itemView.findViewById<TextView>(R.id.colorFamilyText)
        private var colorFamily: ColorFamilyViewState? = null

        fun bind(colorFamilyViewState: ColorFamilyViewState) {
            imageView.setImageResource(colorFamilyViewState.image)
            textView.text = colorFamilyViewState.text
            colorFamily = colorFamilyViewState

            // Both branches set the tint, the text color, the font and the background, because
            // holders are reused. Without this, a holder that last showed a selected family would
            // keep its dark card.
            if (colorFamilyViewState.selected) {
                cardView.backgroundTintList =
                    ColorStateList.valueOf(itemView.context.getCompatColor(R.color.thdGrayDark))
                textView.setTextColor(Color.WHITE)
                textView.setTypeface(textView.resolveFont(R.font.thd_hn_medium), Typeface.NORMAL)
                textView.background = itemView.context.getDrawable(R.drawable.color_family_text_bg)
            } else {
                cardView.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                textView.setTextColor(itemView.context.getCompatColor(R.color.thdGrayDark))
                textView.setTypeface(textView.resolveFont(R.font.thd_hn_bold), Typeface.BOLD)
                textView.background = null
            }

            // A new listener is set on each bind and captures this bind's id, so a reused holder
            // reports the family it shows now.
            rootView.setOnClickListener {
                // Taps are ignored while hues are being fetched, so no new selection can start
                // before the current fetch ends.
                if (ColorWallPresenter.isFetchingHues) return@setOnClickListener
                listener.onColorFamilySelected(colorFamilyViewState.colorFamilyId)
            }
        }
    }

    /**
     * This listener interface handles callbacks from the color families.
     */
    interface Listener {
        /**
         * This method is called when a color family is selected.
         */
        fun onColorFamilySelected(colorFamilyId: ColorFamilyId)
    }
}
