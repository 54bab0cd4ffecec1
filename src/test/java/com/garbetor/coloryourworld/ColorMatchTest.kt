/*
 * Exercises colour matching from a gallery photo. Before each test, a 200×400 PNG with one colour
 * on top and another below is written to the cache and registered with AppRunner as the gallery's
 * only image. openPhotoFromGallery() loads config, grants storage and camera permissions, opens
 * the image picker by link and taps the first grid cell, expecting ColorMatchActivity next. tap()
 * then drags the picker over the photo and returns the three match labels. Other tests check that
 * a match starts the details screen, that the photo still draws after finish(), and that refusing
 * permissions closes the picker with a toast.
 */
package com.garbetor.coloryourworld

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.activities.camera.ImagePickerActivity
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchActivity
import com.garbetor.coloryourworld.shared.data.THDColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorMatchTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    /** The gallery (MediaStore) holds one portrait photo: upper half Deep Brick, lower half Deep Denim. */
    @Before
    fun galleryPhoto() {
        val bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // 0xFFB13333 is opaque with channels 177, 51, 51. These are the same values as the
            // rgbs query asserted in the first test.
            drawRect(0f, 0f, 200f, 200f, Paint().apply { color = 0xFFB13333.toInt() })
            drawRect(0f, 200f, 200f, 400f, Paint().apply { color = 0xFF3368B1.toInt() })
        }
        val photo = File(app.cacheDir, "room.png")
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppRunner.galleryHolds(photo)
    }

    private fun openPhotoFromGallery(): ColorMatchActivity {
        AppRunner.loadConfig()
        // Permissions are granted up front so the picker does not stop at a permission request,
        // unlike in deniedPermissionLeavesThePicker.
        shadowOf(app).grantPermissions(*permissions)
        val picker = AppRunner.launch(AppRunner.intentFor("homedepot://color/imagepicker")) as ImagePickerActivity
        val grid = picker.findViewById<RecyclerView>(R.id.galleryGridView)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return AppRunner.settle() as ColorMatchActivity
    }

    /** Touches the photo at [fraction] of its height (the picker samples above the finger) and waits for the sheet. */
    private fun tap(activity: ColorMatchActivity, fraction: Float): List<String> {
        val pic = activity.findViewById<View>(R.id.colorMatchPic)
        val picker = activity.findViewById<View>(R.id.colorPicker)
        // Each event uses the same uptime for its down time and event time, with x fixed at the
        // view's horizontal centre; only y and the action vary.
        fun touch(action: Int, y: Float) {
            val time = SystemClock.uptimeMillis()
            pic.dispatchTouchEvent(MotionEvent.obtain(time, time, action, pic.width / 2f, y, 0))
        }
        // Presses at the top edge first and settles, then moves and lifts at the target y.
        touch(MotionEvent.ACTION_DOWN, 0f)
        AppRunner.settle(200)
        // The offset reaches past the picker sampling above the finger. For example, with a 400 px
        // view, a 100 px picker and fraction 0.25, y = 100 + 50 + 40 = 190, which aims the sample
        // at the upper half.
        val y = pic.height * fraction + picker.height / 2f + 40
        touch(MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_UP, y)
        AppRunner.settle(1500)
        // The order is best match, first similar, second similar; the first test relies on index 0
        // being the best match.
        return listOf(R.id.colorPickerBestMatchText, R.id.colorPickerSimilarOneText, R.id.colorPickerSimilarTwoText)
            .map { activity.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun aGalleryPhotoOpensInColorMatchAndATapShowsTheServersBestMatchAndTwoSimilarPaints() {
        val matches = tap(openPhotoFromGallery(), 0.25f)
        // The label is the name, a newline, the brand, then ' #' and the number.
        assertEquals("Deep Brick\nPPG - Glidden #G101-1", matches[0])
        // Three distinct strings mean the two similar paints differ from each other and from the
        // best match.
        assertEquals(3, matches.toSet().size)
        assertTrue(matches.all { it.isNotBlank() })
        // Accepts the query with the colons either percent-encoded or raw.
        assertTrue(AppRunner.server.requests().any { it.contains("rgbs=177%3A51%3A51") || it.contains("rgbs=177:51:51") })
    }

    @Test
    fun aMatchOpensItsDetails() {
        val activity = openPhotoFromGallery()
        tap(activity, 0.25f)
        activity.findViewById<View>(R.id.colorPickerBestMatchBg).performClick()
        val details = shadowOf(app).nextStartedActivity
        // The started intent is a /details link that carries the matched colour as the thdColor
        // extra.
        assertEquals("/details", details.data!!.path)
        assertEquals("Deep Brick", details.getParcelableExtra<THDColor>("thdColor")!!.name)
    }

    @Test
    fun closingKeepsThePhotoDrawableWhileTheScreenSlidesAway() {
        val activity = openPhotoFromGallery()
        // Close and back end in finish() on a device; Robolectric's back finishes past the activity's own finish().
        activity.finish()
        // Drawing the view after finish() must not throw, which shows its drawable is still in
        // place; the test makes no other assertion.
        val pic = activity.findViewById<View>(R.id.colorMatchPic)
        pic.draw(Canvas(Bitmap.createBitmap(pic.width, pic.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun deniedPermissionLeavesThePicker() {
        AppRunner.loadConfig()
        val picker = AppRunner.launch(AppRunner.intentFor("homedepot://color/imagepicker")) as ImagePickerActivity
        // No permissions were granted here, so the picker requests them on launch. The test
        // answers that same request with DENIED for every permission asked.
        val request = shadowOf(picker).lastRequestedPermission
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(picker.isFinishing)
        assertEquals("Please enable permissions from your device settings", ShadowToast.getTextOfLatestToast())
    }
}
