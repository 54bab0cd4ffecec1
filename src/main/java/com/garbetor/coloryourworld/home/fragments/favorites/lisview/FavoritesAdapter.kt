/*
 * Feeds a RecyclerView with favorite colors, drawing each as a small or medium card with its
 * color, optional text and edit-mode selection state. The owner passes the list, grid span, edit
 * flag and a listener; refreshData and refreshEditMode later swap that state and notify the
 * RecyclerView. The item view type is gridSpan, so onCreateViewHolder inflates the small card for
 * span 5 and the medium card for any other value. Holders are inner classes that read the
 * adapter's editMode when bound, and they report clicks and long presses to the listener by
 * adapter position.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.lisview

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.customviews.SquareCardView
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import com.garbetor.thdandroidhelper.utils.SimpleDiffCallback

import timber.log.Timber

/**
 * gridSpan is both the column count the owner uses and the view type of every item, so all cards
 * share one layout at a time.
 */
class FavoritesAdapter(
    var gridSpan: Int,
    private var editMode: Boolean,
    private var favColors: List<FavoritesModel.FavColor>,
    private val cardListener: FavoriteCardListener
) : RecyclerView.Adapter<FavoritesAdapter.FavoritesViewHolder>() {

    /**
     * Both callbacks receive the holder's adapter position as read at the time of the touch, not
     * the position it had when it was bound.
     */
    interface FavoriteCardListener {
        fun onSelect(adapterPosition: Int)
        fun onLongPress(adapterPosition: Int)
    }

    /**
     * These values are compared against gridSpan, so a span of 5 means small cards and any other
     * span means medium cards.
     */
    private val MEDIUM_VIEWTYPE = 2
    private val SMALL_VIEWTYPE = 5


    /**
     * Rebinds every item only when the flag actually changes, because each card's selection icon
     * and scale depend on it.
     */
    fun refreshEditMode(editMode: Boolean) {
        if (editMode != this.editMode) {
            this.editMode = editMode
            notifyDataSetChanged()
        }
    }

    /**
     * A span change swaps the card layout for every item, so the whole set is reloaded instead of
     * diffed.
     */
    fun refreshData(newFavColors: List<FavoritesModel.FavColor>, newGridSpan: Int) {
        if (gridSpan != newGridSpan) {
            // refresh to new recycler layout
            gridSpan = newGridSpan
            favColors = newFavColors
            notifyDataSetChanged()
        } else {
            // Same span: the change set between the old and new lists is worked out with DiffUtil
            // so only the changed items animate.
            val result: DiffUtil.DiffResult =
                DiffUtil.calculateDiff(SimpleDiffCallback(favColors, newFavColors))
            // Structural list equality; when nothing differs, the stored list and the views are
            // left as they are.
            if (newFavColors == favColors) {
                // When no Timber tree is planted, Log.wtf is written instead; the same fallback
                // guards every log call in this file.
                if (Timber.treeCount() != 0) {
                    Timber.e("List content same. Not refreshing")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                return
            }
            // The new list must be stored before dispatching, because the rebinds that follow read
            // items through favColors.
            favColors = newFavColors
            result.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesViewHolder {
        if (Timber.treeCount() != 0) {
            Timber.d("onCreateviewHolder")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // For example, span 5 inflates favorites_s_card with FavoritesSViewHolder, while span 2 or
        // 3 inflates favorites_m_card with FavoritesMViewHolder.
        return if (viewType == SMALL_VIEWTYPE) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.favorites_s_card, parent, false)
            FavoritesSViewHolder(view, cardListener)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.favorites_m_card, parent, false)
            FavoritesMViewHolder(view, cardListener)
        }
    }

    override fun getItemCount(): Int = favColors.size

    abstract class FavoritesViewHolder(
        private val view: View,
        private val cardListener: FavoriteCardListener
    ) : RecyclerView.ViewHolder(view) {
        /**
         * In edit mode a selected card shrinks to 90 percent.
         */
        private val selectedScaleFactor: Float = 0.9f
        private val inactiveFadeFactor: Float = 0.5f
        abstract fun bind(favColor: FavoritesModel.FavColor)
        abstract fun clearAnimation()

        /**
         * Called on every bind, so each call replaces the earlier click and long-click listeners
         * on the same view.
         */
        protected fun setListeners(){
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    cardListener.onSelect(adapterPosition)
                }
            })
            view.setOnLongClickListener (object: View.OnLongClickListener{
                override fun onLongClick(v: View): Boolean {
                    cardListener.onLongPress(adapterPosition)
                    // Returning true consumes the long press, so no click follows it.
                    return true
                }
            })
        }

        /**
         * With editMode true and selected true the selected icon shows and contentView scales to
         * 0.9; with editMode false the icon is hidden and the scale resets to 1.0 whatever
         * selected is.
         */
        fun setSelectionStatus(editMode: Boolean, selected: Boolean, selectionView: ImageView,contentView: View) {
            if (Timber.treeCount() != 0) {
                Timber.d("setSelectionStatus "+adapterPosition +", "+editMode+", "+ selected)
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            if(editMode) {
                selectionView.makeVisible()
                if(selected) {
                    selectionView.setImageResource(R.drawable.ic_fav_selected)
                } else {
                    selectionView.setImageResource(R.drawable.ic_fav_unselected)
                }
            } else {
                selectionView.makeGone()
            }
            if(selected && editMode) {
                contentView.scaleX=selectedScaleFactor
                contentView.scaleY=selectedScaleFactor
            } else {
                contentView.scaleX=1.0f
                contentView.scaleY=1.0f
            }
        }
    }

    /**
     * Small card showing only the color swatch and the selection marker.
     */
    inner class FavoritesSViewHolder(
        view: View,
        cardListener: FavoriteCardListener
    ) : FavoritesViewHolder(view, cardListener) {
        private val rootView: SquareCardView = view.findViewById(R.id.sCard)
        private val selectionView: ImageView = view.findViewById(R.id.sCardSelect)
        private var favColor: FavoritesModel.FavColor? = null

        override fun clearAnimation() {

        }

        /**
         * The listeners are set again before drawing, and the selection state uses the adapter's
         * editMode at bind time.
         */
        override fun bind(favColor: FavoritesModel.FavColor) {
            this.favColor = favColor
            setListeners()
            setColor(favColor.thdColor.color)
            setSelectionStatus(editMode, favColor.selected, selectionView, rootView)
        }

        private fun setColor(color: Color) {
            rootView.setCardBackgroundColor(
                android.graphics.Color.rgb(
                    color.r,
                    color.g,
                    color.b
                )
            )
        }
    }

    /**
     * Medium card that adds the color's name, brand and number to the swatch.
     */
    inner class FavoritesMViewHolder(
        view: View,
        cardListener: FavoriteCardListener
    ) : FavoritesViewHolder(view, cardListener) {
        private val rootView: CardView = view.findViewById(R.id.mCardRoot)
        private val selectionView: ImageView = view.findViewById(R.id.mCardSelect)
        private val colorName: TextView = view.findViewById(R.id.mCardName)
        private val colorBrand: TextView = view.findViewById(R.id.mCardBrand)
        private val colorNumber: TextView = view.findViewById(R.id.mCardNumber)
        private var favColor: FavoritesModel.FavColor? = null
        override fun clearAnimation() {

        }

        override fun bind(favColor: FavoritesModel.FavColor) {
            val color: THDColor = favColor.thdColor
            this.favColor = favColor
            setListeners()
            setColor(color.color)
            setColorName(color.name)
            setColorBrand(color.vendor)
            setColorNumber(color.number)
            setSelectionStatus(editMode, favColor.selected, selectionView, rootView)
        }

        private fun setColor(color: Color) {
            rootView.setCardBackgroundColor(
                android.graphics.Color.rgb(
                    color.r,
                    color.g,
                    color.b
                )
            )
        }

        private fun setColorName(name: String) {
            colorName.text = name
        }

        private fun setColorBrand(brand: String) {
            colorBrand.text = brand
        }

        private fun setColorNumber(number: String) {
            // A number of "123" is shown as "#123".
            colorNumber.text = "#" + number
        }
    }


    override fun onBindViewHolder(holder: FavoritesViewHolder, position: Int) {
        holder.bind(favColors[position])
    }

    /**
     * Every position returns the same type, so changing the span requires reloading all items,
     * which refreshData does.
     */
    override fun getItemViewType(position: Int): Int {
        return gridSpan
    }

}
