/*
 * Each test starts with a generated 200×300 PNG that AppRunner puts in the gallery, storage and
 * camera permissions granted, and the server's upload list emptied. The @After step resets the
 * static React Native manager and the photo-sharing flag. openRoomPhoto and proceedToRoomPhoto
 * walk the path into SIIMSActivity, pick drives the colour selector's tabs, and touchRoom sends
 * synthetic touch sequences to the image view. paintAndDone and paintAndAnswerConsent turn photo
 * sharing on through a system property and answer the consent screen through the NativeBridge
 * module. Uploads are then read back from PhotoSharingRoute.UPLOADS.
 */
package com.garbetor.coloryourworld

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garbetor.coloryourworld.activities.myspace.RNPhotoSharingActivity
import com.garbetor.coloryourworld.activities.myspace.SIIMSActivity
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity
import com.garbetor.coloryourworld.base.reactnative.NativeBridge
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.stubserver.PhotoSharingRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * Paint your room: a gallery photo opened from Home's camera sheet in SIIMSActivity, its colour
 * selector, painting and undo, save and share, and the photo sharing after a paint.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SiimsTest {
    /**
     * A getter, so each use asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The gallery (MediaStore) holds one room photo. */
    @Before
    fun galleryPhoto() {
        val photo = File(app.cacheDir, "room.png")
        // A single-colour bitmap is written as a PNG into the cache directory; use closes the
        // stream even if compress throws.
        FileOutputStream(photo).use { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFE8E2D0.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppRunner.galleryHolds(photo)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The upload list is shared static state on the server, so without this the consent tests
        // would count uploads left by earlier tests.
        PhotoSharingRoute.UPLOADS.clear()
    }

    @After
    fun reset() {
        // Both values are static or process-wide, so they would otherwise leak into the next test.
        BaseReactNativeActivity.reactInstanceManager = null
        System.clearProperty("remoteconfig.useReactNativePhotoSharingAndroid")
    }

    /** Home -> camera sheet -> paint your room -> first-use welcome -> gallery photo. */
    private fun openRoomPhoto(home: FragmentActivity = AppRunner.launchHome() as FragmentActivity): SIIMSActivity {
        // The camera tab opens a sheet; its paint-your-room entry lives in the sheet's dialog.
        home.findViewById<View>(R.id.navCamera).performClick()
        AppRunner.settle(300)
        (home.supportFragmentManager.findFragmentByTag("camera") as DialogFragment).dialog!!.findViewById<View>(R.id.camera_menu_siims).performClick()
        AppRunner.settle(300)
        return proceedToRoomPhoto(home)
    }

    /** The first-use welcome shown over [host] (if first) -> proceed -> the gallery photo in SIIMSActivity. */
    private fun proceedToRoomPhoto(host: Activity): SIIMSActivity {
        // ?. skips the tap when there is no proceed button, so the same path works whether or not
        // the welcome is shown.
        host.findViewById<View>(R.id.siimsProceed)?.performClick()
        // The first gallery item is the photo from the @Before step; the !! fails if no item is
        // laid out at position 0.
        AppRunner.settle(1000).findViewById<RecyclerView>(R.id.galleryGridView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The cast fails the test if the photo opens anything but SIIMSActivity.
        return AppRunner.settle(2000) as SIIMSActivity
    }

    private fun SIIMSActivity.colorName() = findViewById<TextView>(R.id.siimsColorName).text.toString()

    /** Opens the selector's [tab] and taps its first colour. */
    private fun SIIMSActivity.pick(tab: Int, list: Int) {
        // The selector is opened only when it is not already showing, because picking a colour
        // closes it, as the first test checks.
        if (supportFragmentManager.findFragmentByTag("SIIMSColorSelectorFragment") == null) {
            findViewById<View>(R.id.siimsColorTab).performClick()
            AppRunner.settle(1000)
        }
        // In these tests tab 0 holds favourites, 1 popular colours and 2 the colour wall, going by
        // the lists passed with each.
        findViewById<TabLayout>(R.id.tl_siims_color_selector).getTabAt(tab)!!.select()
        AppRunner.settle(1500)
        val page = findViewById<ViewPager>(R.id.vp_siims_color_selector)
        // The wall shows its chips once a family is chosen.
        if (tab == 2) {
            // The wall only shows chips after a family is chosen, so its first family is tapped
            // first.
            findViewById<RecyclerView>(R.id.colorFamilies).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            AppRunner.settle(1500)
        }
        (0 until page.childCount).map { page.getChildAt(it).findViewById<RecyclerView>(list) }.first { it != null && it.isShown }
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRunner.settle(1000)
    }

    /** A tap in the middle of the room, or a stroke of [moveBy] pixels from there. */
    private fun SIIMSActivity.touchRoom(moveBy: Float = 0f) {
        val room = findViewById<View>(R.id.siimsImageView)
        val time = SystemClock.uptimeMillis()
        // All three events share one down time and sit at the view's centre.
        room.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, room.width / 2f, room.height / 2f, 0))
        // The move (at +20 ms) and the up (at +50 ms) land moveBy pixels to the right, so 0 gives
        // a tap and 5 gives a 5 px stroke.
        if (moveBy != 0f) room.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, room.width / 2f + moveBy, room.height / 2f, 0))
        room.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, room.width / 2f + moveBy, room.height / 2f, 0))
        AppRunner.settle(500)
    }

    @Test
    fun aRoomPhotoOpensOnTheSelectorAndEachTabSetsTheColour() {
        val siims = openRoomPhoto()
        // A room photo opens with no colour chosen and the selector already showing.
        assertEquals("", siims.colorName())
        assertTrue(siims.supportFragmentManager.findFragmentByTag("SIIMSColorSelectorFragment") != null)

        siims.pick(1, R.id.rv_popular_colors)
        // The first popular colour is the one pick taps, so its name must now show.
        val popular = siims.popularColors[0]
        assertEquals(popular.name, siims.colorName())
        assertTrue(siims.supportFragmentManager.findFragmentByTag("SIIMSColorSelectorFragment") == null)

        siims.pick(2, R.id.colorGrid)
        val fromWall = siims.colorName()
        // The wall's first chip must give a name that differs from the popular pick.
        assertTrue(fromWall.isNotBlank() && fromWall != popular.name)

        siims.findViewById<View>(R.id.siimsLike).performClick()
        AppRunner.settle(500)
        // The like button stores the current wall colour in the favourites repository.
        assertTrue(siims.favoriteRepo.getFavoritesSync().any { it.name == fromWall })
        siims.pick(1, R.id.rv_popular_colors)
        // Switching away and back to favourites picks its first item, which must be the liked wall
        // colour.
        siims.pick(0, R.id.siimsFavoritesView)
        assertEquals(fromWall, siims.colorName())
    }

    @Test
    fun theSelectorsSearchShowsOnceTheWallHasItsHuesAndOpensSearch() {
        val siims = openRoomPhoto()
        val search = siims.findViewById<View>(R.id.siimsFragmentSearch)
        // isShown is true only when the view and all of its ancestors are visible.
        assertTrue(search.isShown)
        search.performClick()
        assertTrue(AppRunner.settle(1000) is com.garbetor.coloryourworld.search.SearchActivity)
    }

    @Test
    fun toolsAndUndoWorkOnTheRoomThenSaveWritesTheImageAndShareSendsIt() {
        val siims = openRoomPhoto()
        siims.pick(1, R.id.rv_popular_colors)
        val brightness = siims.findViewById<SeekBar>(R.id.siimsBrightnessSeekBar)
        // The brightness slider stays hidden until something is painted.
        assertFalse(brightness.isShown)
        siims.touchRoom()
        assertTrue(siims.findViewById<View>(R.id.seekBarView).isShown && brightness.isShown)
        // Undo of the only tap leaves nothing painted: the tap hint is back, the brightness slider gone.
        siims.findViewById<View>(R.id.siimsUndoTab).performClick()
        AppRunner.settle(300)
        assertTrue(siims.findViewById<View>(R.id.colorMySpaceHint).isShown && !brightness.isShown)
        // After undoing the only tap the paint script's latest frame index is 0; the next tap
        // makes it 1.
        assertEquals(0, siims.siimsPresenter.thdPaintScript!!.getLatestIndexFrame())
        siims.touchRoom()
        assertEquals(1, siims.siimsPresenter.thdPaintScript!!.getLatestIndexFrame())
        // Drives the slider's listener directly with progress 30, marked as coming from the user.
        shadowOf(brightness).onSeekBarChangeListener.onProgressChanged(brightness, 30, true)
        siims.findViewById<View>(R.id.siimsEraserTab).performClick()
        siims.touchRoom(moveBy = 5f)
        // With the eraser chosen, the size label switches to the eraser's text.
        assertEquals("Eraser Size", siims.findViewById<TextView>(R.id.pintFillText).text.toString())
        assertTrue(siims.findViewById<View>(R.id.seekBarView).isShown)
        siims.findViewById<View>(R.id.siimsHelpTab).performClick()
        AppRunner.settle(500)
        siims.findViewById<View>(R.id.sendFeedBack).performClick()
        // The feedback button wraps a mail intent in EXTRA_INTENT; only its encoded data string is
        // compared.
        val feedback = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:support%40mail.example", feedback.dataString)
        siims.findViewById<View>(R.id.siimsPaintBucketTab).performClick()
        AppRunner.settle(300)
        // Leaving a painted, unsaved room asks first; "Stay" keeps the screen.
        siims.findViewById<View>(R.id.siimsClose).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // In this question the positive button is Stay and the negative one is Leave.
        assertEquals("Leave", ask.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Stay", text) }.performClick()
        AppRunner.settle(300)
        // Stay closes the dialog and leaves the screen open.
        assertFalse(ask.isShowing || siims.isFinishing)

        siims.findViewById<View>(R.id.siimsHeaderOptionDone).performClick()
        AppRunner.settle(500)
        // Done swaps the tools for the save-and-share bar and hides the brightness slider.
        assertTrue(siims.findViewById<View>(R.id.ll_siims_save_and_share).isShown && !brightness.isShown)
        val saved = File(android.os.Environment.getExternalStorageDirectory(), "project_color_myspace")
        siims.findViewById<View>(R.id.bt_siims_save).performClick()
        // One tap of save writes exactly one file, whose name starts with the painted colour's
        // name.
        assertEquals(1, saved.listFiles()!!.size)
        assertTrue(saved.listFiles()!![0].name.startsWith(siims.popularColors[0].name))
        assertTrue(siims.findViewById<View>(R.id.ll_siims_saved).isShown)

        siims.findViewById<View>(R.id.ll_siims_share).performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Share goes through a chooser whose inner intent is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Closing after a save leaves at once, with no lose-changes question.
        siims.findViewById<View>(R.id.siimsClose).performClick()
        assertTrue(siims.isFinishing)
    }

    @Test
    fun fromColourDetailsTheRoomOpensReadyToPaintInThatColour() {
        // Home is launched first; the details link is then built from the colour by
        // ColorDetailsRouter.buildUri.
        AppRunner.launchHome()
        val softEmber = THDColor(Color(r = 0xE2, g = 0x9C, b = 0x9C), "Soft Ember", "Behr", "B100-1")
        val details = AppRunner.launch(AppRunner.intentFor("homedepot://color/details" + ColorDetailsRouter.buildUri(softEmber)))
        // The launcher on the details screen shows the welcome over that screen, which is why
        // details is passed on as the host.
        details.findViewById<View>(R.id.siimsLauncherView).performClick()
        AppRunner.settle(300)
        val siims = proceedToRoomPhoto(details)
        assertEquals("Soft Ember", siims.colorName())
        // The colour is already set, so the selector stays closed and the tap hint shows.
        assertTrue(siims.findViewById<View>(R.id.colorMySpaceHint).isShown)
        assertTrue(siims.supportFragmentManager.findFragmentByTag("SIIMSColorSelectorFragment") == null)
    }

    /** Paints a room photo (opened from [home]) and taps Done with photo sharing on; returns the screen on top then. */
    private fun paintAndDone(home: FragmentActivity = AppRunner.launchHome() as FragmentActivity): Activity {
        // Set before the room is opened, so this Done leads to the React Native consent screen.
        System.setProperty("remoteconfig.useReactNativePhotoSharingAndroid", "true")
        val siims = openRoomPhoto(home)
        siims.pick(1, R.id.rv_popular_colors)
        siims.touchRoom()
        siims.findViewById<View>(R.id.siimsHeaderOptionDone).performClick()
        // Returns whatever screen is on top after Done; the callers check which screen it is.
        return AppRunner.settle(1000)
    }

    /** Paints, taps Done and answers the consent screen that opens. */
    private fun paintAndAnswerConsent(allowed: Boolean) {
        assertTrue(paintAndDone() is RNPhotoSharingActivity)
        val bridge = BaseReactNativeActivity.reactInstanceManager!!.nativeModules["NativeBridge"] as NativeBridge
        // The boolean is the consent answer; the 3000 ms settle leaves time for uploads to reach
        // the server.
        bridge.uploadSiimsImage(allowed)
        AppRunner.settle(3000)
    }

    @Test
    fun withConsentTheOriginalAndPaintedPhotosAreUploaded() {
        paintAndAnswerConsent(true)
        // Uploads are keyed by file name.
        val names = PhotoSharingRoute.UPLOADS.map { it.key }
        assertEquals(2, names.size)
        // Exactly two uploads, told apart by their file name suffixes: one original and one
        // painted.
        assertTrue(names.any { it.endsWith("_original_android.jpg") } && names.any { it.endsWith("_painted_android.jpg") })
    }

    @Test
    fun withoutConsentNothingIsSent() {
        paintAndAnswerConsent(false)
        // A refusal sends nothing at all.
        assertEquals(0, PhotoSharingRoute.UPLOADS.size)
    }

    @Test
    fun consentLeftWithBackSendsNothingOnTheNextDone() {
        paintAndDone().onBackPressed()
        // Back from the consent screen returns to the painted room.
        val siims = AppRunner.settle(500) as SIIMSActivity
        // Leaving the painted photo after Done: "Leave without saving" leaves and saves nothing.
        siims.findViewById<View>(R.id.siimsClose).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // After Done the leave question changes: positive is Save and leave, negative is Leave
        // without saving.
        assertEquals("Save and leave", ask.getButton(DialogInterface.BUTTON_POSITIVE).text)
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).apply { assertEquals("Leave without saving", text) }.performClick()
        val home = AppRunner.settle(500)
        // isNullOrEmpty also covers listFiles returning null when the save folder was never
        // created.
        assertTrue(siims.isFinishing && File(android.os.Environment.getExternalStorageDirectory(), "project_color_myspace").listFiles().isNullOrEmpty())
        // A second Done from the same Home now stays on SIIMSActivity instead of opening the
        // consent screen again.
        assertTrue(paintAndDone(home as FragmentActivity) is SIIMSActivity)
        AppRunner.settle(3000)
        // And no upload follows that second Done.
        assertEquals(0, PhotoSharingRoute.UPLOADS.size)
    }
}
