/*
 * Shows a selectable list of board names in a RecyclerView, with an extra All Pins row at position
 * 0 ahead of the boards, so adapter position p maps to board p - 1. The adapter tracks
 * currentSelection and previousSelection as adapter positions, and onBindViewHolder styles the
 * selected row white on the selected background and every other row black. A row click in
 * ViewHolder moves the selection, rebinds the old and new rows, and passes the board index to the
 * registered ItemClickListener.
 */
package com.garbetor.coloryourworld.activities.camera

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard

class BoardNamesAdapter(val context: Context, val pinterestBoards: List<MappedPinterestBoard>, importedBoardIds: List<String>? = null, currentSelection : Int = 0) : RecyclerView.Adapter<BoardNamesAdapter.ViewHolder>() {

    /**
     * Adapter position of the highlighted row, counting the All Pins offset, so 0 selects All
     * Pins.
     */
    var currentSelection : Int = currentSelection
    /**
     * Row to un-highlight on the next click; it starts equal to currentSelection so the first
     * click refreshes the initial row.
     */
    var previousSelection : Int = currentSelection
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mClickListener: ItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.board_name_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is the "All Pins" entry, so boards are shifted by one
        holder.tvName.text = when(position){
            TYPE_ALL_BOARDS -> {
                "All Pins"
            }
            else -> {
                "${getItem(position - 1).name} (${getItem(position - 1).count})"
            }
        }

        if(position == currentSelection){
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.tvName.background = context.resources.getDrawable(R.drawable.bg_pinterest_board_name_selected)

        }else{
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.tvName.background = context.resources.getDrawable(R.drawable.bg_pinterest_board_name)
        }

    }

    override fun getItemCount(): Int {
        // One extra row for All Pins, so an empty board list still shows a single row.
        return pinterestBoards.size + 1
    }

    internal fun getItem(id: Int): MappedPinterestBoard {
        return pinterestBoards.get(id)
    }

    internal fun setClickListener(itemClickListener: ItemClickListener) {
        this.mClickListener = itemClickListener
    }

    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var tvName: TextView

        override fun onClick(view: View) {
            // Ignores clicks while the holder has no position, which would otherwise store -1 as
            // the selection.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            currentSelection = adapterPosition
            // Both rows are rebound, so the new row gets the selected style and the old one loses
            // it; previousSelection must change only afterwards or the old row would never
            // refresh.
            notifyItemChanged(currentSelection)
            notifyItemChanged(previousSelection)
            previousSelection = currentSelection

            // Reports the board index rather than the adapter position, so All Pins arrives as -1;
            // nothing is reported without a listener.
            if (mClickListener != null) mClickListener!!.onBoardNameClick(adapterPosition - 1)
        }

        init {
            // The cast requires the root view of board_name_item to be a TextView, or building the
            // holder throws ClassCastException.
            tvName = itemView as TextView
            tvName.setOnClickListener(this)
        }
    }

    companion object {
        private val TYPE_ALL_BOARDS = 0
        private val TYPE_ITEM = 1
        private val TYPE_GEAR = 2
    }

    interface ItemClickListener {
        fun onBoardNameClick(position: Int)
    }
}
