/*
 * Declares the view and presenter halves of the photo-painting screen. The view side exposes
 * toggles for tool tabs, header and footer tinting, seek bars, fragments, saving and sharing, and
 * SIIMSActivity implements it. The presenter side receives the view's taps, touches and seek-bar
 * events and hands back bitmaps and colors. SIIMSActivity passes itself as the view when it
 * creates MySpacePresenter.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri

import com.garbetor.coloryourworld.activities.myspace.utils.TouchArea
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor

interface MySpaceContract {

    interface SIIMSView {
        /**
         * Favorites repository the view lends out; SIIMSActivity returns its injected favoriteRepo
         * and calls isFavoriteSync on it to set the heart state.
         */
        val myFavorites: FavoritePaperRepo

        fun unhighlightColor()
        fun highlightColor()
        fun highlightEraser()
        fun unhighlightEraser()
        fun highlightPaintBucket()
        fun unhighlightPaintBucket()
        fun highlightFavorite()
        fun unHighlightFavorite()
        fun showNoFavoritesColor(infoMessage: String)
        fun attachColorSelectorFragment()
        fun displayLatestBitmap(bitmap: Bitmap)
        fun autoFillColor(touchArea: TouchArea)
        fun onFingerMove(touchArea: TouchArea)
        fun closeHelperFragment()
        fun sendHelperFeedback(toEmail: String, subjectEmail: String, currentColor: String)
        fun createWaterMarkView(): Bitmap
        /**
         * Returns the Uri of the saved image, which sharePicture accepts as a nullable value.
         */
        fun savePhotoWithWatermark(watermarkString: String): Uri
        fun sharePicture(photoURI: Uri?, thdColor: THDColor)
        fun stopRunPreviewCircle()
        fun runSizePreview(progressValue: Int)
        fun setHeaderColorName(colorName: String)
        fun setHeaderColorNumber(colorNumber: String)
        fun setHeaderVendorName(vendorName: String)
        fun siimsTintFooter(thdColor: THDColor)
        fun configBitmapDimensions(bWidth: Int, bHeight: Int)
        /**
         * SIIMSActivity saves the original and painted bitmaps when either of these two checks is
         * true.
         */
        fun isImageSharingAllowed() : Boolean
        fun shouldShowImageSharing() : Boolean
        fun showImageSharing()
        fun uploadTwoImages()
        fun hideToolTabView()
        fun hideHintTapAnyWhere()
        fun hideHeaderWithDone()
        fun disableEditingImage()
        fun enableEditingImage()
        fun disableSavedView()
        fun closeActivity()
        fun showHelperFragment()
        fun onTapped()
        fun siimsTintHeader(thdColor: Color)
        fun updateSeekBarBrightness(progressValue: Int)
        fun showBrightnessSeekerView()
        fun hideBrightnessSeekerView()
        fun setCurrentProgressOfTool(toolCurrentProgress: Int)
        fun showHintTapAnyWhere()
        fun showToolTabView()
        fun showSaveAndShareView()
        fun showSavedView()
        fun hideSaveButton()
        fun hideSeekBar()
        fun showSeekBar()
        fun changeSliderBarName(titleName: String)
        fun hideSliderToolTip()
        /**
         * The default redirect does nothing; SIIMSActivity runs a given redirect only when editing
         * is disabled, from either dialog button.
         */
        fun showLoseChangeDialog(redirect: () -> Unit = {})
    }

    interface SIMMSPresenter {
        fun start(imagePickerDestination: ImagePickerDestination?)
        fun onTaped()
        fun hitOnFavorites()
        fun onHitHeaderDone()
        fun runBrush(touchArea: TouchArea)
        fun autoFillColor(touch: TouchArea)
        fun onDetachView()
        fun onTouchPoint(point: Point)
        /**
         * Takes the screen size and the image view's size and returns the bitmap that
         * SIIMSActivity first shows in its image view.
         */
        fun bitmapCompression(screenWidth: Int, screenHeight: Int, imgViewWidth: Int, imgViewHeight: Int): Bitmap
        fun onHitPaintTab()
        fun helperOnhitClose()
        fun helperSendFeedBack()
        fun hitOnShareButton()
        fun hitOnHelpTab()
        /**
         * The original color may be null, while the current color is always non-null.
         */
        fun getOriginalTHDColor(): THDColor?
        fun getCurrentTHDColor(): THDColor
        fun updateTHDColor(thdColor: THDColor)
        fun onHitColorTab()
        fun onHitUndoTab()
        fun onHitEraserTab()
        fun setPickedColor(color: THDColor)
        fun onHitSeekBarDone()
        fun updateBrightness(progressValue: Int)
        /**
         * Takes an optional action; SIIMSActivity passes one from the footer tap that opens color
         * details when the color has changed.
         */
        fun onHitClose(redirect: () -> Unit = {})
        fun hitOnSaveImage()
        fun onSeekBarChange(progressValue: Int)
        fun onSeekBarStop()
        fun onHitPaintManualTab()
    }
}
