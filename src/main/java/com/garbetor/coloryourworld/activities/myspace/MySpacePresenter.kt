package com.garbetor.coloryourworld.activities.myspace

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.media.ExifInterface
import android.net.Uri
import android.renderscript.RenderScript
import android.renderscript.Short4
import android.util.Log

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garbetor.coloryourworld.activities.myspace.utils.TouchArea
import com.garbetor.coloryourworld.activities.siimsscript.THDPaintScript
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class MySpacePresenter(val siimsView: MySpaceContract.SIIMSView, val renderScript: RenderScript) : MySpaceContract.SIMMSPresenter, CoroutineScope {
    /**
     * Tools of the paint view with their slider progress and touch state
     */
    enum class ToolOptions(var progress: Int = 0,var isTouch:Boolean = false) {
        UNDO,
        ERASE(50),
        PAINT(50),
        SELECT_COLOR
    }

    override fun onDetachView() {}

    override fun onTouchPoint(point: Point) {
    }

    override fun setPickedColor(color: THDColor) {
    }

    var currentToolMode = ToolOptions.PAINT

    /** The last tool used on a tap
     *
     */
    private var lastTappedMode = ToolOptions.PAINT

    /**
     * Store the latest thdColor shown; (changed after clicking on a new thdColor color)
     *
     */
    lateinit var currentThdColor: THDColor
    /**
     * Store the first time user choose from THD palette.
     */
    var originalThdColor: THDColor? = null

    private val job = Job()
    /**
     * Coroutines launched from this presenter run on the main thread and share one Job.
     */
    override val coroutineContext = Dispatchers.Main + job

    /**
     * Keep the bitmap after we implement any manipulation
     */
    lateinit var currentEnhanceBitmap: Bitmap
    /**
     * It will be true after first thdColor selected or there is no need to select thdColor
     */
    private var hasColorSelected: Boolean = true

    /**
     * The picked image and color passed to the presenter
     */
    lateinit var imagePickerDestinationData: ImagePickerDestination

    /**
     * Script that applies the paint operations to the bitmap
     */
    var thdPaintScript: THDPaintScript? = null

    /**
     * EXIF data of the picked image, used for its orientation
     */
    private lateinit var exif: ExifInterface

    override fun start(imagePickerDestination: ImagePickerDestination?) {
        if (imagePickerDestination != null) {
            imagePickerDestinationData = imagePickerDestination
            try {
                exif = ExifInterface(imagePickerDestinationData.localImageUri)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (imagePickerDestinationData.localImageUri != null) {
            } else {
                // error() throws IllegalStateException.
                error("loading picture should not null")
            }
            /**
             * The thdColor is null if users didn't choose the THD thdColor
             *
             */
            val curColor = imagePickerDestinationData.thdColor
            if (curColor != null) {
                originalThdColor = curColor
                // A cast is needed because a mutable property can't be smart-cast from nullable.
                currentThdColor = originalThdColor as THDColor

                siimsView.setHeaderColorName(currentThdColor.name)
                siimsView.setHeaderColorNumber(currentThdColor.number)
                siimsView.setHeaderVendorName(currentThdColor.vendor)

                siimsView.siimsTintHeader(currentThdColor.color)
                initPaintTab()
                runHighlightTab()
                siimsView.showHintTapAnyWhere()
            }
            else{
                // Keeps the paint seek bar hidden until updateTHDColor receives the first colour.
                hasColorSelected = false
                siimsView.attachColorSelectorFragment()
            }
        } else {
            siimsView.closeActivity()
        }
    }

    /***
     * Switch from the paint tools to the save and share view
     */
    override fun onHitHeaderDone() {
        siimsView.hideHeaderWithDone()
        siimsView.hideToolTabView()
        siimsView.showSaveAndShareView()
        siimsView.hideHintTapAnyWhere()
        siimsView.siimsTintFooter(currentThdColor)
        siimsView.hideSeekBar()
        siimsView.hideBrightnessSeekerView()
        siimsView.disableEditingImage()
        // Show the favorite icon in the right state
        if(siimsView.myFavorites.isFavoriteSync(currentThdColor)){
            siimsView.highlightFavorite()
        }else{
            siimsView.unHighlightFavorite()
        }
        // After user selects pick color and paints, prompt share to a friend modal
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val addPhotoSharingKey = "useReactNativePhotoSharingAndroid"
        // iu is image upload
        if(remoteConfig.getBoolean(addPhotoSharingKey)){
            // Showing the prompt takes priority over uploading directly.
            if(siimsView.shouldShowImageSharing()){
                // Falls back to Log.wtf when no Timber tree is planted.
                if (Timber.treeCount() != 0) {
                    Timber.d("iu show model")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                siimsView.showImageSharing()
            }else if(siimsView.isImageSharingAllowed()){
                if (Timber.treeCount() != 0) {
                    Timber.d("iu allowed")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                siimsView.uploadTwoImages()

            }else{
                if (Timber.treeCount() != 0) {
                    Timber.d("iu do nothing")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
            }
        }
    }

    /***
     * Uri of the saved image
     */
    private lateinit var photoURI: Uri
    /**
     * Finally make sure users really want to save before they leave
     */
    override fun onHitClose(redirect : () -> Unit ) {
        // An initialized photoURI means the image was saved, so closing needs no confirmation.
        // Unsaved with no paint script does nothing.
        if(!::photoURI.isInitialized){
            thdPaintScript?.let {
                // With latestIndexFrame at 0 the activity closes without the lose-changes dialog.
                if (it.getLatestIndexFrame() == 0) {
                    siimsView.closeActivity()
                    redirect.invoke()
                } else {
                    siimsView.showLoseChangeDialog(redirect)
                }
            }
        }else{
            siimsView.closeActivity()
            redirect.invoke()
        }
    }

    /**
     * Undo the bitmap manipulation by calling the thdPaintScript method
     * Hide the brightness seeker when undo tab is selected
     *
     */
    override fun onHitUndoTab() {
        thdPaintScript?.let {
            currentEnhanceBitmap = it.runUndo()
            siimsView.displayLatestBitmap(currentEnhanceBitmap)
            // Clears the paint touch flag so seek bar moves don't refill until the next tap.
            ToolOptions.PAINT.isTouch = false
            if (it.getLatestIndexFrame() == 0) {
                siimsView.showHintTapAnyWhere()
            }

            // Check whether set new thdColor when user undo
            try {
                // Any exception here is swallowed, including an uninitialized currentThdColor.
                // Undo still completes.
                if (!(currentThdColor.equals(it.getCurrentColorIndex()))) {
                    updateTHDColor(it.getCurrentColorIndex())
                }
            } catch (e: Exception) {
                // checking of hitting index error for unselected thdColor
            }
        }

        siimsView.hideBrightnessSeekerView()

    }

    /**
     * Always reset the isTouch for eraser when changing to eraser mode (This determines seekbar action)
     * The seekbar is only shown if the eraser was the last tapped tool
     *
     */
    override fun onHitEraserTab() {
        siimsView.changeSliderBarName("Eraser Size")
        // Reset on every entry to eraser mode. onHitSeekBarDone sets it back to true, and while
        // true onTaped no longer reopens the seek bar.
        ToolOptions.ERASE.isTouch = false
         if (lastTappedMode == ToolOptions.ERASE) {
            siimsView.showSeekBar()
        } else {
            siimsView.hideSeekBar()
        }

        // Re-selecting the active tool skips re-highlighting, so setCurrentProgressOfTool is not
        // reapplied.
        if(currentToolMode == ToolOptions.ERASE) return
        currentToolMode = ToolOptions.ERASE
         runHighlightTab()
    }

    /**
     * The seekbar is only shown if paint was the last tapped tool and a color is selected
     *
     */
    override fun onHitPaintTab() {
        siimsView.changeSliderBarName("Fill Area")
        // Stays hidden until a first colour is chosen, even if paint was the last tapped tool.
        if (lastTappedMode == ToolOptions.PAINT && hasColorSelected) {
            siimsView.showSeekBar()
        } else {
            siimsView.hideSeekBar()
        }
        if(currentToolMode == ToolOptions.PAINT) return
        currentToolMode = ToolOptions.PAINT
        runHighlightTab()
    }
    private fun initPaintTab() {
        siimsView.changeSliderBarName("Fill Area")
        siimsView.hideSeekBar()
        currentToolMode = ToolOptions.PAINT
        runHighlightTab()
    }

    override fun onHitPaintManualTab() {
    }

    override fun onHitColorTab() {
        /*
             * Open up the fragment for selecting thdColor while in MySpace View
             */
        currentToolMode = ToolOptions.SELECT_COLOR
        runHighlightTab()
    }

    /**
     * Hide the seekbar when press the done button
     */
    override fun onHitSeekBarDone() {
        siimsView.hideSeekBar()
        siimsView.hideBrightnessSeekerView()
        if (currentToolMode == ToolOptions.ERASE) ToolOptions.ERASE.isTouch = true
        /**
         * Set the isTouch for eraser to true. This value is set to false when entering the eraser mode
         */
    }

    override fun onSeekBarChange(progressValue: Int) {
        when (currentToolMode) {
            ToolOptions.PAINT -> {
                // Progress is stored even before any touch, so the next fill uses it.
                ToolOptions.PAINT.progress = progressValue
                if(!::currentTouchPoint.isInitialized) return
                if (currentTouchPoint.isWithinbitmapBoundary()) {
                    thdPaintScript?.let {
                        it.setProgressValue(progressValue)
                        // Refills only while the paint touch flag is set. onTaped sets it, and
                        // undo and erasing clear it.
                        if (ToolOptions.PAINT.isTouch) {
                            currentEnhanceBitmap = it.runAutoFillColor(currentTouchPoint)
                            siimsView.displayLatestBitmap(currentEnhanceBitmap)
                        }
                    }
                }
            }
            ToolOptions.ERASE -> {
                ToolOptions.ERASE.progress = progressValue
                siimsView.runSizePreview(progressValue)
            }
            else -> {
            }
        }
    }

    override fun onSeekBarStop(){
        when(currentToolMode){
            ToolOptions.ERASE -> {
              siimsView.stopRunPreviewCircle()
            }
            else ->{

            }
        }
    }

    /**
     * User hit save button at MySpace fragment
     */
    override fun hitOnSaveImage() {
        siimsView.hideSaveButton()
        siimsView.showSavedView()
        // Stamp is the name on the first line, then vendor and number. For name "A", vendor "V",
        // number "12" this gives "A\nV 12".
        val strStamp = "${currentThdColor.name}\n${currentThdColor.vendor} ${currentThdColor.number}"
        photoURI = siimsView.savePhotoWithWatermark(strStamp)
    }

    /**
     * User hit share button from save and share bottom tools modal
     */
    override fun hitOnShareButton() {
        // Always save the image first before sharing
        if(!::photoURI.isInitialized){
            // Saving first guarantees photoURI is set. It also marks the image saved, so a later
            // close shows no dialog.
            hitOnSaveImage()
        }
        siimsView.sharePicture(photoURI, currentThdColor)
    }

    /**
     * Use bitmapFactory to compress image for after capture photo that size greater than imgView layout size
     * Never go pass 1024 x 1024 to prevent OOM exception
     */
    override fun bitmapCompression(screenWidth: Int, screenHeight: Int, imgViewWidth: Int, imgHeight: Int): Bitmap {
        var flowingBitmap: Bitmap? = null
        var bitmap : Bitmap? = null
        try {
            var scale = 1
            // Decode with inJustDecodeBounds = true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePickerDestinationData.localImageUri, options)
            options.inJustDecodeBounds = false
            // Halves the decode until both sides are at most 1024. For a 4032x3024 photo, scale
            // goes 1, 2, 4 and stops at 4 (1008x756).
            while ((options.outWidth / scale / 1) > 1024
                || (options.outHeight / scale / 1) > 1024
            ) {
                scale *= 2
            }
            // Calculate inSampleSize to reduces the memory use first
            scale = Math.max(scale, Math.min(options.outWidth / screenWidth, options.outHeight / screenHeight))
            // Decode bitmap with inSampleSize set
            options.inMutable = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            options.inSampleSize = scale
            flowingBitmap = BitmapFactory.decodeFile(imagePickerDestinationData.localImageUri, options)

            // A failed decode raises IOException to the caller, because only OutOfMemoryError is
            // caught below.
            if (flowingBitmap == null) {
                throw IOException("Bitmap decode failed")
            }

            // inMutable is only a request, so this guarantees a mutable ARGB_8888 bitmap and
            // recycles the decoded one.
            if (!flowingBitmap.isMutable) {
                bitmap = flowingBitmap.copy(Bitmap.Config.ARGB_8888, true)
                flowingBitmap.recycle()
                flowingBitmap = bitmap
            }
        } catch (error2: OutOfMemoryError) {
            // After an OOM this is either the mutable copy or null. A null result skips the new
            // script below, and the method returns whatever currentEnhanceBitmap already held.
            flowingBitmap = bitmap
        }
        // Apply the EXIF orientation of the image
        val orientation = if (::exif.isInitialized) exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) else 0
        val rotateBitmap = rotateBitmap(flowingBitmap, orientation)
        if (rotateBitmap != null) {
            currentEnhanceBitmap = rotateBitmap
            siimsView.displayLatestBitmap(currentEnhanceBitmap)
            val script = THDPaintScript(rotateBitmap, renderScript)
            // With no colour chosen at start, the script gets no colour or zeroth-index entry
            // until updateTHDColor runs.
            if (::currentThdColor.isInitialized) {
                script.setColor(getApplyColor(currentThdColor.color))
                script.addTHDColorForZerothIndex(currentThdColor)
            }
            thdPaintScript = script
            siimsView.updateSeekBarBrightness(thdPaintScript!!.getLatestBrightness())
        }
        return currentEnhanceBitmap
    }

    /**
     * Show the icon bar when user choosing different mode
     *
     */
    private fun runHighlightTab() {
        when (currentToolMode) {
            ToolOptions.SELECT_COLOR -> {
                siimsView.highlightColor()
                siimsView.unhighlightPaintBucket()
                siimsView.unhighlightEraser()
                // Selecting colour hides the seek bar and opens the colour selector each time.
                siimsView.hideSeekBar()
                siimsView.attachColorSelectorFragment()

            }
            ToolOptions.ERASE -> {
                siimsView.unhighlightColor()
                siimsView.unhighlightPaintBucket()
                siimsView.highlightEraser()
                // Restores the eraser's stored slider position.
                siimsView.setCurrentProgressOfTool(ToolOptions.ERASE.progress)
                siimsView.stopRunPreviewCircle()
            }
            ToolOptions.PAINT -> {
                siimsView.unhighlightColor()
                siimsView.highlightPaintBucket()
                siimsView.unhighlightEraser()
                // Restores the paint fill area's stored slider position.
                siimsView.setCurrentProgressOfTool(ToolOptions.PAINT.progress)
            }
            ToolOptions.UNDO -> {
                siimsView.unhighlightColor()
                siimsView.unhighlightPaintBucket()
                siimsView.unhighlightEraser()
                siimsView.hideSeekBar()
            }
        }
    }

    fun rotateBitmap(bitmap: Bitmap?, orientation: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }
        try {
            val m = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> return bitmap
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> m.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> m.setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    m.setRotate(180f)
                    m.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    m.setRotate(90f)
                    m.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_ROTATE_90 -> m.setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    m.setRotate(-90f)
                    m.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> m.setRotate(-90f)
                else -> return bitmap
            }

            // For ORIENTATION_NORMAL or an unknown value (including the default 0), the input is
            // returned as is. Otherwise the input is recycled, so callers must use only the
            // returned bitmap. On OOM it returns null and the input is not recycled.
            val bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            bitmap.recycle()
            return bmRotated
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Get the latest THDColor instance
     */
    override fun getCurrentTHDColor(): THDColor {
        return currentThdColor
    }

    override fun getOriginalTHDColor(): THDColor? {
        return originalThdColor
    }

    override fun updateTHDColor(thdColor: THDColor) {
        /**
         * Update THDColor on header/thdPaintScript/color tab center
         */
        currentThdColor = thdColor
        siimsView.setHeaderColorName(currentThdColor.name)
        siimsView.setHeaderColorNumber(currentThdColor.number)
        siimsView.setHeaderVendorName(currentThdColor.vendor)
        siimsView.siimsTintHeader(currentThdColor.color)
        // Keeps the paint tab state. It returns early if paint is already active.
        onHitPaintTab()
        if(siimsView.myFavorites.isFavoriteSync(currentThdColor)){
            siimsView.highlightFavorite()
        }else{
            siimsView.unHighlightFavorite()
        }

       // After first time of the launch (automatically choose)
       // Only run when initialize thdPaintScript
        thdPaintScript?.let {
            // After init and images loaded
            it.setColor(getApplyColor(currentThdColor.color))
            // Runs once, on the first colour picked when none came with the image. It records the
            // zeroth-index colour and forces paint mode.
            if(!hasColorSelected){
                it.addTHDColorForZerothIndex(currentThdColor)
                currentToolMode = ToolOptions.PAINT
                runHighlightTab()
                hasColorSelected = true
            }

            // Recolours the area at the last touch point so the new colour shows without another
            // tap.
            if(::currentTouchPoint.isInitialized && currentTouchPoint.isWithinbitmapBoundary()){
                it.replaceColorExcitingColor()
                currentEnhanceBitmap = it.runAutoFillColor(currentTouchPoint)
                siimsView.displayLatestBitmap(currentEnhanceBitmap)
            }
        }

    }

    /**
     * onTaped, the bitmap should be already set and ready to paint
     */
    override fun onTaped() {
        siimsView.hideHintTapAnyWhere()
        siimsView.hideSliderToolTip()
        // Nothing is painted and no slider shows until a first colour is chosen.
        if (!::currentThdColor.isInitialized) return
        thdPaintScript?.let {
            // Set only when a paint script exists. It enables refills from the seek bar.
            ToolOptions.PAINT.isTouch = true
            it.onTaped(currentThdColor)
        }
        // This will show the seekbar when clicking against supported tool
        when (currentToolMode) {
            ToolOptions.PAINT -> {
                siimsView.showSeekBar()
                siimsView.showBrightnessSeekerView()
                lastTappedMode = ToolOptions.PAINT
            }
            ToolOptions.ERASE -> {
                lastTappedMode = ToolOptions.ERASE
                // After Done on the eraser seek bar, taps no longer reopen it until the eraser tab
                // is hit again.
                if (!ToolOptions.ERASE.isTouch) {
                    siimsView.showSeekBar()
                }
                siimsView.showBrightnessSeekerView()
            }
            else -> {}
        }
    }

    lateinit var currentTouchPoint : TouchArea
    /**
     * Operate when brush tool is selected and image is drawn on point
     */
    override fun runBrush(touchArea: TouchArea) {
        if(!touchArea.isWithinbitmapBoundary()) return
        currentTouchPoint = touchArea
        // Only eraser mode acts here, but the touch point is still stored for later fills.
        if (currentToolMode == ToolOptions.ERASE) {
            // Stops seek bar changes from refilling over erased pixels.
            ToolOptions.PAINT.isTouch = false
            thdPaintScript?.let {
                it.setProgressValue(ToolOptions.ERASE.progress)
                currentEnhanceBitmap = it.runErase(touchArea)
                siimsView.displayLatestBitmap(currentEnhanceBitmap)
            }
        }
    }

    /**
     * Running the script to get new Allocate Bitmap and display the latest
     */
    override fun autoFillColor(touchArea: TouchArea) {
        if(!touchArea.isWithinbitmapBoundary()) return
        currentTouchPoint = touchArea

        // Only paint mode fills. Other modes only record the touch point.
        when (currentToolMode) {
            ToolOptions.PAINT -> {
                thdPaintScript?.let {
                    it.setProgressValue(ToolOptions.PAINT.progress)
                    currentEnhanceBitmap = it.runAutoFillColor(touchArea)
                    siimsView.displayLatestBitmap(currentEnhanceBitmap)
                }
            }
            else -> {}
        }
    }

    private fun getApplyColor(color: Color): Short4 {
        // Alpha goes in w, and red, green, blue in x, y, z.
        return Short4().apply {
            w = color.a.toShort()
            x = color.r.toShort()
            y = color.g.toShort()
            z = color.b.toShort()
        }
    }

    // Toggle the current color in the user favorites
    override fun hitOnFavorites(){
        if(siimsView.myFavorites.isFavoriteSync(currentThdColor)){
            launch(Dispatchers.Main) {
                siimsView.myFavorites.updateFavorite(currentThdColor, favorited = false, favoritesAnalyticsStates = FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_FORCED_TOUCH_MY_SPACE)
            }
            // The icon flips right away, without waiting for the launched update.
            siimsView.unHighlightFavorite()
        }else{
            launch(Dispatchers.Main) {
                siimsView.myFavorites.updateFavorite(currentThdColor, favorited = true, favoritesAnalyticsStates = FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_FORCED_TOUCH_MY_SPACE)
            }
            siimsView.highlightFavorite()
        }
    }

    /**
     * Update brightness of bitmap on slide
     */
    override fun updateBrightness(progressValue: Int) {
        thdPaintScript?.let {
            it.setBrightnessPorgressValue(progressValue)
            if (!::currentTouchPoint.isInitialized) return
            // Re-runs the fill at the last touch point so the new brightness shows.
            siimsView.displayLatestBitmap(it.runAutoFillColor(currentTouchPoint))
        }
    }

    override fun helperOnhitClose() {
        siimsView.closeHelperFragment()
    }

    override fun helperSendFeedBack() {
        siimsView.closeHelperFragment()

        var info = ""
        info += "${currentThdColor.name} ${currentThdColor.vendor} ${currentThdColor.number}"

        siimsView.sendHelperFeedback("support@mail.example", "Project Color App Feedback", info)
    }

    override fun hitOnHelpTab(){
        siimsView.showHelperFragment()
    }

}
