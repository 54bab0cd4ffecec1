/*
 * A touch-driven ImageView that shows an editable copy of a bitmap, converts finger positions into
 * image coordinates and reports taps, moves and lifts to the hosting SIIMSActivity. The shared
 * TouchArea holds the latest mapped point along with the bitmap size and bounds. touchRect is a
 * square around that point whose half-side is set by drawPaint. setBitmapDimensions reads the
 * drawable's bounds, so it needs a drawable already set. runPreview toggles a translucent circle
 * at the view centre, and saveLatestImage stamps a watermark band on a bitmap, saves it and
 * returns a FileProvider Uri.
 */
package com.garbetor.coloryourworld.activities.myspace.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.core.content.FileProvider

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.activities.camera.FileUtils
import com.garbetor.coloryourworld.activities.myspace.SIIMSActivity

import java.io.File

class DrawingImageView(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs), View.OnTouchListener {

    /**
     * Mutable ARGB_8888 copy made by setDrawableBitmap; onDraw skips it until it is initialized,
     * and canvas writes into it.
     */
    private lateinit var originalDrawingBitmap: Bitmap
    private val mPaint = Paint()
    /**
     * Square around the touch point; with drawingArea 20, progressValue is 10, so point (50,40)
     * gives left 40, top 30, right 60, bottom 50.
     */
    private var touchRect = Rect()
    private var canvas: Canvas? = null
    private var paintEraser = Paint()
    /**
     * Half of the last drawingArea; while it is 0, touchRect collapses to the single touch point.
     */
    private var progressValue: Int = 0
    private var eraserPreviewSize = 1f
    /**
     * True makes onDraw draw the preview circle over the image.
     */
    private var stopPreviewFlag: Boolean = false
    private var boundaryRect = Rect()
    private var widthRatio: Float = 0f
    private var heightRatio: Float = 0f
    val midPointWidth = this.width / 2
    val midPaintHeight = this.height / 2

    /**
     * One instance mutated in place on every touch and handed out through bitmapPoint.
     */
    private val touchArea = TouchArea()


    init {
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.color = Color.RED
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.xfermode = null
        mPaint.alpha = 0xff
        setOnTouchListener(this)
        // Translucent black fill for the preview circle.
        with(paintEraser) {
            style = Paint.Style.FILL_AND_STROKE
            color = Color.parseColor("#80000000")
            strokeWidth = 3f
        }
    }


    /**
     * The bitmap is stretched to the full view size, ignoring its aspect ratio, and the circle is
     * drawn on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (::originalDrawingBitmap.isInitialized)
            canvas.drawBitmap(originalDrawingBitmap, null, Rect(0, 0, width, height), mPaint)

        if (stopPreviewFlag)
            canvas.drawCircle(width.toFloat() / 2f,
                    height.toFloat() / 2f, eraserPreviewSize, paintEraser)
    }

    /**
     * The copy is needed because a Canvas can only wrap a mutable bitmap, and the source bitmap
     * may be immutable.
     */
    fun setDrawableBitmap(bitmap: Bitmap) {
        originalDrawingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        canvas = Canvas(originalDrawingBitmap)
        invalidate()

    }


    /**
     * Only resizes touchRect around the current point; it does not redraw.
     */
    fun drawPaint(drawingArea: Int) {
        this.progressValue = drawingArea / 2
        touchRect.left = touchArea.x - this.progressValue
        touchRect.top = touchArea.y - this.progressValue
        touchRect.right = touchArea.x + this.progressValue
        touchRect.bottom = touchArea.y + this.progressValue

    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // map the touch point from view coordinates into bitmap coordinates
        val coords = floatArrayOf(event.x, event.y)
        // The inverse of the image matrix maps view pixels into drawable pixels; for example, with
        // an image scale of 2, a touch at (100,60) maps to (50,30), and the scroll offset is then
        // added.
        val matrix = Matrix()
        (v as ImageView).imageMatrix.invert(matrix)
        matrix.postTranslate(scrollX.toFloat(), scrollY.toFloat())
        matrix.mapPoints(coords)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                try {
                    // DOWN stores the point and calls onTapped without rebuilding touchRect; any
                    // exception here, such as a context that is not SIIMSActivity, is printed and
                    // swallowed.
                    touchArea.x = coords[0].toInt()
                    touchArea.y = coords[1].toInt()
                    (this.context as SIIMSActivity).onTapped()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The point and rect are updated before onFingerMove so that the activity reads
                // current values.
                touchArea.x = coords[0].toInt()
                touchArea.y = coords[1].toInt()
                touchRect.left = touchArea.x - this.progressValue
                touchRect.top = touchArea.y - this.progressValue
                touchRect.right = touchArea.x + this.progressValue
                touchRect.bottom = touchArea.y + this.progressValue
                (this.context as SIIMSActivity).onFingerMove(touchArea);
            }
            MotionEvent.ACTION_UP -> {
                // UP rebuilds the rect from the last DOWN or MOVE point, not from the UP
                // coordinates, and then triggers autoFillColor.
                touchRect.left = touchArea.x - this.progressValue
                touchRect.top = touchArea.y - this.progressValue
                touchRect.right = touchArea.x + this.progressValue
                touchRect.bottom = touchArea.y + this.progressValue
                (this.context as SIIMSActivity).autoFillColor(touchArea);
            }
        }
        // Returning true consumes the gesture so that MOVE and UP events keep arriving.
        return true
    }

    /**
     * Returns the live Rect, which changes on the next touch.
     */
    val touchRegion: Rect
        get() {
            return touchRect
        }


    val bitmapPoint: TouchArea
        get() {
            return touchArea
        }

    /**
     * Gives TouchArea the size that getOptimumRect clamps to; a 1000-pixel bitmap in a 500-pixel
     * view gives a widthRatio of 2.0, and a zero view width gives Infinity.
     */
    fun setBitmapDimensions(width: Int, height: Int) {
        touchArea.bitmapWidth = width
        touchArea.bitmapHeight = height
        widthRatio = (width.toFloat() / this.width.toFloat())
        heightRatio = (height / this.height.toFloat())
        val l = IntArray(2)
        getLocationOnScreen(l)
        // Drawable bounds are in the same space onTouch maps into, so isWithinbitmapBoundary tests
        // points against them.
        boundaryRect = this.drawable.bounds
        touchArea.bitmapBoundaries = this.drawable.bounds
    }


    private fun screenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    private fun screenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }



    /**
     * The defaults keep the current size and hide the circle; runPreview(30, true) shows a circle
     * of radius 30.
     */
    fun runPreview(eraserSize: Int = eraserPreviewSize.toInt(), flagStop: Boolean = false) {
        this.eraserPreviewSize = eraserSize * 1f
        stopPreviewFlag = flagStop
        invalidate()
    }


    /**
     * The content Uri uses the authority string R.string.provider_name.
     */
    fun saveLatestImage(colorName: String, bitmap: Bitmap, waterMarkBitmap: Bitmap): Uri {
        val fileSavePath = CreateWaterMark().makeProjectColorWaterMark(colorName, bitmap, waterMarkBitmap)
         return FileProvider.getUriForFile(this.context, this.context.getString(
                 R.string.provider_name), File(fileSavePath))
    }



    /**
     * Inner, so it can reach the view's context for the content resolver.
     */
    inner class CreateWaterMark {
        lateinit var drawingCache: Bitmap
        val textSize = 18f;                    //text size of the watermark
        private val watermarkPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.LINEAR_TEXT_FLAG or Paint.EMBEDDED_BITMAP_TEXT_FLAG)

        /**
         * The watermark spans the full bitmap width, and its height follows its aspect ratio: a
         * 400x100 mark on a 1200-wide bitmap gives a 1200x300 band at the top. Only the first line
         * of colorName names the file.
         */
        fun makeProjectColorWaterMark(colorName: String, bitmap: Bitmap, waterMarkBitmap: Bitmap): String {

            val aspectRatio = waterMarkBitmap.width * 1f / waterMarkBitmap.height
            drawingCache = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(drawingCache)
            c.drawBitmap(bitmap, 0f, 0f, null)
            c.drawBitmap(waterMarkBitmap, null, Rect(0, 0, bitmap.width, (bitmap.width / aspectRatio).toInt()), watermarkPaint)
            return FileUtils.createDirectoryAndSaveFile(drawingCache, context.contentResolver, colorName.split("\n")[0])
        }

    }

    /**
     * Takes the pointer that caused the action and maps it in place with the given matrix.
     */
    fun getPointerCoords(e: MotionEvent, transformationMatrix: Matrix): FloatArray {
        val index = e.actionIndex  //for multitouch
        val coords = floatArrayOf(e.getX(index), e.getY(index))
        transformationMatrix.mapPoints(coords)

        return coords
    }

}
