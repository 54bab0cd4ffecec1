/*
 * Shows a list of THDColor entries as RecyclerView cards, each tinted with the entry's RGB color
 * and labelled with its name, vendor and number. Binding fills a card from the list by position. A
 * tap sends the clicked position and entry to the ColorSelectorListener that the caller supplies.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.shared.data.THDColor

class SIIMSFavoritesAdapter(val thdColors: List<THDColor>, val favoritesListener: SIIMSColorSelectorFragment.ColorSelectorListener) :
        RecyclerView.Adapter<SIIMSFavoritesAdapter.InnerViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InnerViewHolder {
        // Passing false for attachToRoot lets the RecyclerView add the view itself.
        return InnerViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.siims_favorites_item, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return thdColors.size
    }

    override fun onBindViewHolder(viewholder: InnerViewHolder, position: Int) {
        val color = thdColors[position].color
        // Color.rgb packs the three channels into an ARGB int with full alpha, so every card is
        // opaque. Each channel is expected to be in the range 0 to 255.
        viewholder.cardView.setCardBackgroundColor(android.graphics.Color.rgb(color.r, color.g, color.b))
        viewholder.cardColorName.text = thdColors[position].name
        viewholder.cardVendorName.text = thdColors[position].vendor
        viewholder.cardColorNumber.text = thdColors[position].number
    }

    inner class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.mCardRoot)
        val cardColorName: TextView = itemView.findViewById(R.id.mCardName)
        val cardVendorName: TextView = itemView.findViewById(R.id.mCardBrand)
        val cardColorNumber: TextView = itemView.findViewById(R.id.mCardNumber)

        init {
            // The listener is set once per holder rather than in onBindViewHolder, so a recycled
            // holder never stacks listeners. The entry is looked up when the click happens, not
            // when the card is bound.
            cardView.setOnClickListener {
                // adapterPosition is read when the click happens, so it gives the item's current
                // slot, or NO_POSITION while the list is being refreshed.
                if (this.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                favoritesListener.onColorSelect(this.adapterPosition, thdColors[this.adapterPosition])
            }
            cardView.radius = 5f
        }
    }
}
