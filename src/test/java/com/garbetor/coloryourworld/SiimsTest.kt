package com.garbetor.coloryourworld

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.activities.myspace.RNPhotoSharingActivity
import com.garbetor.coloryourworld.activities.myspace.SIIMSActivity
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity
import com.garbetor.coloryourworld.base.reactnative.NativeBridge
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.stubserver.PhotoSharingRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SiimsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val brick = THDColor(Color(255, 177, 51, 51), "Deep Brick", "PPG - Glidden", "G101-1")

    /** The gallery holds one room photo. */
    @Before
    fun galleryPhoto() {
        val photo = File(app.cacheDir, "room.png")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(0xFFE8E2D0.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN)).apply { addRow(arrayOf(photo.path, 0L)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        })
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    @After
    fun clearFlags() {
        System.clearProperty("remoteconfig.useReactNativePhotoSharingAndroid")
        BaseReactNativeActivity.reactInstanceManager = null
    }

    /** Home, then the image picker for "paint your room", then the gallery's photo. */
    private fun openRoomPhoto(): SIIMSActivity {
        val home = AppRunner.launchHome()
        home.startActivity(AppRunner.intentFor("homedepot://color/imagepicker").putExtra("dest", ImagePickerDestination("myspace")))
        val picker = AppRunner.settle()
        picker.findViewById<RecyclerView>(R.id.galleryGridView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return AppRunner.settle() as SIIMSActivity
    }

    @Test
    fun aRoomPhotoOpensAndAChosenColourIsSavedAndShared() {
        val siims = openRoomPhoto()
        siims.onColorSelect(0, brick)
        AppRunner.settle(500)
        assertEquals("Deep Brick", siims.findViewById<TextView>(R.id.siimsColorName).text.toString())

        siims.findViewById<View>(R.id.siimsHeaderOptionDone).performClick()
        siims.findViewById<View>(R.id.bt_siims_save).performClick()
        AppRunner.settle(500)
        siims.findViewById<View>(R.id.ll_siims_share).performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // the saved, watermarked image goes out through the FileProvider
        assertEquals(app.getString(R.string.provider_name), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    /** Done after painting asks for photo-sharing consent; the answer decides the upload. */
    private fun answerConsent(allowed: Boolean) {
        System.setProperty("remoteconfig.useReactNativePhotoSharingAndroid", "true")
        PhotoSharingRoute.UPLOADS.clear()
        val siims = openRoomPhoto()
        siims.onColorSelect(0, brick)
        AppRunner.settle(500)
        siims.findViewById<View>(R.id.siimsHeaderOptionDone).performClick()
        assertTrue(AppRunner.settle(1000) is RNPhotoSharingActivity)
        val bridge = BaseReactNativeActivity.reactInstanceManager!!.nativeModules["NativeBridge"] as NativeBridge
        bridge.uploadSiimsImage(allowed)
        AppRunner.settle(3000)
    }

    @Test
    fun withConsentTheOriginalAndPaintedPhotosAreUploaded() {
        answerConsent(true)
        assertEquals(2, PhotoSharingRoute.UPLOADS.size)
    }

    @Test
    fun withoutConsentNothingIsSent() {
        answerConsent(false)
        assertEquals(0, PhotoSharingRoute.UPLOADS.size)
    }
}
