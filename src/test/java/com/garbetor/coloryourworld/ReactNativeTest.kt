/*
 * Exercises the React Native colour details screen under Robolectric. The system property
 * remoteconfig.useRNColorDetailAndroid switches the details route to RNColorDetailActivity. Each
 * test opens the details link from Home through ColorDetailsRouter, then takes the NativeBridge
 * module from BaseReactNativeActivity's static reactInstanceManager and calls it as the JavaScript
 * side would. The @After step resets both the property and that static manager, because both
 * outlive a single test. The tests cover favourites and screen opening through the bridge, the
 * gallery, link, paint-your-room and share actions, and the fall back to native details when the
 * flag is off or the crash count passes the router's threshold.
 */
package com.garbetor.coloryourworld

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity
import com.garbetor.coloryourworld.base.reactnative.NativeBridge
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.colordetail.ColorDetailFullScreenActivity
import com.garbetor.coloryourworld.colordetail.RNColorDetailActivity
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.details.ShareableGalleryData
import com.garbetor.coloryourworld.shared.data.web.WebViewData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReactNativeTest {

    /**
     * The colour name, vendor and number here are the same as in the color map below, so the link
     * and the map describe one colour; the number is what the favourites list reports back.
     */
    private val detailsLink = "homedepot://color/details?colorInt=-3366794&colorName=Soft%20Ember&colorVendor=Behr&colorNumber=B100-1"

    @After
    fun clearFlags() {
        // Without this, a later test would start with the flag on, and the first assertion of the
        // flag-off test would no longer hold.
        System.clearProperty("remoteconfig.useRNColorDetailAndroid")
        // The manager is a static field, so without this reset a later test could pick up the
        // previous test's bridge.
        BaseReactNativeActivity.reactInstanceManager = null
    }

    /** Soft Ember as the JavaScript side hands a colour to the bridge. */
    private val color = JavaOnlyMap().apply {
        // The keys rgb, colorName, colorBrand and colorNumber are the ones handed to the bridge's
        // favourite and share calls in the tests.
        putString("rgb", "226:156:156"); putString("colorName", "Soft Ember"); putString("colorBrand", "Behr"); putString("colorNumber", "B100-1")
    }

    /**
     * Launches Home, routes the details link from it, then lets the app run for 1500 ms; the
     * function returns what settle returns, which the tests treat as the activity now on top.
     */
    private fun openDetailsFromHome() = AppRunner.launchHome().let { home ->
        ColorDetailsRouter(home).start(ColorDetailsRouter.Data(Uri.parse(detailsLink)))
        AppRunner.settle(1500)
    }

    @Test
    fun withTheFlagOnDetailsOpenInReactNativeAndTheBridgeReachesTheApp() {
        // The flag is set before routing, because the choice of screen is made when start is
        // called, as the third test shows by flipping it between two routes.
        System.setProperty("remoteconfig.useRNColorDetailAndroid", "true")
        val activity = openDetailsFromHome()
        assertTrue(activity is RNColorDetailActivity)
        // The module is looked up by its registered name; the !! fails the test at once if the
        // React Native screen created no manager.
        val bridge = BaseReactNativeActivity.reactInstanceManager!!.nativeModules["NativeBridge"] as NativeBridge
        var answer: Any? = null
        // Each callback keeps only its first argument, so answer always holds the latest reply;
        // the add is read back through getAllFavorites.
        bridge.addToFavorites(color, Callback { answer = it[0] })
        bridge.getAllFavorites(Callback { answer = it[0] })
        // The list's string form holds colour numbers, so one favourite prints as [B100-1].
        assertEquals("[B100-1]", answer.toString())
        bridge.removeFromFavorites(color, Callback { })
        bridge.getAllFavorites(Callback { answer = it[0] })
        // After the removal, the same read returns an empty list, which prints as [].
        assertEquals("[]", answer.toString())

        // The url points at a page on AppRunner's test server, and false is passed as the third
        // argument.
        bridge.openScreen("WebViewScreen", JavaOnlyMap().apply { putString("url", AppRunner.server.url() + "/pages/paint-guide.html") }, false)
        assertEquals("HtmlActivity", AppRunner.settle(1000).javaClass.simpleName)
    }

    @Test
    fun theBridgeOpensTheGalleryALinkPaintYourRoomAndShareAsTheNativeDetailsDo() {
        System.setProperty("remoteconfig.useRNColorDetailAndroid", "true")
        val rn = openDetailsFromHome() as RNColorDetailActivity
        val bridge = BaseReactNativeActivity.reactInstanceManager!!.nativeModules["NativeBridge"] as NativeBridge
        // A lambda rather than a value: each call pops the next intent the application started, so
        // the calls must follow the order of the bridge actions.
        val started = { shadowOf(rn.application).nextStartedActivity }

        // The selectedIndex given to the bridge must come out as the gallery intent's
        // KEY_GALLERY_SELECT_INDEX extra (2 here, -1 if it is missing).
        bridge.openScreen("ColorDetailPinchAndZoomScreen", JavaOnlyMap().apply { putInt("selectedIndex", 2) }, false)
        val gallery = AppRunner.settle(1000) as ColorDetailFullScreenActivity
        assertEquals(2, gallery.intent.getIntExtra("KEY_GALLERY_SELECT_INDEX", -1))
        // The share data parcel carries the colour from the details link, checked by its name.
        assertEquals("Soft Ember", gallery.intent.getParcelableExtra<ShareableGalleryData>("KEY_GALLERY_SHARE_DATA")!!.thdColor.name)

        val sample = "https://www.paintshop.example/p/behr-soft-ember-b100-1/sample"
        // A deeplink screen with an https url starts an intent whose WebViewData extra holds that
        // url unchanged.
        bridge.openScreen("deeplink", JavaOnlyMap().apply { putString("url", sample) }, false)
        assertEquals(sample, started().getParcelableExtra<WebViewData>("webViewData")!!.url)

        // Paint your room: the first-use welcome over the screen, whose proceed opens the picker for this colour.
        bridge.openScreen("siims", JavaOnlyMap(), false)
        AppRunner.settle(300)
        // The proceed button is looked up on the React Native activity itself, because the
        // first-use welcome is shown over that screen.
        rn.findViewById<View>(R.id.siimsProceed).performClick()
        // The picker's destination parcel carries the details colour, compared by its number.
        assertEquals("B100-1", started().getParcelableExtra<ImagePickerDestination>("dest")!!.thdColor!!.number)

        // Registers one text/plain ACTION_SEND handler with the shadow package manager, so the
        // share intent has something to resolve to under Robolectric.
        shadowOf(rn.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.messages"; name = "Send" } })
        bridge.shareColorDetail(color, sample)
        // The started intent wraps the send intent in EXTRA_INTENT, so the text is read from the
        // inner intent.
        val send = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The sms_body must hold both the colour name and the link passed to shareColorDetail.
        assertTrue(send.getStringExtra("sms_body")!!.contains("Soft Ember"))
        assertTrue(send.getStringExtra("sms_body")!!.contains(sample))
    }

    @Test
    fun withTheFlagOffOrTooManyCrashesDetailsStayNative() {
        // With no property set, the same route ends on the native ColorDetailActivity.
        assertEquals("ColorDetailActivity", openDetailsFromHome().javaClass.simpleName)
        System.setProperty("remoteconfig.useRNColorDetailAndroid", "true")
        val rn = openDetailsFromHome() as RNColorDetailActivity
        // Records one crash more than RN_CRASH_THRESHOLD, so the count is strictly above it; with
        // a threshold of 3, for example, this makes 4 calls.
        repeat(ColorDetailsRouter.RN_CRASH_THRESHOLD + 1) { rn.increaseRNCrash() }
        // The flag is still on here, so landing on the native screen shows that the crash count
        // overrides the flag.
        ColorDetailsRouter(rn).start(ColorDetailsRouter.Data(Uri.parse(detailsLink)))
        assertEquals("ColorDetailActivity", AppRunner.settle(1000).javaClass.simpleName)
    }
}
