package com.garbetor.coloryourworld

import com.garbetor.coloryourworld.base.ColorApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.core.app.ApplicationProvider

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun bootsTheApplicationAndLaunchesTheLauncherActivity() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ColorApplication)
        val activity = AppRunner.launch(AppRunner.intentFor(null), 500)
        assertTrue(activity.javaClass.name, activity.javaClass.name.startsWith("com.garbetor.coloryourworld"))
    }
}
