/*
 * Rotates a bitmap with a RenderScript kernel and returns a new bitmap whose width and height are
 * swapped; the input bitmap is recycled during the call, so callers must not use it afterwards.
 */
package com.garbetor.coloryourworld.activities.floodfill

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript

import com.garbetor.coloryourworld.ScriptC_rotateImage

class RotateImage {
    companion object {
        fun rotate(bitmap: Bitmap, context: Context): Bitmap {
            // Each call makes its own RenderScript context and tears it down before returning, so
            // no script state carries over between calls.
            val renderScript = RenderScript.create(context)

            val script = ScriptC_rotateImage(renderScript)

            script.set_inWidth(bitmap.width)
            script.set_inHeight(bitmap.height)


            val inPixelsAllocation = Allocation.createFromBitmap(renderScript, bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, 1)
            bitmap.recycle() // TODO: don't remove it!
            script.set_inImage(inPixelsAllocation)

            // Width and height are swapped for the rotated output, so a 400×300 input yields a
            // 300×400 bitmap.
            val outBitmap = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config)
            val outPixels = Allocation.createFromBitmap(renderScript, outBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, 1)
            script.forEach_rotate_270_clockwise(outPixels, outPixels)

            outPixels.copyTo(outBitmap)

            // The allocations and the script are destroyed before the context that created them.
            inPixelsAllocation.destroy()
            outPixels.destroy()
            script.destroy()
            renderScript.destroy()

            return outBitmap
        }
    }

}
