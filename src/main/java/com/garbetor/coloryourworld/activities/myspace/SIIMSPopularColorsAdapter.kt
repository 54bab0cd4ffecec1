/*
 * Fills a grid with colour chips, one per THDColor in a fixed list. Each chip is tinted with its
 * colour when it is bound. A tap passes the chip's position and colour to a ColorSelectorListener.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.toInt

class SIIMSPopularColorsAdapter(
    val thdColors: List<THDColor>,
    val listener: SIIMSColorSelectorFragment.ColorSelectorListener
) :
    RecyclerView.Adapter<SIIMSPopularColorsAdapter.InnerViewHolder>() {

    inner class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(thdColor: THDColor) {
            itemView.setBackgroundColor(thdColor.color.toInt())
            // Position is read when the tap happens, not when the chip is bound, and taps during
            // layout changes (NO_POSITION) are dropped so the list is never indexed with -1.
            itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onColorSelect(adapterPosition, thdColors[adapterPosition]) }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): InnerViewHolder {
        // The chip is inflated without attaching, since RecyclerView adds the view itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.colorwall_grid_chip_simple, viewGroup, false)
        return InnerViewHolder(view)
    }

    override fun onBindViewHolder(
        viewholder: InnerViewHolder,
        position: Int
    ) {
        viewholder.bind(thdColors[position])
    }

    override fun getItemCount(): Int = thdColors.size
}
