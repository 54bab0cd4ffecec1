/*
 * Lists suggested colors, with each row painted in its background color and its name, vendor and
 * number drawn in its foreground color, plus a favorite toggle. Row taps and favorite taps are
 * reported through Listener. The favorite icon flips its own selected state before reporting, so
 * the view changes without waiting for new data. updateData diffs the current list against the new
 * one with DiffUtil, swaps the list in, and then dispatches the changes so only the affected rows
 * rebind.
 */
package com.garbetor.coloryourworld.colordetail.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.colordetail.R
import com.garbetor.coloryourworld.shared.data.details.ColorDetail
import com.garbetor.thdandroidhelper.utils.SimpleDiffCallback

internal class SuggestionsAdapter(var suggestions: List<ColorDetail>, val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parentView: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parentView.context).inflate(R.layout.suggestion_item, parentView, false)
        return SuggestionItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as SuggestionItemViewHolder).bind(suggestions[position])
    }

    inner class SuggestionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View = itemView.findViewById(R.id.root)
        val colorName: TextView = itemView.findViewById(R.id.colorName)
        val colorBrand: TextView = itemView.findViewById(R.id.colorBrand)
        val colorNumber: TextView = itemView.findViewById(R.id.colorNumber)
        val favIcon: ImageView = itemView.findViewById(R.id.favIcon)

        fun bind(colorDetail: ColorDetail) {
            val thdColor = colorDetail.thdColor

            rootView.setBackgroundColor(colorDetail.bgColor)

            colorName.text = thdColor.name
            colorName.setTextColor(colorDetail.fgColor)

            colorBrand.text = thdColor.vendor
            colorBrand.setTextColor(colorDetail.fgColor)

            // The number is shown with a leading "#", so "1234" becomes "#1234".
            colorNumber.text = "#${thdColor.number}"
            colorNumber.setTextColor(colorDetail.fgColor)

            // isSelected is written only when it differs from the data. A recycled holder
            // therefore always ends up matching this item's favorite flag.
            if (favIcon.isSelected != thdColor.favorite) favIcon.isSelected = thdColor.favorite
            // The icon is tinted with the row's foreground color so it stays readable on the
            // background like the text.
            tintNonRes(favIcon, colorDetail.fgColor)

            rootView.setOnClickListener {
                listener.onColorSelected(colorDetail)
            }
            favIcon.setOnClickListener {
                // The icon is toggled first, so the listener receives the new state together with
                // the holder's current position.
                favIcon.isSelected = !favIcon.isSelected
                listener.onColorFavorited(colorDetail, adapterPosition,  favIcon.isSelected)
            }
        }
    }

    private fun tintNonRes(view: ImageView, color: Int) {
        view.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    interface Listener {
        fun onColorSelected(colorDetail: ColorDetail)
        fun onColorFavorited(colorDetail: ColorDetail, position: Int, favorited: Boolean)
    }

    fun updateData(newSuggestions: List<ColorDetail>) {
        // The diff must be computed before suggestions is replaced. Assigning first would compare
        // the new list with itself and dispatch no changes.
        val diffCallback = SimpleDiffCallback(suggestions, newSuggestions)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        suggestions = newSuggestions
        // The updates are dispatched after the assignment so that rows rebound by these updates
        // read from the new list.
        diffResult.dispatchUpdatesTo(this)
    }
}
