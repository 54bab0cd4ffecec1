/*
 * Shows gallery items as small square thumbnails in a RecyclerView. onCreateViewHolder inflates
 * the item layout, and onBindViewHolder passes the item at that position to the holder's bind.
 * bind loads the image with Picasso at a fixed size, shows or hides the selection highlight, and
 * reports taps by position through MiniGalleryListener. galleryItems is public and mutable, and
 * nothing here notifies the adapter when it is replaced, so callers must do that themselves.
 */
package com.garbetor.coloryourworld.colordetail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.colordetail.R
import com.garbetor.coloryourworld.shared.data.details.GalleryItem
import com.garbetor.thdandroidhelper.extensions.dpToPx
import com.garbetor.thdandroidhelper.extensions.makeInvisible
import com.garbetor.thdandroidhelper.extensions.makeVisible

internal class MiniImageGalleryAdapter(var galleryItems: List<GalleryItem>,
                                       private val colorInt: Int,
                                       private val highlightColorInt: Int,
                                       private val clickListener: MiniGalleryListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parentView: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parentView.context).inflate(R.layout.mini_image_gallery_item, parentView, false)
        return MiniImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return galleryItems.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as MiniImageViewHolder).bind(galleryItems[position])
    }

    inner class MiniImageViewHolder(private val miniView: View) : RecyclerView.ViewHolder(miniView) {
        val image: ImageView = miniView.findViewById((R.id.miniImage))
        val highlight: View = miniView.findViewById((R.id.selectHighlight))
        val highlightUnderline: View = highlight.findViewById(R.id.highlightUnderline)
        /**
         * Thumbnail edge length in pixels: 48 dp converted by dpToPx (for example 96 at density
         * 2.0). It is computed once per holder.
         */
        val wh = miniView.context.dpToPx(48).toInt()

        fun bind(data: GalleryItem) {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // No placeholder is set, so this color shows behind the image while it loads.
            image.setBackgroundColor(colorInt)

            // Resizing to wh by wh keeps the decoded bitmap small, and CENTER_CROP then fills the
            // square.
            Picasso.get().load(data.image).noPlaceholder().noFade().resize(wh, wh).into(image)

            miniView.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // reflects the holder's current position.
                clickListener.onMiniGalleryClick(adapterPosition)
            }

            // Both branches set visibility because holders are recycled. Otherwise a reused view
            // could keep the highlight from an earlier item.
            if (data.selected) {
                highlight.makeVisible()
                highlightUnderline.setBackgroundColor(highlightColorInt)
            }
            else {
                highlight.makeInvisible()
            }
        }
    }

    interface MiniGalleryListener {
        fun onMiniGalleryClick(adapterPosition: Int)
    }
}
