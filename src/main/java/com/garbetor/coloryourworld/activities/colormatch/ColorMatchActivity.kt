/*
 * Shows a picked photo full screen and lets the user tap or drag a picker icon over it to sample a
 * pixel colour, which is handed to a bottom-sheet fragment. onCreate reads the picker destination
 * from the intent or the saved state, injects dependencies through the base class's onSafeCreate,
 * decodes the image into a mutable bitmap and wires up the touch listener. Touch moves update the
 * shared CurrentPoint and collapse the sheet. Lifting the finger scales that point by the
 * bitmap-to-view ratio, reads the pixel and expands the sheet. The view state and point live in
 * static companion fields and are written to the saved-instance bundle, so they can be read back
 * when the activity is recreated.
 */
package com.garbetor.coloryourworld.activities.colormatch

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFullScreenActivity
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.activities.camera.FileUtils
import com.garbetor.coloryourworld.di.DaggerCameraActivityComponent
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.extensions.density
import com.garbetor.thdandroidhelper.extensions.screenHeight
import com.garbetor.thdandroidhelper.extensions.screenWidth
import com.garbetor.thdandroidhelper.extensions.showSnackBar

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_color_match.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class ColorMatchActivity : ColorFullScreenActivity(), CoroutineScope
{
    private val job = Job()
    // Coroutines started with launch here run on the main thread with job as their parent, so the
    // block in showBottomSheet can touch views.
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job
    override var showNavigation: Boolean = true
    private val TAG = "ColorMatchActivity"
    // injected
    @Inject
    lateinit var envRepo: EnvironmentRepo
    @Inject
    lateinit var appConfigManager: AppConfigManager
    // These hand the injected instances to the base class; both fields are lateinit, so the
    // getters only work after includeDependencies has run.
    override fun environmentRepo() = envRepo
    override fun appConfigManager() = appConfigManager
    lateinit var colorMatchAnalytics:ColorMatchAnalytics

    // The activity tag doubles as the analytics screen name.
    override fun getScreenNameForAnalytics(): String {
        return TAG
    }

    // A single shared point holding the picker position in view coordinates; being an object, its
    // values outlive any one activity instance, and onSaveInstanceState writes them out.
    object CurrentPoint {
        var currentX = 0f
        var currentY = 0f
    }

    // Red anti-aliased paint, set up in onCreate and used by testdrawPoint.
    val testPoint = Paint()
    lateinit var bitmap: Bitmap
    // Draws straight into bitmap, so anything painted through it changes the pixels that later
    // samples read.
    private lateinit var canvas1: Canvas
    // Bitmap pixels per view pixel, refreshed in onWindowFocusChanged; a 1080 px wide bitmap in a
    // 540 px wide view gives 2.0.
    var widthRatio: Float = 0f
    var heightRatio: Float = 0f

    // The companion fields are static, so the current state and point are shared across the
    // process rather than held per instance.
    private class ViewState {
        enum class ColorMatchViewState {
            TAP_ANY_WHERE, MOVE_COLOR_PICKER, SHOW_MATCH_COLOR
        }

        companion object {
            /**
             * Bundle keys under which onSaveInstanceState stores the state name and the point
             * coordinates.
             */
            val currentStateKey = "CSTATE"
            val currentXKey = "CX"
            val currentYKey = "CY"
            val currentListKey = "CLIST"
            var currentstate: ViewState.ColorMatchViewState = ViewState.ColorMatchViewState.TAP_ANY_WHERE
            /**
             * Refers to the CurrentPoint object itself, not a copy, so reads through it always see
             * the latest touch values.
             */
            var currentPoint = CurrentPoint
            lateinit var colorList: ArrayList<THDColor>
            /**
             * Matches on the enum name and sets the hint, the camera-roll frame and the title to
             * suit the current state; the matching state and the picker-moving state produce the
             * same visible result.
             */
            fun setStateOfTheView(activityInstance: ColorMatchActivity) {
                when (currentstate.name) {
                    ViewState.ColorMatchViewState.TAP_ANY_WHERE.name -> {
                        activityInstance.showHintAndHideColorPicker()
                        activityInstance.hideAndShowCameraRoll(false)
                    }
                    ViewState.ColorMatchViewState.SHOW_MATCH_COLOR.name -> {
                        activityInstance.hideAndShowCameraRoll(true)
                        activityInstance.changeTitle("Tap the image or drag the icon to match a different color")
                    }
                    ViewState.ColorMatchViewState.MOVE_COLOR_PICKER.name -> {
                        activityInstance.changeTitle("Tap the image or drag the icon to match a different color")
                        activityInstance.hideAndShowCameraRoll(true)
                    }
                }
            }
        }
    }


    private var imagePickerDestination: ImagePickerDestination? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Picker data from the intent, falling back to the saved state
        imagePickerDestination = (intent.extras!!.getParcelable<Parcelable>(
                "KEY_IMAGE_PICKER_DATA") as ImagePickerDestination?)
                ?: savedInstanceState?.getParcelable("KEY_IMAGE_PICKER_DATA")

        // Must be assigned here because onStart uses this lateinit field.
        colorMatchAnalytics  = ColorMatchAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(this)))

        // Package up route primary and supported objects
        val supportedRoutables = ImagePickerRouter.supportedExtrasMap()
        // The destination travels in the routing extras under the key dest.
        supportedRoutables["dest"] = imagePickerDestination

        // bottomSheetFragment is a property initialiser, so it already exists here even though it
        // is declared further down; a null destination counts as not from Pinterest.
        bottomSheetFragment.fromPinterestImage = imagePickerDestination?.fromPinterest?:false

        // perform initial setup of this activity
        super.onSafeCreate(savedInstanceState,
                // Initial load and navigation object
                StartupRoutingData(ImagePickerRouter(this).primaryUri(), supportedRoutables.toMap()),
                { includeDependencies(savedInstanceState) }) {

            setContentView(R.layout.activity_color_match)

            var currentBitmap: Bitmap? = null
            // The image is decoded at screen size and copied as a mutable ARGB_8888 bitmap,
            // because Canvas needs a mutable bitmap. Any failure, including a null destination or
            // uri, is swallowed and leaves currentBitmap null.
            try {
                currentBitmap = FileUtils.makeCompress(imagePickerDestination!!.localImageUri!!, screenWidth, screenHeight, this).copy(Bitmap.Config.ARGB_8888, true)
            }catch (e: Exception){

            }

            // On failure the user sees a message and the activity closes, leaving bitmap unset,
            // which the check in onDestroy accounts for.
            if(currentBitmap == null){
                findViewById<FrameLayout>(R.id.colorMatchparent).showSnackBar("Sorry, could not load image. Please try again")
                onBackPressed()
                return@onSafeCreate
            }else{
                // Keeps the decoded dimensions; bitmap is the one image that is shown, drawn on
                // and sampled.
                bitmap = Bitmap.createScaledBitmap(currentBitmap, currentBitmap.width,
                        currentBitmap.height, true)
                canvas1 = Canvas(bitmap)

                colorMatchClose.setOnClickListener {
                    onBackPressed()
                }

                colorMatchPic.setImageBitmap(bitmap)

                testPoint.isAntiAlias = true
                testPoint.color = Color.RED

                // Returning true consumes every event, which Android requires on ACTION_DOWN for
                // the view to keep receiving the MOVE and UP events of the same gesture.
                colorMatchPic.setOnTouchListener { _, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_MOVE -> {
                            val colorPicker = findViewById<ImageView>(R.id.colorPicker)
                            // Vertical placement uses raw screen coordinates checked against
                            // viewBoundary and is offset by the picker's own height.
                            colorPicker.y = if (motionEvent.rawY < colorPicker.height / 2 + viewBoundary.top) {
                                colorPicker.height.toFloat()
                            }
                            else {
                                if (motionEvent.rawY > (colorPicker.height / 2) + viewBoundary.bottom) {
                                    motionEvent.rawY - colorPicker.height
                                }
                                else {
                                    motionEvent.rawY - colorPicker.height
                                }
                            } - colorPicker.height / 2f

                            // Centres the icon horizontally on the finger: a rawX of 300 with an
                            // 80 px wide icon puts x at 260.
                            val evenX = motionEvent.rawX
                            colorPicker.x = evenX - colorPicker.width / 2f
                            // The sampled point is stored as absolute values, with y shifted up by
                            // half the icon height and a further 40; a touch at y 500 with an 80
                            // px icon stores 420.
                            CurrentPoint.currentX = Math.abs(motionEvent.x - viewBoundary.left)
                            CurrentPoint.currentY = Math.abs(motionEvent.y - colorPicker.height / 2 - 40)
                            // Collapses the sheet immediately while dragging.
                            hideBottomSheet()
                        }

                        MotionEvent.ACTION_UP -> {
                            // Only lifting the finger samples a colour.
                            getPixelInfoAtLocation()
                        }
                    }
                    // On the first touch the hint is still showing, so the point is reset to the
                    // origin and the picker is shown there; isShowHint then stays false until the
                    // hint is shown again.
                    if (isShowHint) {
                        CurrentPoint.currentX = 0f
                        CurrentPoint.currentY = 0f
                        hideHintAndShowColorPicker()
                    }
                    true
                }

                // Every creation starts with the hint visible and the picker hidden.
                showHintAndHideColorPicker()
                // Places the sheet fragment held by this instance into its container.
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.colorMatchBottomSheet, bottomSheetFragment)
                fragmentTransaction.commit()

                // On recreation the saved state and point are read back into the static holders,
                // and the views are then updated to match.
                if(savedInstanceState != null) {
                    val state = savedInstanceState.getString(ViewState.currentStateKey)
                    when {
                        state == ViewState.ColorMatchViewState.SHOW_MATCH_COLOR.name -> {

                    ViewState.currentstate = ViewState.ColorMatchViewState.SHOW_MATCH_COLOR
                }
                        state == ViewState.ColorMatchViewState.TAP_ANY_WHERE.name -> {
                            ViewState.currentstate = ViewState.ColorMatchViewState.TAP_ANY_WHERE
                        }
                        state == ViewState.ColorMatchViewState.MOVE_COLOR_PICKER.name -> {
                            ViewState.currentstate = ViewState.ColorMatchViewState.MOVE_COLOR_PICKER
                        }
                    }
                    // getFloat returns 0 when the key is missing.
                    CurrentPoint.currentX = savedInstanceState.getFloat(ViewState.currentXKey)
                    CurrentPoint.currentY = savedInstanceState.getFloat(ViewState.currentYKey)

                    ViewState.currentPoint = CurrentPoint
                    ViewState.currentstate = ViewState.ColorMatchViewState.TAP_ANY_WHERE
                    ViewState.setStateOfTheView(this)
                }
            }
        }
        // Views are not laid out yet at this point, so width and height may still be zero;
        // onWindowFocusChanged computes the bounds again after layout.
        viewBoundary = getVisibleLocationOnScreen()
    }
    val bottomSheetFragment = ColorMatchBottomSheetFragment.newInstance()
    // Screen-space rectangle of colorMatchPic, rebuilt by getVisibleLocationOnScreen.
    lateinit var viewBoundary: Rect

    // Builds the Dagger component from the application's app component to fill the @Inject fields;
    // onSafeCreate receives this as a lambda and decides when it runs.
    private fun includeDependencies(savedInstanceState: Bundle?) {
        DaggerCameraActivityComponent
                .builder()
                .appComponent((application as ColorApplication).appComponent)
                .build().inject(this@ColorMatchActivity)
    }

    // Runs when the window gains or loses focus; by then the image view has real dimensions, so
    // the ratios and bounds computed here reflect the laid-out view.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        widthRatio = bitmap.width / colorMatchPic.width.toFloat()
        heightRatio = bitmap.height / colorMatchPic.height.toFloat()

        colorMatchPic.getGlobalVisibleRect(Rect())
        viewBoundary = getVisibleLocationOnScreen()
    }

    // True while the tap-anywhere hint is showing; the touch listener uses it to detect the first
    // touch.
    var isShowHint = true

    // Expands the sheet, refreshes the views for the current state, then reads the pixel at
    // CurrentPoint scaled to bitmap pixels. With a ratio of 2 and a point of (100, 50) it reads
    // pixel (200, 100). getPixel throws when the point falls outside the bitmap; the exception is
    // printed and the sheet keeps its previous colour.
    fun getPixelInfoAtLocation() {
        showBottomSheet()
        ViewState.setStateOfTheView(this@ColorMatchActivity)
        try {
            val pixel = bitmap.getPixel((CurrentPoint.currentX * getBitMapX()).toInt(),
                (CurrentPoint.currentY * getBitMapY()).toInt())
            // Only the red, green and blue channels of the pixel are passed on.
            bottomSheetFragment.currentColor =
                com.garbetor.coloryourworld.shared.data.Color(
                    1, Color.red(pixel),
                    Color.green(pixel),
                    Color.blue(pixel)
                        )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Logs the point and paints a 25 px red dot into bitmap at the scaled position, then sets the
    // bitmap on the view again so the dot appears; the dot stays in the pixels.
    fun testdrawPoint() {
        if (Timber.treeCount() != 0) {
            Timber.d("${CurrentPoint.currentX}" + " -- " + CurrentPoint.currentY)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        canvas1.drawCircle(CurrentPoint.currentX * getBitMapX(), CurrentPoint.currentY * getBitMapY(), 25f, testPoint)
        colorMatchPic.setImageBitmap(bitmap)
    }

    // Hides the hint, shows the picker at CurrentPoint and switches to MOVE_COLOR_PICKER; the
    // touch listener calls this with the point reset to (0, 0).
    fun hideHintAndShowColorPicker() {
        colorMatchTapAnyWhere.visibility = View.GONE
        colorPicker.visibility = View.VISIBLE
        colorPicker.x = CurrentPoint.currentX
        colorPicker.y = CurrentPoint.currentY
        isShowHint = false
        ViewState.currentstate = ViewState.ColorMatchViewState.MOVE_COLOR_PICKER
    }

    @SuppressLint("SetTextI18n")
    fun showHintAndHideColorPicker() {
        colorMatchTapAnyWhere.visibility = View.VISIBLE
        colorPicker.visibility = View.GONE
        hideAndShowCameraRoll(false)
        isShowHint = true
    }

    // INVISIBLE rather than GONE keeps the frame's space in the layout while it is hidden.
    fun hideAndShowCameraRoll(doShow: Boolean) {
        if (doShow) {
            bottomSheetFrame.visibility = View.VISIBLE

        }
        else {
            bottomSheetFrame.visibility = View.INVISIBLE
        }
    }

    // Saves the picker destination under the same key that onCreate falls back to, plus the state
    // name and the point from the static holders.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("KEY_IMAGE_PICKER_DATA", imagePickerDestination)
        outState.putString(ViewState.currentStateKey, ViewState.currentstate.name)
        outState.putFloat(ViewState.currentXKey, ViewState.currentPoint.currentX)
        outState.putFloat(ViewState.currentYKey, ViewState.currentPoint.currentY)
    }
    override fun onStart() {
        super.onStart()
        // Fires on every start, so returning from the background also counts as a landing.
        colorMatchAnalytics.trackState(ColorMatchAnalytics.ColorMatchAnalyticsStates.COLOR_MATCH_LANDING)
    }


    // Despite being a suspend function it never suspends; it sets the sheet state directly.
    suspend fun collapsedBottomSheet() {
            bottomSheetFragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    @SuppressLint("SetTextI18n")
    fun changeTitle(screenTitle: String) {
        colorMatchTitle.text = screenTitle
    }

    // Fills location with the view's top-left corner on screen and builds a rectangle of the
    // view's current size from it. It also stores that rectangle in viewBoundary and returns an
    // equal new one. Logging happens only when Timber has a tree planted; otherwise Log.wtf
    // reports it.
    private fun getVisibleLocationOnScreen(): Rect {
        val location = IntArray(2)
        var i = 0
        while (i < 2) {
            location[i] = 0
            i++
        }
        val rect = Rect()
        colorMatchPic.getLocationOnScreen(location)

        if (Timber.treeCount() != 0) {
            Timber.d("TEST-->" + location[0])
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        if (Timber.treeCount() != 0) {
            Timber.d("TEST-->" + location[1])
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        viewBoundary = Rect(location[0], location[1],
                location[0] + colorMatchPic.width,
                location[1] + colorMatchPic.height)
        if (Timber.treeCount() != 0) {
            Timber.d("TEST-->" + viewBoundary)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        return Rect(location[0], location[1],
                location[0] + colorMatchPic.width,
                location[1] + colorMatchPic.height)

    }

    // Coordinates are made positive and truncated. Rect.contains includes the left and top edges
    // but excludes right and bottom, so with bounds (0, 0, 540, 960) an x of 540 is outside.
    private fun isPointInSide(currentX: Float, currentY: Float): Boolean {
        return viewBoundary.contains(Math.abs(currentX).toInt(), Math.abs(currentY).toInt())
    }

    // Bitmap rows per view pixel, for example 1920 / 960 = 2.0; a view height of zero gives
    // Infinity or NaN from float division.
    private fun getBitMapY(): Float {
        val imageHeight = bitmap.height.toFloat()
        val dm = colorMatchPic.height.toFloat()
        if (Timber.treeCount() != 0) {
            Timber.d("EACH PIXEL:Y  ${imageHeight / dm}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return imageHeight / dm
    }

    // The same ratio across the width, for example 1080 / 540 = 2.0.
    private fun getBitMapX(): Float {
        val imageHeight = bitmap.width.toFloat()
        val dm = colorMatchPic.width.toFloat()
        if (Timber.treeCount() != 0) {
            Timber.d("IMAGE HEIGHT  ${density}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return imageHeight / dm
    }

    // Dispatchers.Main posts the block, so the sheet expands on a later pass of the main loop,
    // after the current touch event returns.
    fun showBottomSheet() {
        launch(Dispatchers.Main) { bottomSheetFragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED}
    }

    // Unlike showBottomSheet, this changes the sheet state immediately.
    fun hideBottomSheet() {
        bottomSheetFragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // Plays slide_out_to_bottom on exit, with no enter animation for the screen below.
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    override fun onDestroy() {
        // The bitmap is never assigned when the image fails to load. This check avoids touching an
        // uninitialised lateinit. It is recycled at destroy, as the exit animation still draws it.
        if (::bitmap.isInitialized && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        super.onDestroy()
    }
}
