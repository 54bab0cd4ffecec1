package com.garbetor.coloryourworld

import android.net.Uri
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity
import com.garbetor.coloryourworld.base.reactnative.NativeBridge
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.colordetail.RNColorDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactNativeTest {

    private val detailsLink = "homedepot://color/details?colorInt=-3366794&colorName=Soft%20Ember&colorVendor=Behr&colorNumber=B100-1"

    @After
    fun clearFlags() {
        System.clearProperty("remoteconfig.useRNColorDetailAndroid")
        BaseReactNativeActivity.reactInstanceManager = null
    }

    private fun openDetailsFromHome() = AppRunner.launchHome().let { home ->
        ColorDetailsRouter(home).start(ColorDetailsRouter.Data(Uri.parse(detailsLink)))
        AppRunner.settle(1500)
    }

    @Test
    fun withTheFlagOnDetailsOpenInReactNativeAndTheBridgeReachesTheApp() {
        System.setProperty("remoteconfig.useRNColorDetailAndroid", "true")
        val activity = openDetailsFromHome()
        assertTrue(activity is RNColorDetailActivity)
        val bridge = BaseReactNativeActivity.reactInstanceManager!!.nativeModules["NativeBridge"] as NativeBridge
        val color = JavaOnlyMap().apply {
            putString("rgb", "226:156:156"); putString("colorName", "Soft Ember"); putString("colorBrand", "Behr"); putString("colorNumber", "B100-1")
        }
        var answer: Any? = null
        bridge.addToFavorites(color, Callback { answer = it[0] })
        bridge.getAllFavorites(Callback { answer = it[0] })
        assertEquals("[B100-1]", answer.toString())
        bridge.removeFromFavorites(color, Callback { })
        bridge.getAllFavorites(Callback { answer = it[0] })
        assertEquals("[]", answer.toString())

        bridge.openScreen("WebViewScreen", JavaOnlyMap().apply { putString("url", AppRunner.server.url() + "/pages/paint-guide.html") }, false)
        assertEquals("HtmlActivity", AppRunner.settle(1000).javaClass.simpleName)
    }

    @Test
    fun withTheFlagOffOrTooManyCrashesDetailsStayNative() {
        assertEquals("ColorDetailActivity", openDetailsFromHome().javaClass.simpleName)
        System.setProperty("remoteconfig.useRNColorDetailAndroid", "true")
        val rn = openDetailsFromHome() as RNColorDetailActivity
        repeat(ColorDetailsRouter.RN_CRASH_THRESHOLD + 1) { rn.increaseRNCrash() }
        ColorDetailsRouter(rn).start(ColorDetailsRouter.Data(Uri.parse(detailsLink)))
        assertEquals("ColorDetailActivity", AppRunner.settle(1000).javaClass.simpleName)
    }
}
