package com.garbetor.coloryourworld.colordetail.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.colordetail.ColorDetailFullScreenActivity
import com.garbetor.coloryourworld.colordetail.R
import com.garbetor.coloryourworld.colordetail.views.PinchAndZoomImageContainer
import com.garbetor.coloryourworld.shared.data.details.GalleryItem

import timber.log.Timber

class LargeImageGalleryAdapter(var galleryItems: List<GalleryItem>, val selectedPosition : Int, private val colorInt: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Gets the number of items in the list
    override fun getItemCount() = galleryItems.size

    // Inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parentView: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return MediumImageViewHolder(LayoutInflater.from(parentView.context).inflate(R.layout.large_image_gallery_item, parentView, false))
    }

    // Binds the data from the GalleryItem to the cell UI elements
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as MediumImageViewHolder).bind(galleryItems[position])
        // Each rebind returns the zoom to 1x about the container centre, so a recycled holder
        // doesn't carry another image's zoom. For example, a 1080x1920 container zooms about (540,
        // 960).
        viewHolder.resetImage()
    }

    // Stores and recycles views as they are scrolled off screen
    inner class MediumImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set once per holder. The colour shows behind the image while Picasso loads it.
         */
        val image = itemView.findViewById<ImageView>(R.id.largeGalleryItem).also {
            it.setBackgroundColor(colorInt)
        }

        // Method that binds the data from the GalleryItem to the cell UI elements
        fun bind(galleryItem: GalleryItem) {
            // Logs through Timber only when a tree is planted. Otherwise it flags that logging was
            // never set up.
            if (Timber.treeCount() != 0) {
                Timber.d("LargeImageViewHolder tag = $adapterPosition")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

            // Uses the same "ColorTransition<position>" naming as the medium gallery, so
            // shared-element transitions can pair views by position.
            image.tag = "ColorTransition$adapterPosition"
            ViewCompat.setTransitionName(image, "ColorTransition$adapterPosition")
            // Loads the image with Picasso
            Picasso.get().load(galleryItem.image).into(image)

            // Starts the postponed enter transition once the selected image is about to be drawn
            if (adapterPosition == selectedPosition){
                // One-shot listener. It removes itself before resuming the postponed transition,
                // so that transition starts only once. The view's context must be a
                // ColorDetailFullScreenActivity or the cast throws.
                image.viewTreeObserver.addOnPreDrawListener(
                        object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                image.viewTreeObserver.removeOnPreDrawListener(this)
                                ActivityCompat.startPostponedEnterTransition(image.context as ColorDetailFullScreenActivity)
                                return true
                            }
                        })
            }

        }

        fun resetImage() {
            // The layout must place the image directly inside a PinchAndZoomImageContainer, or
            // this cast fails.
            val container = (image.parent as PinchAndZoomImageContainer)
            container.smoothZoomTo(1F, container.width / 2F, container.height / 2F)
        }
    }

}
