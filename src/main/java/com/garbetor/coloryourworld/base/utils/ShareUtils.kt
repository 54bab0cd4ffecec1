/*
 * Builds shareable content for colors. Two methods render a bitmap, either a solid swatch or a
 * snapshot of a view, and write it as shared_image.jpg; a third builds an HTML message for a list
 * of colors. Each image method reuses one fixed name in its cache folder, so every call overwrites
 * the earlier image.
 */
package com.garbetor.coloryourworld.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.garbetor.coloryourworld.network.suggestions.PIPUrlBuilder
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.core.ProductLinkData

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareUtils {

    companion object {
        val SHARING_BITMAP_DIMENSIONS = 100

        /**
         * Writes to the external cache folder; setReadable(true, false) makes the file readable by
         * every app, so the app that receives the share can open it.
         */
        @Throws(IOException::class)
        fun makeShareBitmap(thdColor: THDColor, context: Context): File {

            val bitmap = Bitmap.createBitmap(SHARING_BITMAP_DIMENSIONS,
                    SHARING_BITMAP_DIMENSIONS, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()

            paint.color = Color.rgb(thdColor.color.r, thdColor.color.g, thdColor
                    .color.b)
            canvas.drawRect(0f, 0f, SHARING_BITMAP_DIMENSIONS.toFloat(),
                    SHARING_BITMAP_DIMENSIONS.toFloat(), paint)

            val mSharedImageFile = File(context.externalCacheDir, "shared_image.jpg")

            FileOutputStream(mSharedImageFile).use { fOut ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
            }

            mSharedImageFile.setReadable(true, false)

            return mSharedImageFile
        }

        @Throws(IOException::class)
        fun getBitmapFromView(view: View, context: Context): File {

            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val bgDrawable = view.background
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }
            view.draw(canvas)

            val mSharedImageFile = File(context.cacheDir, "shared_image.jpg")

            FileOutputStream(mSharedImageFile).use { fOut ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
            }

            mSharedImageFile.setReadable(true, false)

            return mSharedImageFile
        }

        /**
         * For each color, adds a name paragraph, a vendor-and-number paragraph and the
         * PIPUrlBuilder result followed by a break tag; an empty list gives only the opening
         * sentence.
         */
        fun getSharedMessage(favoritesList: List<THDColor>): String {
            val sbHtml = StringBuffer()

            sbHtml.append("Your friend has shared color found in the Project Color App.")

            for (i in favoritesList.indices) {
                sbHtml.append("<p>Color Name: " + favoritesList[i].name + "</p>")
                sbHtml.append("<p>Brand ColorNumber: " + favoritesList[i].vendor + " " + favoritesList[i].number + "</p>")
                sbHtml.append(PIPUrlBuilder.sampleUrlBuilder(null,
                        ProductLinkData(favoritesList[i].name, favoritesList[i].number,
                                favoritesList[i].vendor)) + "</br>")
            }

            return sbHtml.toString()
        }

    }

}
