/*
 * Keeps one working copy of the image in GPU memory and edits it in place with the kernels of
 * ScriptC_THDPaintScript for brush, eraser, seed fill, colour replacement and undo. The init block
 * builds the per-pixel buffers the kernels need: grey levels, per-pixel weights from a blurred
 * copy, a pixel stack, visit-tracking grids and a 50-layer undo volume. Each public run method
 * then edits tempOut, runs copyOperation on it and copies it into a freshly created resultBitmap.
 * Tap counters map every recorded tap to one of the 50 undo slots through numberOfTabs %
 * totalUndoCount. The fill depends on resultEnhancedAllocation and point, which persist between
 * calls.
 */
package com.garbetor.coloryourworld.activities.siimsscript

import android.graphics.Bitmap
import android.graphics.Point
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.Float4
import android.renderscript.RenderScript
import android.renderscript.Script
import android.renderscript.ScriptIntrinsicBlur
import android.renderscript.Short4
import android.renderscript.Type

import com.garbetor.coloryourworld.activities.myspace.utils.TouchArea
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.siims.ScriptC_THDPaintScript

/**
 * Runs the paint, fill, erase and undo scripts of [ScriptC_THDPaintScript] on the original bitmap.
 */
class THDPaintScript(originalBitmap: Bitmap, renderScript: RenderScript) : RenderScriptProcess(originalBitmap, renderScript) {

    /**
     * Threshold last passed to setProgressValue; getOptimumRect uses it to size the launch
     * rectangle for brush and eraser, and it stays 0 until set.
     */
    private var currentProgress: Int = 0

    private var thdRenderscript: ScriptC_THDPaintScript
    var initalProgressValue = 0
    /**
     * Two floats per pixel, filled once in init by converToWeight and used as the input of every
     * fill.
     */
    val weightAllocation : Allocation
    /**
     * Snapshot of tempOut that each fill restarts from, so running the fill again from the same
     * seed redoes that fill instead of stacking on top of it.
     */
    private var resultEnhancedAllocation : Allocation

     /**
      * Seed of the last fill: (-1,-1) until the first fill, and set to (0,0) by onTaped.
      */
     var point = Point()

    /**
     * One three-int element per pixel; it is replaced whenever the fill seed changes, and the
     * script must then be given the new allocation.
     */
    var stackAllocation :Allocation
    /**
     * Working image that every run method edits in place and copies out.
     */
    val tempOut: Allocation
    val backTrckingStack: Allocation
    private val trackPixelAllocation: Allocation
    var tempTrackingAllocation: Allocation

    /**
     * numberOfTabs counts recorded taps, minimumTabs holds the undo slot of the latest tap and
     * maxCurrentTaps mirrors the script's zDimension after a tap.
     */
    var maxCurrentTaps = 0
    private var minimumTabs = 0
    private var numberOfTabs = 0
    private val totalUndoCount = 50

    /**
     * Colours stored by undo slot; getCurrentColorIndex reads them by the script's zDimension.
     */
    private val colorIndexingInfo = ArrayList<THDColor>(totalUndoCount)


    init{

        System.currentTimeMillis()
        thdRenderscript = ScriptC_THDPaintScript(renderScript)
        thdRenderscript._h = originalBitmap.height
        thdRenderscript._w = originalBitmap.width

        /** We will get the minimum light intensity to proceed further  */
        val inputAllocation = Allocation.createFromBitmap(renderScript, originalBitmap)
        // getLightness runs over the input first, and then setDefaultBrightness runs with a
        // one-int allocation seeded to 0; that int is read back as initalProgressValue.
        thdRenderscript.forEach_getLightness(inputAllocation)
        val startValue = IntArray(1)
        startValue[0] = 0
        val intialBrightness =
            Allocation.createSized(renderScript, Element.I32(renderScript), startValue.size)
        intialBrightness.copyFrom(startValue)
        thdRenderscript.bind_intialProgressAllocation(intialBrightness)
        thdRenderscript.invoke_setDefaultBrightness()
        val lightnessBack = IntArray(1)
        thdRenderscript.get_intialProgressAllocation().copyTo(lightnessBack)
        initalProgressValue = lightnessBack[0]
        inputAllocation.destroy()


        //Grey scale computation
        val bitmapType = Type.Builder(renderScript, Element.U8(renderScript))
        bitmapType.setX(originalBitmap.width)
        bitmapType.setY(originalBitmap.height)
        val grayAlloc = Allocation.createTyped(
            renderScript,
            bitmapType.create()
        )
        // Grey level per pixel, kept as one byte each.
        thdRenderscript.forEach_newGreyScale(originalAllocation, grayAlloc)
        thdRenderscript.set_newGrayAllocation(grayAlloc)



        /** Blurred copy of the original used for the weight computation    */
        val tempInAllocation = Allocation.createFromBitmap(renderScript, originalBitmap)

        // A 3.5 radius blur runs on a temporary copy; only the blurred result feeds the grey and
        // weight kernels below.
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val bluralloc = Allocation.createTyped(renderScript, tempInAllocation.type)
        blurScript.setRadius(3.5f)
        blurScript.setInput(tempInAllocation)
        blurScript.forEach(bluralloc)
        blurScript.destroy()

        tempInAllocation.destroy()
        point.x = -1
        point.y = -1
        thdRenderscript.set_originalAllocation(originalAllocation)
        thdRenderscript.set_originalAllocationInitialized(originalAllocation)
        thdRenderscript._h=originalBitmap.height
        thdRenderscript._w=originalBitmap.width
        // The script receives a reference to itself.
        thdRenderscript.set_sobelScript(thdRenderscript)

        val cornerType =
            Type.Builder(renderScript, Element.F32_2(renderScript))
        cornerType.setX(originalBitmap.width)
        cornerType.setY(originalBitmap.height)
        weightAllocation =
            Allocation.createTyped(
                renderScript,
                cornerType.create(),
                Allocation.USAGE_SCRIPT
            )

        resultEnhancedAllocation = Allocation.createTyped(renderScript, originalAllocation.type)

        val mPixelOutCornersAlloc = Allocation.createTyped(renderScript, originalAllocation.type, Allocation.USAGE_SCRIPT)
        // Blurred pixels are turned into grey values, and these are then turned into the two-float
        // weights.
        thdRenderscript.forEach_compueteGrayScale(bluralloc, mPixelOutCornersAlloc)
        thdRenderscript.set_grayAllocation(mPixelOutCornersAlloc)
        thdRenderscript.forEach_converToWeight(mPixelOutCornersAlloc, weightAllocation)
        // Writes the allocation back into the caller's bitmap so that both hold the same pixels.
        originalAllocation.copyTo(originalBitmap)
        bluralloc.destroy()

        // Sized to one entry per pixel, e.g. 800 for a 40×20 image.
        stackAllocation = Allocation.createSized(renderScript, Element.I32_3(renderScript), originalBitmap.width*originalBitmap.height, Allocation.USAGE_SCRIPT)



        thdRenderscript.set_stackAllocation(stackAllocation)
        tempOut = Allocation.createTyped(renderScript, originalAllocation.type)

        tempOut.copyFrom(originalAllocation)

        thdRenderscript.invoke_computeSeekvalue()

        Element.RGBA_8888(renderScript)
        val tb = Type.Builder(renderScript, originalAllocation.type.getElement())
        tb.setX(originalAllocation.type.x).setY(originalAllocation.type.y).setZ(totalUndoCount)
        // Width × height × 50 volume of the original pixel type, one layer per undo slot.
        backTrckingStack = Allocation.createTyped(renderScript, tb.create())

        thdRenderscript.set_trackingBack(backTrckingStack)
        // copyOperation runs once on the untouched original before any edit.
        thdRenderscript.forEach_copyOperation(originalAllocation)

        val pixelType = Type.Builder(renderScript, Element.I32(renderScript))
        pixelType.setX(originalBitmap.width)
        pixelType.setY(originalBitmap.height)
        // Grid that runUndo hands to reSetFinalVistedPixels when it returns to the original image.
        trackPixelAllocation = Allocation.createTyped(renderScript, pixelType.create())
        tempTrackingAllocation = Allocation.createTyped(renderScript,pixelType.create())
        thdRenderscript.set_trackPixelAllocation(trackPixelAllocation)

        tempTrackingAllocation.destroy()
        tempTrackingAllocation = Allocation.createTyped(renderScript,pixelType.create())
        thdRenderscript.set_finalVisited(tempTrackingAllocation)

        System.currentTimeMillis()

    }

    /**
     * Steps back one tap. Like every run method, it recycles the bitmap returned by the previous
     * call, so callers must not keep using that bitmap.
     */
    fun runUndo() : Bitmap {


        resultBitmap.recycle()
        resultBitmap = Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)

        try {

        // Clamped at 0, so pasteIndex below is always in 0..49.
        numberOfTabs = numberOfTabs - 1
        if(numberOfTabs<0){
            numberOfTabs = 0
        }

        // For example, going back from 51 taps gives 50, and 50 % 50 selects slot 0.
        val pasteIndex = numberOfTabs % totalUndoCount
        if(pasteIndex>=0){
            thdRenderscript.set_zDimension(pasteIndex.toLong())
            thdRenderscript.forEach_undoTester(tempOut,tempOut)
            resultEnhancedAllocation.copyFrom(tempOut)
        }
        // On returning to slot 0 with no taps, or to the slot of the latest tap, tracking is
        // cleared and tempOut is restored from the original, so all edits are dropped.
        if ((pasteIndex == 0 && numberOfTabs == 0) ||( pasteIndex == minimumTabs )) {

                    thdRenderscript.forEach_reSetFinalVistedPixels(trackPixelAllocation)
                    tempOut.copyFrom(originalAllocation)

                    minimumTabs = 0
                    numberOfTabs = 0
        }
        tempOut.copyTo(resultBitmap)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return resultBitmap
    }

    /**
     * The parameter point hides the point field here, so the field's seed is left unchanged.
     */
    fun runErase(point: TouchArea): Bitmap {
        resultBitmap.recycle()
        resultBitmap = Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)
        try {
            // The kernel launch is limited to this rectangle, so only pixels near the touch
            // change.
            val render = point.getOptimumRect(currentProgress)
            val options = Script.LaunchOptions()
            options.setX(render.left, render.right)
            options.setY(render.top, render.bottom)
            thdRenderscript.set_pointX(point.x)
            thdRenderscript.set_pointY(point.y)
            // tempOut is both input and output, so each erase builds on the previous result.
            thdRenderscript.forEach_paintEraser(tempOut, tempOut, options)
            thdRenderscript.forEach_copyOperation(tempOut)
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Kept in its own try block so that, if the kernel fails, the last good tempOut is still
        // returned.
        try {
            tempOut.copyTo(resultBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultBitmap
    }

    /**
     * Same flow as runErase, but with the paintBrush kernel; the point parameter again hides the
     * field.
     */
    fun runPaintBrush(point: TouchArea): Bitmap {

        resultBitmap.recycle()
        resultBitmap = Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)
        try {
            val render = point.getOptimumRect(currentProgress)
            Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)

            try {
                val options = Script.LaunchOptions()
                options.setX(render.left, render.right)
                options.setY(render.top, render.bottom)
                thdRenderscript.set_pointX(point.x)
                thdRenderscript.set_pointY(point.y)
                thdRenderscript.forEach_paintBrush(tempOut, tempOut,options)
                thdRenderscript.forEach_copyOperation(tempOut)
            }catch (e:Exception){
                e.printStackTrace()
            }


            tempOut.copyTo(resultBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultBitmap

    }

    /**
     * When the seed point is tapped we need to run below method to get complete color filling for the avaiable area
     * @param rect
     */
    fun runAutoFillColor(rect : TouchArea): Bitmap {

        // Until a tap is recorded, the original bitmap itself is returned and resultBitmap is left
        // as it is.
        if(thdRenderscript.get_zDimension().toInt() == 0 &&  numberOfTabs == 0){
            return originBitmap
        }

        resultBitmap.recycle()
        resultBitmap = Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)



        try {
            // Output of runColorThreshold; it is destroyed at the end, so only tempOut keeps the
            // result.
            val alloc = Allocation.createTyped(renderScript, originalAllocation.type)
            val bitmapType = Type.Builder(renderScript, Element.I32(renderScript))
            bitmapType.setX(originBitmap.width)
            bitmapType.setY(originBitmap.height)
                // Each fill gets fresh visit grids; the old finalVisited grid is destroyed first.
                tempTrackingAllocation.destroy()
                tempTrackingAllocation = Allocation.createTyped(
                    renderScript,
                    bitmapType.create()
                )


            val visitedPixelAllocation = Allocation.createTyped(
                renderScript,
                bitmapType.create()
            )

            thdRenderscript.set_vistedAllocation(visitedPixelAllocation)
            thdRenderscript.set_finalVisited(tempTrackingAllocation)


            val immediate =  Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)
            thdRenderscript.set_pointX(rect.x)
            thdRenderscript.set_pointY(rect.y)


            // With a previous seed (not -1), a new seed that differs in both x and y resets the
            // stack and its indices to -1 and takes a new snapshot of tempOut.
            if (point.x != -1 && point.y != -1) {
                if (rect.x != point.x && rect.y != point.y) {
                    destroyQueue()
                    thdRenderscript.set_stackIndex(-1)

                    stackAllocation = Allocation.createSized(renderScript, Element.I32_3(renderScript), originBitmap.width*originBitmap.height, Allocation.USAGE_SCRIPT)


                    thdRenderscript.set_stackAllocation(stackAllocation)
                    resultEnhancedAllocation.copyFrom(tempOut)
                    thdRenderscript.set_rearIndex(-1)
                    thdRenderscript.set_frontIndex(-1)
                }
            }
            // The seed is stored only after the comparison above.
            point.x = rect.x
            point.y = rect.y

            thdRenderscript.set_wegitAllocation(weightAllocation)

            // Passes an HSL colour of zeros with 255 as the fourth component.
            val hslColor = floatArrayOf(0f, 0f, 0f)
            thdRenderscript.set_colorHSL(Float4(hslColor[0], hslColor[1], hslColor[2], 255f))

            val mPixelOutCornersAlloc = Allocation.createTyped(renderScript, weightAllocation.type)
            thdRenderscript.set_helperWeights(mPixelOutCornersAlloc)

            // Restarting from the snapshot lets threshold changes redo the same fill.
            tempOut.copyFrom(resultEnhancedAllocation)
            thdRenderscript.set_resultAllocation(tempOut)
            thdRenderscript.forEach_runColorThreshold(weightAllocation, alloc)

            // point now equals rect, so drawPoint is skipped only for a tap at (0,0).
            if (point.x != 0 || point.y != 0) {
                thdRenderscript.invoke_drawPoint(rect.x.toLong(), rect.y.toLong())
            }

            thdRenderscript.forEach_copyOperation(tempOut)
            tempOut.copyTo(immediate)


            // Only the per-call buffers are destroyed; tempTrackingAllocation stays bound as
            // finalVisited.
            visitedPixelAllocation.destroy()
            alloc.destroy()
            mPixelOutCornersAlloc.destroy()
            tempOut.copyTo(resultBitmap)


        }catch (e: Exception){
            e.printStackTrace()
        }

        return resultBitmap
    }


    /**
     * Leaves stackAllocation destroyed; callers must create and bind a new one before the next
     * fill, as runAutoFillColor does. It always returns true.
     */
    fun destroyQueue() : Boolean {
        stackAllocation.destroy()
        return true;
    }

    fun setColor(pickedColor: Short4){
        thdRenderscript.set_surfaceColor(pickedColor)
    }

    /**
     * Records a tap: moves to the next undo slot, tracks the visited pixels and sets the script's
     * zDimension to that slot.
     */
    fun onTaped(thdColor: THDColor){
        numberOfTabs++
        val pasteIndex = numberOfTabs % totalUndoCount
        minimumTabs = pasteIndex

        // ArrayList.add inserts at the index and shifts later entries up; an index larger than the
        // list size throws.
        colorIndexingInfo.add(pasteIndex, thdColor)
        //First Tracking
        thdRenderscript.forEach_trackFinalVistedPixels(tempTrackingAllocation)

        thdRenderscript.set_zDimension(pasteIndex.toLong())
        maxCurrentTaps = thdRenderscript.get_zDimension().toInt()
        thdRenderscript.forEach_copyOperation(tempOut)


        // Setting (0,0) makes the next fill at any other seed reset the stack and take a new
        // snapshot.
        point.x = 0
        point.y = 0
    }

    fun setProgressValue(threshold : Int){
        currentProgress = threshold
        thdRenderscript.set_threshold(threshold)
    }

    /**
     * Throws IndexOutOfBoundsException when the list has no entry at the current zDimension.
     */
    fun getCurrentColorIndex(): THDColor {
        val colorObject = colorIndexingInfo[thdRenderscript.get_zDimension().toInt()]

        return colorObject
    }

    /**
     * Recolours tempOut and makes the result the new fill snapshot.
     */
    fun replaceColorExcitingColor(): Bitmap {
        resultBitmap.recycle()
        resultBitmap = Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)


        try {
            thdRenderscript.forEach_replaceColor(tempOut, tempOut)
            thdRenderscript.forEach_copyOperation(tempOut)

            resultEnhancedAllocation.copyFrom(tempOut)
            tempOut.copyTo(resultBitmap)
        }catch (e: Exception){
            e.printStackTrace()
        }




        return resultBitmap
    }


    fun getLatestBrightness(): Int {
        return initalProgressValue
    }

    fun setBrightnessPorgressValue(progress: Int) {
        thdRenderscript.set_brightnessValue(progress)
    }

    /**
     * Based on activity or any screen we need to refer for values
     * @return 0 - If No Image color added - Add Color - Disable
     *          1 - If More Images needs to be shown
     */
    fun getLatestIndexFrame(): Int {
        // Returns 0 only when no tap is counted; any other count returns 1.
        if(numberOfTabs == 0 && numberOfTabs % totalUndoCount == 0){
            return 0
        }
        return 1;
    }

    /**
     * Inserts at the front, so every stored colour moves up one index.
     */
    fun addTHDColorForZerothIndex(thdColor: THDColor){
        colorIndexingInfo.add(0,thdColor)
    }

}
