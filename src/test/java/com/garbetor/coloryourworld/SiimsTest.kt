package com.garbetor.coloryourworld

import android.content.Intent
import android.graphics.Bitmap
import com.garbetor.coloryourworld.activities.myspace.RNPhotoSharingActivity
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity
import com.garbetor.coloryourworld.base.reactnative.NativeBridge
import com.garbetor.stubserver.PhotoSharingRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream

/**
 * Photo sharing after a paint-your-room save: the consent screen (React Native) and the upload of
 * the original and painted photos, started as SIIMSActivity starts them.
 */
@RunWith(RobolectricTestRunner::class)
class SiimsTest {

    @After
    fun resetReactNative() {
        BaseReactNativeActivity.reactInstanceManager = null
    }

    private fun photo(home: android.app.Activity, name: String, color: Int) = File(home.cacheDir, name).apply {
        FileOutputStream(this).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    private fun answerConsent(allowed: Boolean) {
        PhotoSharingRoute.UPLOADS.clear()
        val home = AppRunner.launchHome()
        home.startActivity(Intent(home, RNPhotoSharingActivity::class.java)
            .putExtra("com.garbetor.coloryourworld.activities.myspace.imageupload.original", photo(home, "room_original_android.jpg", 0xFFE8E2D0.toInt()))
            .putExtra("com.garbetor.coloryourworld.activities.myspace.imageupload.painted", photo(home, "room_painted_android.jpg", 0xFFB13333.toInt())))
        assertTrue(AppRunner.settle(1000) is RNPhotoSharingActivity)
        val bridge = BaseReactNativeActivity.reactInstanceManager!!.nativeModules["NativeBridge"] as NativeBridge
        bridge.uploadSiimsImage(allowed)
        AppRunner.settle(3000)
    }

    @Test
    fun withConsentTheOriginalAndPaintedPhotosAreUploaded() {
        answerConsent(true)
        assertEquals(setOf("room_original_android.jpg", "room_painted_android.jpg"), PhotoSharingRoute.UPLOADS.map { it.key }.toSet())
    }

    @Test
    fun withoutConsentNothingIsSent() {
        answerConsent(false)
        assertEquals(0, PhotoSharingRoute.UPLOADS.size)
    }
}
