package com.garbetor.coloryourworld

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (not part of the test run): boots the app, launches the launcher
 * activity or the deep link in -Dstart.uri, prints the screen's view tree and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = AppRunner.launch(AppRunner.intentFor(System.getProperty("start.uri")?.takeIf { it.isNotBlank() }),
            System.getProperty("start.settle", "4000").toLong())
        println("=== ${activity.javaClass.name} ${activity.intent.data ?: ""}")
        println(AppRunner.dump(activity.window.decorView))
        // A dialog shown over the screen (e.g. the force-upgrade dialog) is printed after it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println(AppRunner.dump(it.window!!.decorView)) }
        val png = File(System.getProperty("start.png", "target/screen.png"))
        AppRunner.screenshot(activity, png)
        println("=== screen written to ${png.absolutePath}")
    }
}
