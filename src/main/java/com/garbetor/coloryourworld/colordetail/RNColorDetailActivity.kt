/*
 * Shows the React Native colour detail screen. processInput reads the colour from the launching
 * intent, keeps it in thdColor and sends its name, number, brand and RGB to the React Native
 * module as a Bundle. The other overrides answer the module's requests with native screens: the
 * zoomable gallery, deep links, sharing, and the paint-your-room flow with its one-time welcome.
 * The gallery and paint-your-room actions read thdColor, so they rely on processInput having run
 * first.
 */
package com.garbetor.coloryourworld.colordetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity
import com.garbetor.coloryourworld.base.reactnative.KEY_B
import com.garbetor.coloryourworld.base.reactnative.KEY_COLOR_BRAND
import com.garbetor.coloryourworld.base.reactnative.KEY_COLOR_NAME
import com.garbetor.coloryourworld.base.reactnative.KEY_COLOR_NUMBER
import com.garbetor.coloryourworld.base.reactnative.KEY_G
import com.garbetor.coloryourworld.base.reactnative.KEY_R
import com.garbetor.coloryourworld.base.reactnative.MODULE_NAME
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.views.siims.SIIMSWelcomeFragment
import com.garbetor.coloryourworld.network.suggestions.PIPUrlBuilder
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.core.ProductLinkData
import com.garbetor.coloryourworld.shared.data.details.ShareableGalleryData

/**
 * The colour detail screen in React Native (homedepot://color/detailsRN), chosen by
 * ColorDetailsRouter when the remote flag is on and the RN crash counter is low.
 */
class RNColorDetailActivity : BaseReactNativeActivity(), SIIMSWelcomeFragment.SIIMSWelcomeListener {

    /** The colour shown, read from the launching intent by processInput. */
    private var thdColor: THDColor? = null

    override fun getModuleName(): String = MODULE_NAME

    /**
     * Counted toward RN_CRASH_THRESHOLD, past which the router opens the native screen.
     */
    override fun increaseRNCrash() {
        // Each call adds one to the RN crash counter kept by MiscUtils.
        MiscUtils(this).increaseRNCrashCounter()
    }

    override fun trackAnalytics(action: String) {
        logFirebaseCustomEvent(this, action)
    }

    /**
     * The colour comes from the link's query, or from the thdColor extra.
     */
    override fun processInput(intent: Intent): Bundle {
        // A data URI is used only if it has the colorInt query parameter; when it hasn't, or
        // resolveTHDColor gives null, the thdColor parcelable extra is used, which may also be
        // null.
        val color: THDColor? = intent.data?.takeIf { it.getQueryParameter(ColorDetailsRouter.colorInt) != null }
            ?.let { ColorDetailsRouter.resolveTHDColor(it) }
            ?: intent.getParcelableExtra(ColorDetailsRouter.thdColor)
        thdColor = color
        return Bundle().apply {
            // With no colour the Bundle stays empty, so the module receives none of the colour
            // keys.
            color?.let {
                putString(KEY_COLOR_NAME, it.name)
                putString(KEY_COLOR_NUMBER, it.number)
                putString(KEY_COLOR_BRAND, it.vendor)
                putInt(KEY_R, it.color.r)
                putInt(KEY_G, it.color.g)
                putInt(KEY_B, it.color.b)
            }
        }
    }

    // The native colour details' actions (ColorDetailActivity), asked for by the React Native screen.

    override fun openZoomableGallery(position: Int) {
        val color = thdColor!!
        // Copies the gallery items with only the tapped one selected: position 2 of five items
        // marks just the third.
        val items = ColorDetailActivity.getGalleryItems().mapIndexed { index, item -> item.copy(selected = index == position) }
        val data = ShareableGalleryData(items, color, PIPUrlBuilder.sampleUrlBuilder(null, ProductLinkData(color.name, color.number, color.vendor)))
        // The same position is also sent as the selected index.
        startActivity(Intent(this, ColorDetailFullScreenActivity::class.java).putExtra("KEY_GALLERY_SHARE_DATA", data).putExtra("KEY_GALLERY_SELECT_INDEX", position))
    }

    override fun openDeeplink(url: String) {
        // Opens the URL through ACTION_VIEW when the checked package is installed, otherwise in
        // the app's HTML screen.
        if (MiscUtils(this).isAppInstalled("com.garbetor")) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        else HtmlRouter.defaultLaunch(this, url, "RN")
    }

    override fun shareColorDetail(color: THDColor, url: String) = shareColor(color, url)

    /** Paint your room, after its welcome the first time (marked shown as soon as it shows). */
    override fun launchSIIMSOrWelcome() {
        if (MiscUtils(this).isSIIMSWelcomeShown()) return launchSIIMS()
        // Laid over the whole content view and tagged fTag, so onWelcomeClose can find and remove
        // it.
        supportFragmentManager.beginTransaction().setCustomAnimations(R.animator.siims_side_up, R.animator.siims_side_down)
            .add(android.R.id.content, SIIMSWelcomeFragment(), SIIMSWelcomeFragment.fTag).commit()
        // Because it is marked here rather than on proceed, a welcome closed without proceeding is
        // not shown again.
        MiscUtils(this).markSIIMSWelcomeShown()
    }

    override fun onWelcomeClose() {
        // Does nothing if the welcome is no longer attached.
        supportFragmentManager.findFragmentByTag(SIIMSWelcomeFragment.fTag)?.let { supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.animator.siims_side_up, R.animator.siims_side_down).remove(it).commit() }
    }

    override fun onWelcomeProceed() {
        onWelcomeClose()
        launchSIIMS()
    }

    /**
     * Opens the image picker for myspace with the current colour, which is null if processInput
     * found none.
     */
    private fun launchSIIMS() = ImagePickerRouter(this).start(ImagePickerRouter.Data(),
        extras = mapOf(ImagePickerRouter.dest to ImagePickerDestination(ImagePickerRouter.myspace, thdColor)))
}
