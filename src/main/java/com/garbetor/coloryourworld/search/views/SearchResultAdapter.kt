/*
 * Binds a list of THDColor items into a RecyclerView. Position 0 is always a header row, and every
 * other row uses one of two card layouts picked by gridSpan. getItemViewType maps position 0 to
 * the header type and every other position to the current gridSpan, and onCreateViewHolder turns
 * that value into a holder. onBindViewHolder then hands the item at that position to the holder's
 * bind. Clicks go back through the three constructor callbacks, and refreshData swaps the list or
 * span afterward by choosing between a full reset and a diff.
 */
package com.garbetor.coloryourworld.search.views

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.search.R
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.customviews.SquareCardView
import com.garbetor.thdandroidhelper.utils.SimpleDiffCallback

import timber.log.Timber

@Suppress("DuplicatedCode")
class SearchResultAdapter(var gridSpan: Int,
                          private val context: Context,
                          private var thdColorList: List<THDColor>,
                          private val onColorClick: (Int) -> Unit,
                          private val onFavoriteClick: (position: Int, isFavorite: Boolean) -> Unit,
                          private val onHeaderClick: () -> Unit
                          ) : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>()
{
    private var lastAnimatedPosition = 0
    /**
     * The header type is negative, so it stays apart from the gridSpan values that getItemViewType
     * returns for every other row, as long as gridSpan is not negative.
     */
    private val HEADER_VIEWTYPE = -1
    /**
     * Only spans 2 and 5 have their own branch in onCreateViewHolder. Any other span falls through
     * to the large card layout, the same as 2.
     */
    private val MEDIUM_VIEWTYPE = 2
    private val SMALL_VIEWTYPE = 5

    /**
     * bind receives the item at position 0 but ignores it, so that color is never drawn as a card.
     * Only the browse button listener is set.
     */
    inner class HeaderViewHolder(view: View,adapter: SearchResultAdapter) : SearchResultViewHolder(view,adapter) {
        var browseButton: View = view.findViewById(R.id.browseColorsText)
        override fun bind(thdColor: THDColor)
        {
            browseButton.setOnClickListener(
                object: View.OnClickListener
                {
                    override fun onClick(view: View?)
                    {
                        // Logs through Timber only once a tree is planted. Otherwise it reports
                        // through Log.wtf under the THDLogger tag so the missing logger setup is
                        // visible.
                        if (Timber.treeCount() != 0) {
                            Timber.d("Header Clicked")
                        } else {
                            Log.wtf("THDLogger", "Logger has not been initialized")
                        }
                        onHeaderClick()
                    }
                }
            )
        }
        //Do Nothing, Header has no animation
        override fun clearAnimation() { }
    }


    /**
     * Full card with a swatch, name, vendor, number and a favorite toggle. It is used for span 2
     * and for any span without its own branch.
     */
    inner class SearchResultLViewHolder(view: View,adapter: SearchResultAdapter) : SearchResultViewHolder(view,adapter) {

        var rootView: View = view.findViewById(R.id.lCardContent)
        var favButton: ImageView = view.findViewById(R.id.lCardFav)
        var colorName: TextView = view.findViewById(R.id.lCardName)
        var colorBrand: TextView = view.findViewById(R.id.lCardBrand)
        var colorNumber: TextView = view.findViewById(R.id.lCardNumber)
        private var thdColor: THDColor? = null
        private val adapter: SearchResultAdapter = adapter

        override fun bind(thdColor: THDColor) {
            this.thdColor = thdColor
            setColor(thdColor.color)
            updateFavorite(thdColor.favorite)
            setColorName(thdColor.name)
            setColorBrand(thdColor.vendor)
            setColorNumber(thdColor.number)
            // Listeners are set again on every bind and read adapterPosition at click time, so a
            // recycled holder reports its current row rather than the row it was first bound to.
            rootView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) { if (adapterPosition != RecyclerView.NO_POSITION) onColorClick(adapterPosition) }
            })
            favButton.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // The button flips its own selected state at once and then reports the new
                    // value. The adapter's list is not changed here, so keeping the favorite is
                    // left to the callback.
                    val isFavorite = !view.isSelected
                    view.isSelected = isFavorite
                    onFavoriteClick(adapterPosition, isFavorite) } })
            adapter.setAnimation(itemView, adapterPosition)
        }

        override fun clearAnimation() {
            rootView.clearAnimation()
        }

        private fun setColor(color: Color) {
            // Color.rgb packs the components as fully opaque ARGB; for example, r 255, g 128, b 0
            // gives 0xFFFF8000.
            rootView.setBackgroundColor(android.graphics.Color.rgb(color.r, color.g, color.b))
        }

        private fun updateFavorite(favorite: Boolean) {
            favButton.isSelected = favorite
        }

        private fun setColorName(name: String) {
            colorName.text = name
        }

        private fun setColorBrand(brand: String) {
            colorBrand.text = brand
        }

        private fun setColorNumber(number: String) {
            colorNumber.text = number
        }
    }

    /**
     * Compact swatch with no text and no favorite button, used for span 5. Only a click on the
     * card is reported.
     */
    inner class SearchResultMViewHolder(view: View,adapter: SearchResultAdapter) : SearchResultViewHolder(view,adapter)  {
        private val rootView: SquareCardView = view.findViewById(R.id.mCard)
        private var thdColor: THDColor? = null
        private val adapter: SearchResultAdapter = adapter

        override fun bind(thdColor: THDColor){
            rootView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) { if (adapterPosition != RecyclerView.NO_POSITION) onColorClick(adapterPosition) }
            })
            this.thdColor = thdColor
            setColor(thdColor.color)
            adapter.setAnimation(itemView, adapterPosition)
        }

        override fun clearAnimation() {
            rootView.clearAnimation()
        }

        private fun setColor(color: Color) {
            rootView.setCardBackgroundColor(android.graphics.Color.rgb(color.r, color.g, color.b))
        }
    }

    /**
     * Common base so onCreateViewHolder can return any of the three holders and the adapter can
     * bind and clear them alike. The adapter argument is not stored at this level.
     */
    abstract class SearchResultViewHolder(view: View,adapter: SearchResultAdapter) : RecyclerView.ViewHolder(view) {
        abstract fun bind(thdColor: THDColor)
        abstract fun clearAnimation()
    }

    /**
     * viewType is the value from getItemViewType: -1 for the header, otherwise the current
     * gridSpan.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {

        return if(viewType == MEDIUM_VIEWTYPE ) {
            SearchResultLViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.search_result_l_card, parent, false),
                this
            )
        } else if(viewType == SMALL_VIEWTYPE) {
            SearchResultMViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.search_result_m_card, parent, false),
                this
            )
        } else if(viewType == HEADER_VIEWTYPE) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.search_result_header_card, parent, false),
                this
            )
        }
        else {
            SearchResultLViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.search_result_l_card, parent, false),
                this
            )
        }
    }

    override fun getItemCount(): Int {
        return thdColorList.size
    }
    /**
     * Positions index the list directly, so the header takes the first item and color cards show
     * the items from index 1 on.
     */
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(thdColorList[position])
    }


    //Inject the Header cell in recyclerview
    //TODO: Please refactor getItemViewType
    override fun getItemViewType(position: Int): Int {
       return if(position == 0) HEADER_VIEWTYPE else gridSpan
    }

    //Cells are currently not animated
    fun setAnimation(viewToAnimate: View, position: Int) {
    }

    //Removes animation for cell detached from the view
    override fun onViewDetachedFromWindow(holder: SearchResultViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops any animation left on a card so a recycled view does not carry it over. The
        // header's version does nothing.
        holder.clearAnimation()
    }

    fun refreshData(newColors: List<THDColor>, newGridSpan: Int) {
        lastAnimatedPosition = 0
        // A span change alters the view type of every row after the header, so existing holders
        // have the wrong layout. notifyDataSetChanged makes the RecyclerView rebuild them instead
        // of diffing items that may be equal.
        if(gridSpan!=newGridSpan) {
            gridSpan = newGridSpan
            thdColorList = newColors
            notifyDataSetChanged()
        }
        else {
            val diffCallback =
                SimpleDiffCallback(oldItems = thdColorList, newItems = newColors)
            // The diff is computed against the old list before the equality check, which then
            // decides whether the diff is dispatched.
            val diff = DiffUtil.calculateDiff(diffCallback)

            // List equality compares element by element with equals, so a new list with equal
            // contents leaves the adapter and its holders untouched.
            if (newColors == thdColorList) {
                if (Timber.treeCount() != 0) {
                    Timber.d("List content same. Not refreshing")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
            }
            else {
                // The list must be replaced before dispatching, because the RecyclerView reads
                // getItemCount and binds rows from the new list while it applies the updates.
                thdColorList = newColors
                diff.dispatchUpdatesTo(this)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an id belongs to a slot rather than to a particular color and
        // changes whenever items shift.
        return position.toLong()
    }
}
