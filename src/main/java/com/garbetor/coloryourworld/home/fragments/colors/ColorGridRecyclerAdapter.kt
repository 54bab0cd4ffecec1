/*
 * Shows a list of THDColor values as square colour chips in a RecyclerView and reports the colour
 * of a tapped chip to the Listener. Each view holder wraps one inflated chip view. Binding paints
 * the chip's background and replaces its click handler with one for the chip's current colour.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.toInt
import com.garbetor.thdandroidhelper.customviews.SquareView

class ColorGridRecyclerAdapter(
    private val context: Context,
    var colorList: List<THDColor>,
    internal val listener: Listener
) :
    RecyclerView.Adapter<ColorGridRecyclerAdapter.ColorChipViewHolder>() {
    interface Listener {
        fun onColorChipSelected(thdColor: THDColor)
    }

    /**
     * The layout's root view must be a SquareView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorChipViewHolder {
        return ColorChipViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.colorwall_grid_chip_simple, parent, false) as SquareView
        )
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    override fun onBindViewHolder(holder: ColorChipViewHolder, position: Int) {
        holder.bind(colorList[position])
    }

    /**
     * Ids equal positions, so an item's id changes whenever the list is reordered or items are
     * inserted before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ColorChipViewHolder(private val cardView: View) :
        RecyclerView.ViewHolder(cardView) {
        fun bind(thdColor: THDColor): View {
            cardView.setBackgroundColor(thdColor.color.toInt())
            with(cardView) {
                // The handler is set again on every bind, so a recycled chip reports the colour it
                // now shows rather than the one it showed before.
                cardView.setOnClickListener { listener.onColorChipSelected(thdColor) }
            }
            return cardView
        }
    }

}
