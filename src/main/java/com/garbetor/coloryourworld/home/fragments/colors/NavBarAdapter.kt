/*
 * Feeds a RecyclerView of color cards from a NavBarViewState and pads the list with two invisible
 * placeholder slots at each end. Every position uses the same holder: placeholder slots are
 * hidden, and real slots show the item's color. The first real item shows a separate background
 * view instead while isSiims is false. A click on a card passes its bound item to the Listener.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.toInt
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeInvisible
import com.garbetor.thdandroidhelper.extensions.makeVisible

class NavBarAdapter(
    var navBarViewState: NavBarViewState,
    val listener: Listener
) : RecyclerView.Adapter<NavBarAdapter.NavBarViewHolder>() {

    /**
     * When true, no position is bound as popular.
     */
    var isSiims: Boolean = false

    private val itemDummy = 1
    private val itemColorHue = 2

    interface Listener {
        fun onNavBarItemSelected(navBarItemViewState: NavBarItemViewState)
    }

    // INTERNALS

    abstract class NavBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(navBarItemViewState: NavBarItemViewState, isPopular: Boolean)
    }

    inner class UnselectedNavBarViewHolder(itemView: View) : NavBarViewHolder(itemView) {

        private val cardView: CardView = itemView.findViewById(R.id.navBarCard)

        /**
         * Assigned at the start of every bind, before onRecycled reads it.
         */
        lateinit var navBarItemViewState: NavBarItemViewState
        var popular: Boolean = false

        override fun bind(navBarItemViewState: NavBarItemViewState, isPopular: Boolean) {
            this.navBarItemViewState = navBarItemViewState
            popular = isPopular

            // Visibility is reset on every bind because this holder may have been hidden earlier
            // as a placeholder.
            onRecycled()

            cardView.setOnClickListener { listener.onNavBarItemSelected(navBarItemViewState) }
        }

        fun setDummy() {
            itemView.makeInvisible()
        }

        private fun onRecycled() {
            itemView.makeVisible()
            if (popular.not()) {
                cardView.setCardBackgroundColor(navBarItemViewState.color.toInt())
                cardView.findViewById<View>(R.id.navBarCardBackground).makeGone()
            } else {
                cardView.findViewById<View>(R.id.navBarCardBackground).makeVisible()
            }
        }
    }

    // RECYCLER VIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavBarViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.hue_group_unselected_item, parent, false)

        return UnselectedNavBarViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Adds two leading and two trailing slots; with 3 items the count is 7, and positions 2 to
        // 4 map to items 0 to 2. An empty list still yields 4 hidden slots.
        return navBarViewState.navBarItems.count() + 4
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder ignores this type, so both kinds inflate the same layout.
        return if (position < 2 || position >= itemCount - 2) {
            itemDummy
        } else {
            itemColorHue
        }
    }

    override fun onBindViewHolder(holder: NavBarViewHolder, position: Int) {
        if (position > 1 && position < itemCount - 2 && position != RecyclerView.NO_POSITION) {
            // Subtracting 2 removes the leading padding; only position 2, the first item, can be
            // popular.
            holder.bind(navBarViewState.navBarItems[position - 2], isPopular = position == 2 && isSiims.not())
        } else {
            (holder as UnselectedNavBarViewHolder).setDummy()
        }
    }

    /**
     * The id equals the position, so it follows the slot rather than the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
