/*
 * Runs the screen where the user paints a picked photo with a chosen paint color, then saves or
 * shares it. The activity implements the view contract and forwards tab clicks, touches and
 * seek-bar moves to MySpacePresenter, which it creates with a RenderScript context. It also
 * exposes the contract's view methods that toggle tabs, tint the header and footer and show new
 * bitmaps. The color selector and helper fragments are shown or added by tag and removed with
 * slide animations. When image sharing applies, the original and painted bitmaps are saved to
 * internal storage under one random name and later handed to ImageUploader or
 * RNPhotoSharingActivity.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.renderscript.RenderScript
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.activities.camera.FileUtils
import com.garbetor.coloryourworld.activities.myspace.imageupload.ImageUploader
import com.garbetor.coloryourworld.activities.myspace.utils.DrawingImageView
import com.garbetor.coloryourworld.activities.myspace.utils.MiscUtils
import com.garbetor.coloryourworld.activities.myspace.utils.TouchArea
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFullScreenActivity
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.routing.SearchRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.base.utils.fgColor
import com.garbetor.coloryourworld.di.DaggerCameraActivityComponent
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallFragment
import com.garbetor.coloryourworld.network.suggestions.PIPUrlBuilder
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.core.ProductLinkData
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.extensions.dpToPx
import com.garbetor.thdandroidhelper.extensions.getDefaultOptions
import com.garbetor.thdandroidhelper.extensions.showSnackBar
import com.garbetor.thdandroidhelper.extensions.tintNonRes
import com.garbetor.thdandroidhelper.utils.getDeviceName

import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

/**
 * Key of the boolean preference that records whether the slider tooltip has been shown.
 */
const val SLIDER_TOOL_TIP_SHOWN_BEFORE : String = "SLIDER_TOOL_TIP_SHOWN_BEFORE"

/**
 * Implements the listener interfaces of the color selector, helper and color wall fragments
 * alongside the view contract.
 */
class SIIMSActivity : ColorFullScreenActivity(), MySpaceContract.SIIMSView,
    SIIMSColorSelectorFragment.ColorSelectorListener, SIIMSHelperFragment.HelperListener,
    ColorWallFragment.ColorWallFragmentListener, ColorWallFragment.SIIMSColorwallColorChanged {

    @Inject
    lateinit var envRepo: EnvironmentRepo

    @Inject
    lateinit var appConfigManager: AppConfigManager

    /**
     * Records the new color in the presenter, then closes the selector through onFragmentClose,
     * which also switches back to the paint tab; onActivityResult reaches here when search returns
     * a color.
     */
    override fun onColorChanged(thdColor: THDColor) {
        siimsPresenter.updateTHDColor(thdColor)
        onFragmentClose()
    }

    override fun onColorFamilyChanged(colorFamily: String) {
        // The cast requires the selector fragment to be attached under getColorSelectorTag(); if
        // the lookup returns null, the cast to the non-null type throws.
        val fragment =
            this.supportFragmentManager.findFragmentByTag(SIIMSColorSelectorFragment.getColorSelectorTag())
        (fragment as SIIMSColorSelectorFragment).setColorWallSelected(colorFamily)
    }

    override var showNavigation: Boolean = true

    override fun environmentRepo(): EnvironmentRepo = envRepo
    override fun appConfigManager(): AppConfigManager = appConfigManager


    override fun onColorFragmentInteraction(uri: Uri) {

    }


    /**
     * Created at the start of onCreate, before onSafeCreate, and read by onStart and by the share
     * click.
     */
    private lateinit var mySpaceAnalytics: MySpaceAnalytics

    @Inject
    lateinit var popularColors: List<@JvmSuppressWildcards THDColor>

    /**
     * Declaring Favorite Repository
     */
    @Inject
    lateinit var favoriteRepo: FavoritePaperRepo

    /**
     * Holds the flag that limits the slider tooltip to one showing.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Declaring presenter
     */
    lateinit var siimsPresenter: MySpacePresenter

    /**
     * Request code for the search screen; onActivityResult ignores results with any other code.
     */
    private final val COLOR_SELECTED: Int = 101

    /**
     * Read in onCreate from the intent, falling back to the saved state, and passed to
     * presenter.start and to the routing extras.
     */
    private var imagePickerDestination: ImagePickerDestination? = null

    /**
     * Blank until the first saveCurrentBitmap call, which fills it with a random UUID so the
     * original and painted files share a base name.
     */
    private var imageFileName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        // Analytics and the presenter are built before onSafeCreate; the presenter gets this
        // activity as its view plus a fresh RenderScript context.
        mySpaceAnalytics = MySpaceAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(this)))

        /**
         * Instantiating presenter and passing it as implementation of contract View
         */
        siimsPresenter = MySpacePresenter(
            this@SIIMSActivity,
            RenderScript.create(this)
        )
        // The intent's parcelable wins; saved state is used only when the intent has none, and if
        // both are missing the value stays null.
        imagePickerDestination =
            intent.extras?.getParcelable("KEY_IMAGE_PICKER_DATA")
                ?: savedInstanceState?.getParcelable("KEY_IMAGE_PICKER_DATA")

        // Copy of the image-picker router's extras with the destination under "dest", passed as
        // routing extras.
        val imagePickerExtras = ImagePickerRouter.supportedExtrasMap()
            .apply { put("dest", imagePickerDestination) }

        // Dagger injection is passed as onPreCreate, while the layout, the presenter start and
        // every listener are set up in onPostCreate, so the views found below exist only after
        // setContentView there.
        super.onSafeCreate(
            savedInstanceState = savedInstanceState,
            routingData = StartupRoutingData(
                destination = ImagePickerRouter(this).primaryUri(),
                extras = imagePickerExtras.toMap()
            ),
            onPreCreate = { includeDependencies(savedInstanceState) },
            onPostCreate = {
                setContentView(R.layout.activity_siims)

                siimsPresenter.start(imagePickerDestination)

                /**
                 * Find tools tab
                 */
                findViewById<LinearLayout>(R.id.siimsHelpTab).setOnClickListener {
                    // Each tool tab forwards to the presenter and hides the slider tooltip.
                    siimsPresenter.hitOnHelpTab()
                    hideSliderToolTip()
                }
                findViewById<LinearLayout>(R.id.siimsUndoTab).setOnClickListener {
                    siimsPresenter.onHitUndoTab()
                    hideSliderToolTip()
                }
                findViewById<LinearLayout>(R.id.siimsEraserTab).setOnClickListener {
                    siimsPresenter.onHitEraserTab()
                    hideSliderToolTip()
                }
                findViewById<LinearLayout>(R.id.siimsPaintBucketTab).setOnClickListener {
                    siimsPresenter.onHitPaintTab()
                    hideSliderToolTip()
                }
                findViewById<LinearLayout>(R.id.siimsColorTab).setOnClickListener {
                    siimsPresenter.onHitColorTab()
                    hideSliderToolTip()
                }
                /**
                 * Find Header closeButton
                 */
                findViewById<ImageView>(R.id.siimsClose).setOnClickListener {
                    // No redirect is passed, so the default no-op lambda is used.
                    siimsPresenter.onHitClose()
                }
                /**
                 * Find Header Done button
                 */
                findViewById<Button>(R.id.siimsHeaderOptionDone).setOnClickListener {

                    siimsPresenter.onHitHeaderDone()
                }

                findViewById<Button>(R.id.bt_siims_save).setOnClickListener {
                    siimsPresenter.hitOnSaveImage()
                }

                /**
                 * Find seek bar done button
                 */
                findViewById<RelativeLayout>(R.id.seekBarDown).setOnClickListener {
                    siimsPresenter.onHitSeekBarDone()
                }
                findViewById<RelativeLayout>(R.id.ll_siims_color_info_bottom).setOnClickListener { v ->
                    siimsPresenter.onHitClose {

                        // Passed as the redirect: opens color details for the current color only
                        // when it differs from the original; when the color is unchanged the
                        // lambda does nothing.
                        if (siimsPresenter.currentThdColor != siimsPresenter.originalThdColor) {
                            // v.context is cast to SIIMSActivity to call getColorCordinatorLayout,
                            // so this view must belong to this activity.
                            ColorDetailsRouter(v.context)
                                .start(
                                    ColorDetailsRouter.Data(),
                                    getDefaultOptions((v.context as SIIMSActivity).getColorCordinatorLayout()),
                                    ColorDetailsRouter.supportedExtrasMap()
                                        .apply {
                                            put("thdColor", siimsPresenter.currentThdColor)
                                        }
                                        .toMap()
                                )
                        }

                    }
                }


                /**
                 * Finding seek bar
                 */
                findViewById<SeekBar>(R.id.siimsSeekBar).setOnSeekBarChangeListener(SeekBarListener())

                /**
                 * Finding Favorite Button
                 */
                findViewById<ImageView>(R.id.siimsLike).setOnClickListener {
                    siimsPresenter.hitOnFavorites()
                }

                /**
                 * Find Share Button button
                 */
                findViewById<LinearLayout>(R.id.ll_siims_share).setOnClickListener {
                    siimsPresenter.hitOnShareButton()
                    // The share click is tracked after the presenter handles it, using the
                    // COLOR_SHARE_SIIMS payload.
                    mySpaceAnalytics.trackAction(MySpaceAnalytics.ColorMySpaceAnalyticsStates.COLOR_SHARE_SIIMS)
                }

                /**
                 * To Display Images in ImageView
                 */
                if (Timber.treeCount() != 0) {
                    // When no Timber tree is planted, Log.wtf reports that instead; the same guard
                    // repeats wherever this class logs.
                    Timber.d("setImageBitmap() first time setImage")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                findViewById<DrawingImageView>(R.id.siimsImageView).apply {
                    // The image view is set from presenter.bitmapCompression, which gets the
                    // screen size and the view's current width and height.
                    setImageBitmap(
                        siimsPresenter.bitmapCompression(
                            this@SIIMSActivity.resources.displayMetrics.widthPixels,
                            this@SIIMSActivity.resources.displayMetrics.heightPixels,
                            width,
                            height
                        )
                    )
                    // Must follow setImageBitmap, because saveCurrentBitmap reads the view's
                    // drawable; this writes the unpainted image as "<name>_original_android.jpg".
                    if (isImageSharingAllowed() || shouldShowImageSharing()) {
                        selectedImageFilePath = saveCurrentBitmap("_original_android")
                    }
                }

                /**
                 * Listen to the brightness seek bar
                 */
                findViewById<SeekBar>(R.id.siimsBrightnessSeekBar).setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(p0: SeekBar, p1: Int, fromUser: Boolean) {
                        // Only user drags reach the presenter; updateSeekBarBrightness sets
                        // progress from code with fromUser false, so that change does not loop
                        // back.
                        if (fromUser) {
                            siimsPresenter.updateBrightness(p1)
                        }
                    }

                    override fun onStartTrackingTouch(p0: SeekBar) {
                    }

                    override fun onStopTrackingTouch(p0: SeekBar) {
                    }
                })

            }
        )
    }

    /**
     * Runs on every focus gain and loss and pushes the size of the presenter's
     * currentEnhanceBitmap to the image view each time.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        findViewById<DrawingImageView>(R.id.siimsImageView).apply {
            setBitmapDimensions(
                siimsPresenter.currentEnhanceBitmap.width,
                siimsPresenter.currentEnhanceBitmap.height
            )
        }
    }

    private fun includeDependencies(savedInstanceState: Bundle?) {
        DaggerCameraActivityComponent.builder()
            .appComponent((application as ColorApplication).appComponent)
            .build()
            .inject(this)
    }

    /**
     * The header takes the color's RGB as its background; fgColor() gives one contrast color,
     * applied to the texts, heart, close icon and done-button outline.
     */
    override fun siimsTintHeader(thdColor: Color) {
        /**
         * set header background color
         */
        findViewById<RelativeLayout>(R.id.siimsHeaderView)
            .setBackgroundColor(android.graphics.Color.rgb(thdColor.r, thdColor.g, thdColor.b))

        /**
         * find contrast color to header items
         */

        val headerItemColor = thdColor.fgColor()
        /**
         * set details on header
         */
        findViewById<TextView>(R.id.siimsColorName).setTextColor(headerItemColor)
        findViewById<TextView>(R.id.siimsColorBrand).setTextColor(headerItemColor)
        findViewById<TextView>(R.id.siimsColorNumber).setTextColor(headerItemColor)

        /**
         * Tint heart according to bg
         */
        findViewById<ImageView>(R.id.siimsLike).tintNonRes(headerItemColor)
        findViewById<ImageView>(R.id.siimsClose).setColorFilter(headerItemColor)
        /**
         * set text color of done button
         */
        findViewById<Button>(R.id.siimsHeaderOptionDone).apply {
            setTextColor(headerItemColor)
            // The done button's background must be a GradientDrawable; it is cleared to
            // transparent and given a 2dp outline in the contrast color.
            val bgShape = background as GradientDrawable
            bgShape.setColor(android.graphics.Color.TRANSPARENT)
            bgShape.setStroke(dpToPx(2).toInt(), headerItemColor)
        }

        /**
         * set the color of button to selected color family
         */
        findViewById<Button>(R.id.siimsColorTabButton).apply {
            // The color tab button is filled with the color itself and outlined in white, whatever
            // the contrast color is.
            val bgShape = background as GradientDrawable
            bgShape.setColor(android.graphics.Color.rgb(thdColor.r, thdColor.g, thdColor.b))
            bgShape.setStroke(dpToPx(2).toInt(), android.graphics.Color.WHITE)
        }
    }

    /**
     * The footer repeats the header styling with the THDColor's name, vendor and number, then sets
     * the heart's selected state from a synchronous favorites lookup.
     */
    override fun siimsTintFooter(thdColor: THDColor) {
        /**
         * set footer background color
         */
        findViewById<RelativeLayout>(R.id.ll_siims_color_info_bottom)
            .setBackgroundColor(
                android.graphics.Color.rgb(
                    thdColor.color.r,
                    thdColor.color.g,
                    thdColor.color.b
                )
            )

        /**
         * set footer text color
         */
        findViewById<TextView>(R.id.siimsColorNameBottom).apply {
            text = thdColor.name
            setTextColor(thdColor.color.fgColor())
        }
        findViewById<TextView>(R.id.siimsColorBrandBottom).apply {
            text = thdColor.vendor
            setTextColor(thdColor.color.fgColor())
        }
        findViewById<TextView>(R.id.siimsColorNumberBottom).apply {
            text = thdColor.number
            setTextColor(thdColor.color.fgColor())
        }

        /**
         * Set favorite according to value
         */
        if (myFavorites.isFavoriteSync(thdColor)) {
            highlightFavorite()
        } else {
            unHighlightFavorite()
        }
        // The heart view is shared with the header, so whichever of siimsTintHeader and
        // siimsTintFooter runs last decides its tint.
        findViewById<ImageView>(R.id.siimsLike).tintNonRes(thdColor.color.fgColor())
    }

    override fun setHeaderColorName(colorName: String) {
        findViewById<TextView>(R.id.siimsColorName).text = colorName
    }

    override fun setHeaderVendorName(vendorName: String) {
        findViewById<TextView>(R.id.siimsColorBrand).text = vendorName
    }

    override fun setHeaderColorNumber(colorNumber: String) {
        findViewById<TextView>(R.id.siimsColorNumber).text = colorNumber
    }

    /**
     * Besides hiding the done button, this saves the painted image as "<name>_painted_android.jpg"
     * when sharing applies, giving uploadTwoImages and startRNPhotoSharing their second path.
     */
    override fun hideHeaderWithDone() {
        findViewById<Button>(R.id.siimsHeaderOptionDone).visibility = View.GONE
        if (isImageSharingAllowed() || shouldShowImageSharing()) {
            paintedImageFilePath = saveCurrentBitmap("_painted_android")
        }
    }

    override fun hideSaveButton() {
        findViewById<Button>(R.id.bt_siims_save).visibility = View.GONE
    }

    override fun displayLatestBitmap(bitmap: Bitmap) {
        if (Timber.treeCount() != 0) {
            Timber.d("setImageBitmap() in display")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        findViewById<DrawingImageView>(R.id.siimsImageView).setImageBitmap(bitmap)
    }

    override fun highlightPaintBucket() {
        findViewById<View>(R.id.siimsPaintTabLine).isVisible = true
    }

    /**
     * isInvisible keeps the underline's space in the tab layout, unlike the isGone used elsewhere,
     * so the tabs do not shift when highlighting changes.
     */
    override fun unhighlightPaintBucket() {
        findViewById<View>(R.id.siimsPaintTabLine).isInvisible = true
    }

    override fun highlightEraser() {
        findViewById<View>(R.id.siimsEarserTabLine).isVisible = true
    }

    override fun unhighlightEraser() {
        findViewById<View>(R.id.siimsEarserTabLine).isInvisible = true
    }

    override fun highlightColor() {
        findViewById<View>(R.id.siimsColorTabLine).isVisible = true
    }

    override fun unhighlightColor() {
        findViewById<View>(R.id.siimsColorTabLine).isInvisible = true
    }

    /**
     * Reuses a fragment found under the tag "SIIMSColorSelectorFragment" by showing it without
     * animation; otherwise adds a new one to siimsFragmentContainer with the slide animations,
     * under its own TAG.
     */
    override fun attachColorSelectorFragment() {
        val fragment =
            supportFragmentManager.findFragmentByTag("SIIMSColorSelectorFragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .show(fragment)
                .commit()
        } else {
            val newFragment = SIIMSColorSelectorFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.animator.siims_side_up,
                    R.animator.siims_side_down
                )
                .add(
                    R.id.siimsFragmentContainer,
                    newFragment,
                    newFragment.TAG
                )
                .commit()
        }
    }

    override fun closeActivity() {
        finish()
    }

    /**
     * showLoseChangeDialog reads this enabled flag to pick which dialog to show.
     */
    override fun disableEditingImage() {
        findViewById<DrawingImageView>(R.id.siimsImageView).isEnabled = false
    }

    override fun enableEditingImage() {
        findViewById<DrawingImageView>(R.id.siimsImageView).isEnabled = true
    }


    override fun showBrightnessSeekerView() {
        findViewById<SeekBar>(R.id.siimsBrightnessSeekBar).isVisible = true
    }

    override fun hideBrightnessSeekerView() {
        findViewById<SeekBar>(R.id.siimsBrightnessSeekBar).isGone = true
    }

    /**
     * Showing the tool slider may also show its tooltip, once per stored preference.
     */
    override fun showSeekBar() {
        findViewById<RelativeLayout>(R.id.seekBarView).isVisible = true
        checkShouldShowSliderToolTip()
    }

    override fun hideSeekBar() {
        findViewById<RelativeLayout>(R.id.seekBarView).isGone = true
        hideSliderToolTip()
    }

    /**
     * Shows the tooltip only if the preference is false or missing, then stores true with a
     * synchronous commit; for example, the first showSeekBar shows it and later calls leave it
     * hidden.
     */
    private fun checkShouldShowSliderToolTip() {

        val hasSliderToolTipShownB4 =
            sharedPreferences.getBoolean(SLIDER_TOOL_TIP_SHOWN_BEFORE, false)

        if (!hasSliderToolTipShownB4) {
            findViewById<ImageView>(R.id.iv_slider_tool_tip)
                .isVisible = true

            sharedPreferences.edit().apply {
                putBoolean(SLIDER_TOOL_TIP_SHOWN_BEFORE, true)
            }.commit()
        }

    }

    override fun hideSliderToolTip() {
        findViewById<ImageView>(R.id.iv_slider_tool_tip).isGone = true
    }

    /**
     * Switches to the save-and-share layout: hides the top color info, turns the header black with
     * a white close icon, outlines the save button in white and shows the bottom color bar.
     */
    override fun showSaveAndShareView() {
        findViewById<LinearLayout>(R.id.ll_siims_save_and_share).isVisible = true
        findViewById<LinearLayout>(R.id.ll_siims_color_info_top).isGone = true
        findViewById<RelativeLayout>(R.id.siimsHeaderView).setBackgroundColor(android.graphics.Color.rgb(0, 0, 0))
        findViewById<ImageView>(R.id.siimsClose).setColorFilter(android.graphics.Color.WHITE)

        // The save button's background must be a GradientDrawable for this cast.
        findViewById<Button>(R.id.bt_siims_save).background.apply {
            this as GradientDrawable
            setColor(android.graphics.Color.TRANSPARENT)
            setStroke(dpToPx(2).toInt(), android.graphics.Color.WHITE)
        }

        showBottomColorDetailTab()
    }

    private fun showBottomColorDetailTab() {
        findViewById<RelativeLayout>(R.id.ll_siims_color_info_bottom).isVisible = true
    }

    override fun showSavedView() {
        findViewById<LinearLayout>(R.id.ll_siims_saved).isVisible = true
    }


    override fun showToolTabView() {
        findViewById<LinearLayout>(R.id.siimsBottomTabView).isVisible = true
    }


    override fun hideToolTabView() {
        findViewById<LinearLayout>(R.id.siimsBottomTabView).isGone = true
    }

    override fun disableSavedView() {
        findViewById<LinearLayout>(R.id.ll_siims_saved).isEnabled = false
    }

    /**
     * get user favorites
     */
    override val myFavorites: FavoritePaperRepo get() = favoriteRepo

    /**
     * The snackbar on the frame layout carries the message passed by the caller.
     */
    override fun showNoFavoritesColor(infoMessage: String) {
        findViewById<FrameLayout>(R.id.siimsFrameLayout)
            .showSnackBar(infoMessage)
    }

    /**
     * Same path as onColorChanged; the position is not used.
     */
    override fun onColorSelect(position: Int, thdColor: THDColor) {
        siimsPresenter.updateTHDColor(thdColor)
        onFragmentClose()
    }

    /**
     * A blank header name means no color has been chosen, so the whole activity finishes instead
     * of only closing the selector; otherwise the selector is removed, if present, and the paint
     * tab is selected.
     */
    override fun onFragmentClose() {
        val colorBrandTextVal = findViewById<TextView>(R.id.siimsColorName).text
        if (colorBrandTextVal.isNullOrBlank()) {
            /**
             * close activity since the user has not selected any color
             */
            finish()
        } else {
            val fragment =
                this.supportFragmentManager.findFragmentByTag("SIIMSColorSelectorFragment")
            if (fragment != null) {

                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.animator.siims_side_up,
                        R.animator.siims_side_down
                    )
                    .remove(fragment)
                    .commit()
            }
            // switch back to paint bucket tab
            siimsPresenter.onHitPaintTab()
        }

    }

    /**
     * Both lists come from injection; favorites are read synchronously on each call.
     */
    override fun getPopColors() = popularColors
    override fun getMyFavColors(): List<THDColor> = favoriteRepo.getFavoritesSync()

    /**
     * Helper methods
     */
    override fun helperClose() {
        siimsPresenter.helperOnhitClose()
    }

    override fun helperSendFeedbackMail() {
        siimsPresenter.helperSendFeedBack()
    }

    /**
     * Calling view interface implementation methods
     */
    override fun onTapped() {
        // onTapped is forwarded to the presenter's onTaped.
        siimsPresenter.onTaped()
    }

    /**
     * Finger moves paint with the brush, while autoFillColor forwards a fill request for the
     * touched area.
     */
    override fun onFingerMove(touchArea: TouchArea) {
        siimsPresenter.runBrush(touchArea)
    }


    override fun autoFillColor(touchArea: TouchArea) {
        siimsPresenter.autoFillColor(touchArea)
    }


    override fun showHintTapAnyWhere() {
        findViewById<LinearLayout>(R.id.colorMySpaceHint).isVisible = true
    }

    override fun hideHintTapAnyWhere() {
        findViewById<LinearLayout>(R.id.colorMySpaceHint).isGone = true
    }

    /**
     * The preview runs with the slider value; stopRunPreviewCircle turns it off by passing 0 and
     * false.
     */
    override fun runSizePreview(progressValue: Int) {
        findViewById<DrawingImageView>(R.id.siimsImageView).runPreview(progressValue, true)
    }

    override fun configBitmapDimensions(bWidth: Int, bHeight: Int) {
        findViewById<DrawingImageView>(R.id.siimsImageView).setBitmapDimensions(bWidth, bHeight)
    }

    /**
     * When the value changes, setting progress from code still fires
     * SeekBarListener.onProgressChanged, which forwards it to presenter.onSeekBarChange.
     */
    override fun setCurrentProgressOfTool(toolCurrentProgress: Int) {
        findViewById<SeekBar>(R.id.siimsSeekBar).apply {
            progress = toolCurrentProgress
        }
    }

    override fun stopRunPreviewCircle() {
        findViewById<DrawingImageView>(R.id.siimsImageView).runPreview(0, false)
    }


    /**
     * The selected state marks the color as a favorite; siimsTintFooter sets it from the
     * repository.
     */
    override fun highlightFavorite() {
        findViewById<ImageView>(R.id.siimsLike).apply { isSelected = true }
    }

    override fun unHighlightFavorite() {
        findViewById<ImageView>(R.id.siimsLike).apply { isSelected = false }
    }

    /**
     * Builds one ACTION_SEND for each app that handles text/plain sharing. Each intent is limited
     * to that app's package and carries the PNG Uri, a subject and an HTML message made of the
     * name, vendor, number and product link.
     */
    override fun sharePicture(photoURI: Uri?, thdColor: THDColor) {

        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"

        // shareMsg is the product link from PIPUrlBuilder for this color's name, number and
        // vendor, appended to the message body.
        val shareMsg =
            PIPUrlBuilder.sampleUrlBuilder(
                null, ProductLinkData(
                    thdColor.name,
                    thdColor.number,
                    thdColor.vendor
                )
            )

        val intentList = arrayListOf<Intent>()
        // If no app matches, intentList stays empty and the chooser offers only targets for the
        // bare text/plain intent. Otherwise the first app's intent is the chooser's target.
        val resInfo = packageManager.queryIntentActivities(share, 0)
        if (!resInfo.isEmpty()) {
            for (i in 0 until resInfo.size) {
                val packageName = resInfo[i].activityInfo.packageName
                /**
                 * customize sharing for gmail
                 */
                if (packageName.contains("android.gm")) {
                    // Packages whose name contains "android.gm" get an intent without the sms_body
                    // extra; every other package gets it.
                    val intent: Intent = Intent()
                    /**
                     * customize sharing for gmail
                     * message body
                     */
                    val message =
                        Html.fromHtml(
                            "<p>" + thdColor.name + "</p>" +
                                    "<p>" + thdColor.vendor + " " + thdColor.number + "</p> " + shareMsg
                                    + " "
                        )
                    intent.action = Intent.ACTION_SEND

                    intent.type = "image/png"
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Check out this paint color I found on paintshop.example"
                    )

                    // photoURI may be null; the extra is still put, with a null value.
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI)

                    intent.putExtra(Intent.EXTRA_TEXT, message)

                    intent.setPackage(resInfo[i].activityInfo.packageName)
                    intentList.add(intent)

                    /**
                     * customize sharing for other apps
                     */
                } else {
                    val intent = Intent(Intent.ACTION_SEND)
                    val message =
                        Html.fromHtml(
                            "<p>" + thdColor.name + "</p>" +
                                    "<p>" + thdColor.vendor + " " + thdColor.number + "</p> " + shareMsg
                                    + " "
                        )
                    intent.type = "image/png"
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Check out this paint color I found on paintshop.example"
                    )
                    // Plain-text copy of the message for messaging apps that read sms_body.
                    intent.putExtra("sms_body", message.toString())

                    intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    intent.putExtra(Intent.EXTRA_TEXT, message)

                    // Pins the intent to this app, so the chooser lists it under that app only.
                    intent.setPackage(resInfo[i].activityInfo.packageName)
                    intentList.add(intent)
                }

            }
        }

        /**
         * setting list of intents to a chooser
         */
        val intentShareChooser: Intent = Intent.createChooser(
            if (intentList.isEmpty()) share else intentList.removeAt(0), resources.getString(R.string.share_color))
        // The remaining per-app intents join the chooser as extra entries; the first one was
        // removed above to serve as its target.
        intentShareChooser.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intentList.toTypedArray<Parcelable>()
        )
        // EXTRA_INITIAL_INTENTS entries appear in the chooser alongside the target's app, so each
        // app shows once and sends the photo and message.
        startActivity(intentShareChooser)
    }

    /**
     * return photoUri after saving photo
     */
    override fun savePhotoWithWatermark(watermarkString: String): Uri {
        // Saves the presenter's current bitmap with the watermark drawn by createWaterMarkView,
        // evaluated as the last argument, and returns the Uri from saveLatestImage.
        return findViewById<DrawingImageView>(R.id.siimsImageView)
            .saveLatestImage(
                watermarkString,
                siimsPresenter.currentEnhanceBitmap,
                createWaterMarkView()
            )
    }

    override fun changeSliderBarName(titleName: String) {
        findViewById<TextView>(R.id.pintFillText).text = titleName
    }

    /**
     * The dialog depends on whether editing is enabled. When enabled, it offers stay or leave,
     * with no redirect. When disabled, it offers save-then-redirect or redirect only, and both of
     * those buttons finish the activity after the redirect.
     */
    override fun showLoseChangeDialog(redirect: () -> Unit) {
        //  Use the Builder class for convenient dialog construction
        val builder = PaintDialog(this, R.style.AlertDialogTheme)
        resources.getString(R.string.color_match_title)

        if (findViewById<DrawingImageView>(R.id.siimsImageView).isEnabled) {
            //  if paint is enabled, user has not done anything yet..
            builder.setTitle(R.string.dialog_title_1)
                .setMessage(R.string.dialog_content)
                .setPositiveButton(R.string.pos_button_1) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.neg_button_1) { _, _ ->
                    finish()
                }
        } else {
            //  Save image tab is shown
            builder.setTitle(R.string.dialog_title_2)
                .setMessage(R.string.dialog_content)
                .setPositiveButton(R.string.pos_button_2) { _, _ ->
                    //  Save image, then redirect
                    siimsPresenter.hitOnSaveImage()
                    // The redirect runs after the save call and before finish, so it launches from
                    // this still-open activity.
                    redirect()
                    finish()
                }
                .setNegativeButton(R.string.neg_button_2) { _, _ ->
                    redirect()
                    finish()
                }
        }

        builder.show()


    }


    /**
     * Records that sharing was shown before launching the React Native screen with the two saved
     * paths.
     */
    override fun showImageSharing() {
        MiscUtils(this).markImageSharingHasShown()

        startRNPhotoSharing()
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every start, including returns from other screens, with the landing payload.
        mySpaceAnalytics.trackState(MySpaceAnalytics.ColorMySpaceAnalyticsStates.COLOR_MY_SPACE_LANDING)
    }

    override fun updateSeekBarBrightness(progressValue: Int) {
        // Progress set from code reaches the brightness listener with fromUser false, so
        // updateBrightness is not called again.
        findViewById<SeekBar>(R.id.siimsBrightnessSeekBar).apply { progress = progressValue }
    }

    /**
     * Writes the current color's name and vendor-plus-number into the watermark views, then draws
     * the watermark layout into a new ARGB_8888 bitmap of its current size; createBitmap throws if
     * that layout has zero width or height.
     */
    override fun createWaterMarkView(): Bitmap {

        findViewById<TextView>(R.id.waterMarkColorName)
            .text = siimsPresenter.currentThdColor.name

        findViewById<TextView>(R.id.waterMarkBrandAndNumber)
            .text =
            "${siimsPresenter.currentThdColor.vendor} ${siimsPresenter.currentThdColor.number}"

        return Bitmap.createBitmap(
            findViewById<LinearLayout>(R.id.waterMarkLayout).width,
            findViewById<LinearLayout>(R.id.waterMarkLayout).height,
            Bitmap.Config.ARGB_8888
        )
            .apply { findViewById<LinearLayout>(R.id.waterMarkLayout).draw(Canvas(this)) }

    }

    /**
     * Same show-or-add pattern as the color selector, keyed by "SIIMSHelperFragment".
     */
    override fun showHelperFragment() {
        val fragment =
            this.supportFragmentManager.findFragmentByTag("SIIMSHelperFragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .show(fragment)
                .commit()

        } else {
            val newHelperFragment =
                SIIMSHelperFragment()

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.animator.siims_side_up,
                    R.animator.siims_side_down
                )
                .add(
                    R.id.siimsFragmentContainer,
                    newHelperFragment,
                    newHelperFragment.TAG
                )
                .commit()
        }

    }

    /**
     * Does nothing when no helper fragment is found.
     */
    override fun closeHelperFragment() {
        val fragment =
            this.supportFragmentManager.findFragmentByTag("SIIMSHelperFragment")
        if (fragment != null) {
            this.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.animator.siims_side_up,
                    R.animator.siims_side_down
                )
                .remove(fragment)
                .commit()
        }
    }

    /**
     * Opens a mail chooser addressed to toEmail; the body starts with a separator, followed by the
     * device name, OS release, app version and the paint in use.
     */
    override fun sendHelperFeedback(toEmail: String, subjectEmail: String, currentColor: String) {
        val feedbackIntent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", toEmail, null
            )
        )

        feedbackIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            subjectEmail
        )
        val deviceName = "\n Device Name: ${getDeviceName()}"
        val osVersion = "\n OS Version: ${Build.VERSION.RELEASE}"
        val appVersion = "\n App Version: 2.13.0.0"
        val paintName = "\n Paint in use: $currentColor"
        feedbackIntent.putExtra(
            Intent.EXTRA_TEXT,
            "\n\n--------${deviceName}${osVersion}${appVersion}${paintName}"
        )
        try {
            startActivity(
                Intent.createChooser(
                    feedbackIntent,
                    "Contact paintshop.example"
                )
            )
        } catch (ex: ActivityNotFoundException) {
            // no e-mail client available, nothing to do
        }
    }


    /**
     * With no color chosen, back finishes the activity; otherwise an open selector or helper
     * fragment is closed, and only when neither exists does the presenter handle the close.
     */
    override fun onBackPressed() {
        val colorBrandTextVal = findViewById<TextView>(R.id.siimsColorName).text
        if (colorBrandTextVal.isNullOrBlank()) {
            /**
             * close activity since the user has not selected any color
             */
            finish()
        } else {
            /**
             * close fragment if open , else empty
             */
            val fragments = this.supportFragmentManager.fragments
            var siimsFragment: Fragment? = null
            // Later fragments in the list overwrite earlier matches, so when both are attached,
            // the last one in list order is closed.
            fragments.forEach {
                when (it) {
                    is SIIMSHelperFragment -> {
                        siimsFragment = it
                    }
                    is SIIMSColorSelectorFragment -> {
                        siimsFragment = it
                    }
                }
            }
            if (siimsFragment != null) {
                when (siimsFragment) {
                    is SIIMSColorSelectorFragment -> {
                        onFragmentClose()
                    }
                    is SIIMSHelperFragment -> {
                        closeHelperFragment()
                    }
                }


            } else {
                // Uses the default no-op redirect.
                siimsPresenter.onHitClose()
            }


        }
    }


    override fun getScreenNameForAnalytics() = "SIIMSActivity"

    /**
     * Unlike the brightness listener, this sends every progress change to the presenter, including
     * changes set from code.
     */
    inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            siimsPresenter.onSeekBarChange(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Touching the slider dismisses its tooltip.
            hideSliderToolTip()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Releasing the slider tells the presenter the drag has ended.
            siimsPresenter.onSeekBarStop()
        }

    }

    /**
     * Adds nothing to AlertDialog.Builder; it only carries the theme passed by
     * showLoseChangeDialog.
     */
    inner class PaintDialog(context: Context, theme: Int) :
        AlertDialog.Builder(context, theme) {

    }

    override fun onSearchClicked() {
        // The result comes back to onActivityResult under COLOR_SELECTED.
        SearchRouter(this).startForResult(SearchRouter.Data(), COLOR_SELECTED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returned "color" parcelable wins, and only without it is "colorfamily" read; for
        // example, a family-only result selects that family in the open color selector, and a
        // result with neither does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == COLOR_SELECTED) {
            data?.getParcelableExtra<THDColor?>("color")?.let {
                this.onColorChanged(it)
            } ?: run {
                data?.getStringExtra("colorfamily")?.let {
                    this.onColorFamilyChanged(it)
                }
            }
        }
    }

    /**
     * These paths stay empty until saveCurrentBitmap fills them, and are passed as they are to the
     * uploader and the photo-sharing screen.
     */
    private var selectedImageFilePath: String = ""
    private var paintedImageFilePath: String = ""

    /**
     * Writes the image view's current bitmap to internal storage as "<UUID><suffix>.jpg", reusing
     * the same UUID across calls; the view's drawable must be a BitmapDrawable.
     */
    fun saveCurrentBitmap(suffix: String): String {
        if (imageFileName.isBlank()) {
            imageFileName = UUID.randomUUID().toString()
        }
        val bitmap = (findViewById<DrawingImageView>(R.id.siimsImageView).drawable as BitmapDrawable).bitmap;
        val filePath = FileUtils.saveBitmapToInternalStorage(bitmap, imageFileName + suffix + ".jpg", this)
        if (Timber.treeCount() != 0) {
            Timber.d("iu internal file path $filePath")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return filePath
    }

    override fun uploadTwoImages() {
        if (Timber.treeCount() != 0) {
            Timber.d("iu uploadTwoImages() directly from SiimsActivity ")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Uploads whatever paths have been saved so far; a path that was never saved is an empty
        // string.
        ImageUploader.startUpload(this, selectedImageFilePath, paintedImageFilePath)
    }

    private fun startRNPhotoSharing() {
        // These extra keys match the ones RNPhotoSharingActivity.uploadImage reads.
        val intent = Intent(this, RNPhotoSharingActivity::class.java)
        intent.putExtra("com.garbetor.coloryourworld.activities.myspace.imageupload.original", selectedImageFilePath)
        intent.putExtra("com.garbetor.coloryourworld.activities.myspace.imageupload.painted", paintedImageFilePath)
        startActivity(intent)
    }

    /**
     * Each check builds a new MiscUtils on this context.
     */
    override fun isImageSharingAllowed(): Boolean = MiscUtils(this).isImageSharingAllowed()

    override fun shouldShowImageSharing(): Boolean = MiscUtils(this).shouldShowImageSharing()


    companion object {
        // Holds the same string as the top-level constant, so the preference key is the same
        // whichever declaration a reference resolves to.
        const val SLIDER_TOOL_TIP_SHOWN_BEFORE = "SLIDER_TOOL_TIP_SHOWN_BEFORE"
    }
}
