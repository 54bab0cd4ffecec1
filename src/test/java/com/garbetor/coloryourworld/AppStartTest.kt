package com.garbetor.coloryourworld

import com.garbetor.coloryourworld.base.ColorApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun bootsTheApplicationAndLaunchesTheLauncherActivity() {
        assertTrue(RuntimeEnvironment.getApplication() is ColorApplication)
        val activity = AppRunner.launch(AppRunner.intentFor(null), 500)
        assertTrue(activity.javaClass.name, activity.javaClass.name.startsWith("com.garbetor.coloryourworld"))
    }
}
