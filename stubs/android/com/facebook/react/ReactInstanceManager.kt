/* Stand-in for React Native (a host program, not rebuilt here): the members this app calls, so its
 * React Native screens start and the JavaScript side can be played by calling the bridge. */
package com.facebook.react

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/** Holds the packages and the one context their native modules live in; there is no JS engine. */
class ReactInstanceManager private constructor(
    application: Application,
    packages: List<ReactPackage>
) {
    val currentReactContext = ReactApplicationContext(application)

    /** The native modules by name, as JavaScript would look them up. */
    val nativeModules: Map<String, NativeModule> =
        packages.flatMap { it.createNativeModules(currentReactContext) }.associateBy { it.getName() }

    private var backHandler: DefaultHardwareBackBtnHandler? = null

    fun onHostResume(activity: Activity, handler: DefaultHardwareBackBtnHandler) {
        currentReactContext.currentActivity = activity
        backHandler = handler
    }

    fun onHostPause(activity: Activity) {}

    fun onHostDestroy(activity: Activity) {
        if (currentReactContext.currentActivity === activity) {
            currentReactContext.currentActivity = null
            backHandler = null
        }
    }

    /** No JavaScript handles back here, so the press goes straight to the default handler. */
    fun onBackPressed() {
        backHandler?.invokeDefaultOnBackPressed()
    }

    fun showDevOptionsDialog() {}

    class Builder {
        private var application: Application? = null
        private val packages = mutableListOf<ReactPackage>()

        fun setApplication(application: Application) = apply { this.application = application }
        fun addPackage(reactPackage: ReactPackage) = apply { packages += reactPackage }
        fun setInitialLifecycleState(state: LifecycleState) = this
        fun setUseDeveloperSupport(use: Boolean) = this
        fun setJSMainModulePath(path: String) = this
        fun setJSBundleFile(file: String) = this
        fun setBundleAssetName(name: String) = this
        fun build() = ReactInstanceManager(application!!, packages.toList())
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
