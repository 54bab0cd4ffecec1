/*
 * A home-screen card that shows one fixed drawable and, when tapped, opens the image picker with
 * its destination set to "colormatch". Construction logs the card's identifier, inflates
 * card_image into this FrameLayout and attaches the click handler to the image, so no later setup
 * call is needed. layoutParamsForHome gives full-width, wrap-height params for a FrameLayout
 * parent.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.thdandroidhelper.extensions.getBottomEnterOptions
import timber.log.Timber

class ImageCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        override val identifier: Int
) : FrameLayout(context, attrs, defStyleAttr), BaseCard {

    val layoutParamsForHome: FrameLayout.LayoutParams get() =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        // A tree count of zero means Timber has no planted tree and would drop the message, so
        // Log.wtf reports the missing logger instead.
        if (Timber.treeCount() != 0) {
            Timber.d("Match a Color ImageCard loaded -> $identifier")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        inflate(context, R.layout.card_image, this)
        findViewById<ImageView>(R.id.imageCard).setImageResource(R.drawable.card_color_match)
        // The click uses the constructor's context to start the picker.
        findViewById<ImageView>(R.id.imageCard).setOnClickListener { launchColorMatch(context) }
    }

    private fun launchColorMatch(context: Context) {
        if (Timber.treeCount() != 0) {
            Timber.d("Launching Color Match")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        val bundle = getBottomEnterOptions(context)
        // The router's supported extras map gets a "dest" entry, and a read-only copy made by
        // toMap is what start receives.
        val extras = ImagePickerRouter.supportedExtrasMap().apply {
            put("dest",
                    ImagePickerDestination("colormatch")) }
        ImagePickerRouter(context).start(ImagePickerRouter.Data(), bundle, extras.toMap())
    }
}
