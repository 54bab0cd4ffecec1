/*
 * Checks that when code push is switched on and a bundle address is set as system properties
 * before the app starts, launching the app leaves a downloaded ColorDetail bundle on disk. The
 * class-level setup sets both properties once. The teardown clears them so later test classes
 * start without them. The test polls for the file instead of checking once, because launch can
 * return before the file exists.
 */
package com.garbetor.coloryourworld

import com.garbetor.coloryourworld.base.utils.FileUtils
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Remote config enables code push before the application starts, as a fetched config would. */
@RunWith(RobolectricTestRunner::class)
class CodePushTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun enableCodePush() {
            System.setProperty("remoteconfig.enable_codepush_android", "true")
            System.setProperty("remoteconfig.rn_colordetail_bundle", "https://bundles.example/rn/colordetail-1.2.0.android.bundle")
        }

        @JvmStatic
        @AfterClass
        fun disableCodePush() {
            System.clearProperty("remoteconfig.enable_codepush_android")
            System.clearProperty("remoteconfig.rn_colordetail_bundle")
        }
    }

    @Test
    fun theStartDownloadsTheBundleWhereTheReactNativeActivityLoadsIt() {
        AppRunner.launch(AppRunner.intentFor(null), 1500)
        val app = RuntimeEnvironment.getApplication()
        var bundle: String? = null
        // Polls every 50 ms for at most 5000 ms and stops at the first non-null path. If the path
        // is still null at the deadline, the assertion below fails. The version argument 1.2.0.js
        // matches the version in the bundle address set above.
        val deadline = System.currentTimeMillis() + 5000
        while (bundle == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            bundle = FileUtils.downloadedBundleLocation(app, FileUtils.Companion.RNModule.ColorDetail, "1.2.0.js")
        }
        assertNotNull(bundle)
    }
}
