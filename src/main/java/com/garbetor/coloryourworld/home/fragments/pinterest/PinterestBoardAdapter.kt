/*
 * Shows a RecyclerView list with one header row, holding the profile picture and a search field,
 * followed by one row per board. Position 0 always maps to the header and position n maps to
 * boards[n-1]. Header search actions and taps on board rows are passed to the Listener. Within
 * this adapter, boards and importedBoardsId are only read, never changed. A board row counts as
 * imported when its id is in importedBoardsId, and a tap changes the row's look before the
 * listener is called.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestUserInfo
import com.garbetor.thdandroidhelper.extensions.flipVisibility
import com.garbetor.thdandroidhelper.extensions.isVisible
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import javax.inject.Inject
import timber.log.Timber

// Logs through Timber, or reports that no Timber tree has been planted yet.
private fun logDebug(message: String) {
    // With no tree planted, Timber.d would go nowhere, so the fallback flags this through
    // Android's Log instead.
    if (Timber.treeCount() != 0) {
        Timber.d(message)
    } else {
        Log.wtf("THDLogger", "Logger has not been initialized")
    }
}

/**
 * boards and importedBoardsId are held as the same list objects the caller passes in, so the
 * caller's later changes appear here only after the adapter is notified.
 */
class PinterestBoardAdapter @Inject constructor(
    val userInfo: MappedPinterestUserInfo,
    val boards: MutableList<MappedPinterestBoard>,
    val importedBoardsId: MutableList<String>,
    val searchKeyword: String,
    val picasso: Picasso,
    val listener: Listener
) :
    RecyclerView.Adapter<PinterestBoardAdapter.BoardViewHolder>() {

    /**
     * There are only two view types: the header at position 0 and board items everywhere else.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * This common base lets onBindViewHolder call bind on either kind of row; the header is bound
     * with no board and items with one.
     */
    abstract class BoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(board: MappedPinterestBoard? = null)
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardViewHolder {
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pinterest_boards_manage_header,
                    parent,
                    false
                )
            )
        } else {
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pinterest_boards_manage_board_item,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The extra slot is the header, so an empty board list still gives 1 and shows only the
     * header.
     */
    override fun getItemCount(): Int = boards.size + 1

    /**
     * The position is shifted by one to skip the header, so position 3 binds boards[2].
     */
    override fun onBindViewHolder(holder: BoardViewHolder, pos: Int) {
        logDebug("bd position $pos")
        if (pos == 0) {
            holder.bind()
        } else {
            holder.bind(boards[pos - 1])
        }
    }

    /**
     * onAdd and onRemove follow a tap on a board row, while onSearch and onSearchCancel come from
     * the header.
     */
    interface Listener {
        fun onAdd(board: MappedPinterestBoard)
        fun onRemove(board: MappedPinterestBoard)
        fun onSearch(key: String)
        fun onSearchCancel()
    }

    inner class HeaderViewHolder(itemView: View) : BoardViewHolder(itemView) {
        val ivProfile: ImageView = itemView.findViewById(R.id.iv_pinterest_boards_header_profile)
        val etSearch: EditText = itemView.findViewById(R.id.et_pinterest_boards_search)
        val ivSearchClose: ImageView = itemView.findViewById(R.id.iv_pinterest_boards_search_close)

        /**
         * searchKeyword is a constructor value, so every rebind restores the field to it rather
         * than to what the user last typed.
         */
        override fun bind(board: MappedPinterestBoard?) {
            etSearch.setText(searchKeyword)
            // The close icon shows only for a non-blank keyword; a keyword of only spaces counts
            // as blank.
            if (searchKeyword.isNotBlank()) {
                ivSearchClose.makeVisible()
            } else {
                ivSearchClose.makeGone()
            }

            // Done and Search both submit the trimmed text, so "  cats " is sent as "cats".
            // Returning true consumes every editor action, including ones that submit nothing.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    val keyword = etSearch.text.toString().trim()
                    listener.onSearch(keyword)
                }
                true
            }
            // The image loads only for a non-null, non-blank URL; otherwise ivProfile keeps
            // whatever it showed before.
            userInfo.image_large_url?.let {
                if (it.isNotBlank()) {
                    picasso.load(it)
                        .into(ivProfile)
                }
            }
            ivSearchClose.setOnClickListener {
                listener.onSearchCancel()
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BoardViewHolder(itemView) {
        val rootView: View = itemView.findViewById(R.id.rootView)
        val iv_collage_0: ImageView = itemView.findViewById(R.id.iv_collage_0)
        val iv_collage_1: ImageView = itemView.findViewById(R.id.iv_collage_1)
        val iv_collage_2: ImageView = itemView.findViewById(R.id.iv_collage_2)
        val iv_collage_3: ImageView = itemView.findViewById(R.id.iv_collage_3)
        val iv_collage_4: ImageView = itemView.findViewById(R.id.iv_collage_4)
        val tvBoardName: TextView = itemView.findViewById(R.id.tv_pinterest_board_name)
        val tvBoardCount: TextView = itemView.findViewById(R.id.tv_pins_count)
        val mask: FrameLayout = itemView.findViewById(R.id.fl_pinterest_board_selected_mask)
        val clAdd: ConstraintLayout = itemView.findViewById(R.id.cl_pinterest_boards_add)
        val tvRemove: TextView = itemView.findViewById(R.id.tv_pinterest_boards_remove)

        override fun bind(board: MappedPinterestBoard?) {
            logDebug("bd onbind ${board?.name} ${board?.id} ")

            // Slot 0 uses the first pin's large image. A null board, a missing pin or a missing
            // URL falls back to the placeholder drawable.
            board?.pins?.getOrNull(0)?.image_large_url?.let {
                picasso.load(it)
                    .into(iv_collage_0)
            } ?: picasso.load(R.drawable.image_collage_placeholder)
                .into(iv_collage_0)

            // Slots 1 to 4 use the medium image of pins 1 to 4 in the same way, so a board with
            // two pins shows two images and three placeholders.
            board?.pins?.getOrNull(1)?.image_medium_url?.let {
                picasso.load(it)
                    .into(iv_collage_1)
                logDebug("onbind 1 $it")
            } ?: run {
                picasso.load(R.drawable.image_collage_placeholder)
                    .into(iv_collage_1)
                logDebug("onbind 1 local drawable")
            }

            board?.pins?.getOrNull(2)?.image_medium_url?.let {
                picasso.load(it)
                    .into(iv_collage_2)
                logDebug("onbind 2 $it")
            } ?: run {
                logDebug("onbind 2 local drawable")
                picasso.load(R.drawable.image_collage_placeholder)
                    .into(iv_collage_2)
            }
            board?.pins?.getOrNull(3)?.image_medium_url?.let {
                picasso.load(it)
                    .into(iv_collage_3)
                logDebug("onbind 3 $it")
            } ?: run {
                logDebug("onbind 3 local drawable")
                picasso.load(R.drawable.image_collage_placeholder)
                    .into(iv_collage_3)
            }
            board?.pins?.getOrNull(4)?.image_medium_url?.let {
                picasso.load(it)
                    .into(iv_collage_4)
                logDebug("onbind 4 $it")
            } ?: run {
                logDebug("onbind 4 local drawable")
                picasso.load(R.drawable.image_collage_placeholder)
                    .into(iv_collage_4)
            }
            tvBoardName.text = board?.name
            // Counts of 0 and 1 get the singular label, so 1 reads "1 pin" and 12 reads "12 pins".
            if (board?.count == 0 || board?.count == 1) {
                tvBoardCount.text = "${board?.count} pin"
            } else {
                tvBoardCount.text = "${board?.count} pins"
            }


            //add default 'add' / 'remove'
            val board = boards[adapterPosition - 1]
            // Imported boards show the remove label and the mask, and other boards hide both,
            // which also clears state left over from a recycled row.
            if (importedBoardsId.contains(board.id)) {
                tvRemove.makeVisible()
                mask.makeVisible()
            } else {
                tvRemove.makeGone()
                mask.makeGone()
            }

            // The position is read again at tap time because the row may have moved since binding;
            // NO_POSITION means the row no longer has a known adapter position.
            rootView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The mask and label flip before the listener runs, so the row's look changes
                // without waiting for importedBoardsId to be updated.
                mask.flipVisibility()
                flipActionText()
                val boardCurr = boards[adapterPosition - 1]
                // Membership is checked before any update, so a board that is already imported is
                // reported as a removal and any other board as an add.
                if (importedBoardsId.contains(boardCurr.id)) {
                    listener.onRemove(boardCurr)
                } else {
                    listener.onAdd(boardCurr)
                }
            }
        }

        /**
         * This toggles only the remove label; the caller flips the mask separately.
         */
        internal fun flipActionText() {
            if (tvRemove.isVisible()) {
                tvRemove.makeGone()
            } else {
                tvRemove.makeVisible()
            }
        }
    }
}
