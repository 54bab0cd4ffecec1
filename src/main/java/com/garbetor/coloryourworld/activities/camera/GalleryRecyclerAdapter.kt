/*
 * Feeds a RecyclerView grid from one of three sources chosen by selection: local photo Uris, all
 * pins of all boards flattened together, or the pins of the board at index selection. For the
 * all-pins case, getItemCount rebuilds flatPins each time it is called, and getItem reads from
 * flatPins. getItem therefore relies on getItemCount having run for the current selection. Cells
 * load the medium image with Picasso, and a click passes the large image Uri to the listener.
 */
package com.garbetor.coloryourworld.activities.camera

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestPin

class GalleryRecyclerAdapter(
    context: Context,
    private val localPhotos: List<Uri>,
    val pinterestBoards: List<@JvmSuppressWildcards MappedPinterestBoard>,
    val importedBoardIds: List<String>? = null,
    var selection: Int = CAMERA_ROLL_INDEX,
    val listener: ItemClickListener
) : RecyclerView.Adapter<GalleryRecyclerAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Pins of every board in board order. It is refilled by getItemCount and read by getItem only
     * while selection is ALL_MY_PINS_INDEX.
     */
    private val flatPins = mutableListOf<MappedPinterestPin>()
    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.gallery_grid_image, parent, false)
        return ViewHolder(view, listener)
    }

    // loads the image for each cell
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Binding uses getItem's default, which is the medium image for pins; fit and centerCrop
        // scale it to fill the ImageView.
        Picasso.get().load(getItem(position)).fit().centerCrop()
            .into(holder.imageView)
    }

    // total number of items for the current selection
    override fun getItemCount(): Int {
        // Values of selection from zero up index pinterestBoards, so a value past the last board
        // makes this throw. After changing selection, the adapter must be notified of a data-set
        // change before the grid reloads.
        return when (selection) {
            CAMERA_ROLL_INDEX -> localPhotos.size
            ALL_MY_PINS_INDEX -> {
                flatPins.clear()
                for (board in pinterestBoards) {
                    flatPins.addAll(board.pins)
                }
                flatPins.size
            }
            else -> pinterestBoards[selection].pins.size
        }
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(itemView: View, listener: ItemClickListener) : RecyclerView.ViewHolder(itemView){
        internal var imageView: ImageView = itemView.findViewById(R.id.iv_image)

        init {
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val position = adapterPosition
                    // A holder with no current adapter position ignores the click.
                    if (position == RecyclerView.NO_POSITION) return
                    // needOriginal true picks the large image URL for pins; local photo Uris are
                    // returned unchanged.
                    listener.onItemClick(getItem(position, true))
                }
            })
        }
    }

    // convenience method for getting data at click position
    internal fun getItem(position: Int, needOriginal: Boolean=false) : Uri {
        return when {
            selection == CAMERA_ROLL_INDEX -> localPhotos[position]
            selection == ALL_MY_PINS_INDEX -> Uri.parse(if (needOriginal) flatPins[position].image_large_url else flatPins!![position].image_medium_url)
            else -> Uri.parse(if (needOriginal) pinterestBoards[selection].pins!![position].image_large_url else pinterestBoards[selection].pins!![position].image_medium_url)
        }
    }

    // implemented to respond to click events
    interface ItemClickListener {
        /**
         * Receives the Uri of the tapped cell: the large pin image or the local photo.
         */
        fun onItemClick(uri: Uri)
    }
}
