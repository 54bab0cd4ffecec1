package com.garbetor.coloryourworld.colordetail.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.colordetail.R
import com.garbetor.coloryourworld.shared.data.details.GalleryItem

import timber.log.Timber

class MediumImageGalleryAdapter(var galleryItems: List<GalleryItem>,
                                private val colorInt: Int,
                                private val itemClickListener: MediumItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Gets the number of items in the list
    override fun getItemCount() = galleryItems.size

    // Inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parentView: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return MediumImageViewHolder(LayoutInflater.from(parentView.context).inflate(R.layout.medium_image_gallery_item, parentView, false))
    }

    // Binds the data from the GalleryItem to the cell UI elements
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as MediumImageViewHolder).bind(galleryItems[position])
    }

    // Stores and recycles views as they are scrolled off screen
    inner class MediumImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView = itemView.findViewById<ImageView>(R.id.mediumImage).also {
            it.setBackgroundColor(colorInt)
        }

        // Method that binds the data from the GalleryItem to the cell UI elements
        fun bind(galleryItem: GalleryItem) {
            if (Timber.treeCount() != 0) {
                Timber.d("MediumImageViewHolder tag = $adapterPosition")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

            // Tag and transition name follow the large gallery's "ColorTransition<position>"
            // pattern so matching positions pair up.
            imageView.tag = "ColorTransition$adapterPosition"
            ViewCompat.setTransitionName(imageView, "ColorTransition$adapterPosition")

            // Loads the image with Picasso
            Picasso.get().load(galleryItem.image).into(imageView)

            // With a null listener the images get no click handler.
            if (itemClickListener != null) {
                imageView.setOnClickListener({
                    // adapterPosition is read when the click happens, so it reflects the current
                    // position, or NO_POSITION (-1) if the item was removed.
                    itemClickListener.onMediumItemClick(adapterPosition, imageView)
                })
            }
        }
    }

    /**
     * Receives the clicked position together with its ImageView, whose transition name is
     * "ColorTransition<position>".
     */
    interface MediumItemClickListener {
        fun onMediumItemClick(position: Int, imageView: ImageView)
    }
}
