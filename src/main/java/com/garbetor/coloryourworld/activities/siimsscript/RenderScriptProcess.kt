package com.garbetor.coloryourworld.activities.siimsscript

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript

/**
 * This class holds the common RenderScript initialisation for its sub classes.
 */
abstract class RenderScriptProcess
/**
 * Sub classes pass their source bitmap and RenderScript context through this constructor.
 * We set default values for results and computation for original bitmap.
 * @param originalBitmap
 * @param renderScript
 */
constructor(
    /**
     * This will hold actual bitmap provided imputed source
     */
    val originalBitmap: Bitmap,
    val renderScript: RenderScript
) {
    var resultBitmap: Bitmap
    val originBitmap: Bitmap
        get() = originalBitmap
    val originalAllocation: Allocation

    init {

        // This matches the original's width, height and config so an allocation built from the
        // original can be copied into it.
        this.resultBitmap =
            Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, originalBitmap.config)
        this.originalAllocation = Allocation.createFromBitmap(
            renderScript, originalBitmap,
            Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT
        )
    }


    /**
     * Recreates the result bitmap and copies the allocation returned by [block] into it.
     *
     * @return
     */

    fun runScript(block: () -> Allocation): Bitmap {
        // The previous result bitmap is recycled first, so a Bitmap returned by an earlier call
        // must not be drawn again once this runs.
        resultBitmap.recycle()
        resultBitmap =
            Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)

        try {
            // If block throws, the trace is printed and the exception is passed on to the caller
            // instead of returning a bitmap without the script output.
            block().copyTo(resultBitmap)
        } catch (exception: Exception) {
            exception.printStackTrace()
            throw exception
        }

        return resultBitmap
    }
}
