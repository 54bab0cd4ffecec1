/*
 * Hosts a React Native screen inside an AppCompat activity. onCreate builds one
 * ReactInstanceManager, stored in the companion and reused by every later instance, choosing
 * either a downloaded JS bundle or the bundled asset, then mounts the subclass's module with props
 * from its intent. Activity lifecycle, back and menu-key events are forwarded to that manager.
 * Subclasses supply the module name and input handling and may override the no-op bridge hooks.
 */
package com.garbetor.coloryourworld.base.reactnative

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.shell.MainReactPackage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garbetor.coloryourworld.base.utils.FileUtils
import com.garbetor.coloryourworld.base.utils.convertVersionToLocalFileName
import com.garbetor.coloryourworld.base.utils.extractVersionFromRemoteUrl
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.extensions.isNonReleaseBuild
import com.garbetor.thdandroidhelper.extensions.isReleaseBuild
import timber.log.Timber

abstract class BaseReactNativeActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    abstract fun increaseRNCrash()

    companion object {

        // Held in the companion, so it outlives each activity and its bundle choice lasts for the
        // process.
        var reactInstanceManager: ReactInstanceManager? = null
    }

    /**
     * Name of the JS component passed to startReactApplication.
     */
    abstract fun getModuleName(): String

    abstract fun trackAnalytics(action: String)

    /**
     * Its result becomes the React root view's initial props and may be null.
     */
    abstract fun processInput(intent: Intent): Bundle?

    lateinit var reactRootView: ReactRootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (reactInstanceManager == null) {
            val builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .addPackage(MainReactPackage())
                    .addPackage(THDNativePackage())
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .setUseDeveloperSupport(isNonReleaseBuild())
                    .setJSMainModulePath("index")

            // Code push is only considered when this remote config flag is on.
            val enableReactNativeCodePush = FirebaseRemoteConfig.getInstance().getBoolean("enable_codepush_android")

            // For example, a debug build with the flag on and useLocalServer true skips the
            // download lookup and loads the bundled asset.
            if (enableReactNativeCodePush && (isReleaseBuild() || !useLocalServer)) {
                val remoteBundleUrl = FirebaseRemoteConfig.getInstance().getString("rn_colordetail_bundle")
                // The remote URL's version maps to a local file name; a null result means that
                // bundle was not downloaded, so the asset is used.
                val version = remoteBundleUrl.extractVersionFromRemoteUrl()
                val localFileName = version.convertVersionToLocalFileName()
                val downloadedFile = FileUtils.downloadedBundleLocation(this, FileUtils.Companion.RNModule.ColorDetail, localFileName)
                if (downloadedFile != null) {
                    builder.setJSBundleFile(downloadedFile)
                } else {
                    builder.setBundleAssetName("colordetail-1.0.0.bundle")
                }

            } else {
                builder.setBundleAssetName("colordetail-1.0.0.bundle")
            }

            reactInstanceManager = builder.build()

        }
        val initialProps = processInput(intent)
        reactRootView = ReactRootView(this)

        reactRootView.startReactApplication(reactInstanceManager, getModuleName(), initialProps)

        setContentView(reactRootView)
    }

    /**
     * No-op hooks for subclasses to override with their own behavior.
     */
    open fun openZoomableGallery(position: Int) {}

    open fun openDeeplink(url: String) {}

    open fun shareColorDetail(color: THDColor, url: String) {}

    open fun launchSIIMSOrWelcome() {}

    open fun uploadImage() {}

    /**
     * React Native calls this when JS does not consume back; super.onBackPressed() skips this
     * class's override, which would hand the press back to React.
     */
    override fun invokeDefaultOnBackPressed() {
        // With no Timber tree planted, Log.wtf records that logging was never initialized.
        if (Timber.treeCount() != 0) {
            Timber.d("rnrn invokeDefaultOnBackPressed")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()

        if (reactInstanceManager != null) {
            reactInstanceManager!!.onHostPause(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Passes this activity as the default back-button handler.
        reactInstanceManager?.onHostResume(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        reactInstanceManager?.onHostDestroy(this)
        if (reactRootView != null) {
            reactRootView.unmountReactApplication()
        }
    }

    /**
     * Gives React first chance at back; without a manager the activity handles it directly.
     */
    override fun onBackPressed() {
        if (reactInstanceManager != null) {
            if (Timber.treeCount() != 0) {
                Timber.d("onBackPressed if")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            reactInstanceManager!!.onBackPressed()
        } else {
            if (Timber.treeCount() != 0) {
                Timber.d("onBackPressed else")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            super.onBackPressed()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The menu key opens React Native's developer options and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager!!.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

}
