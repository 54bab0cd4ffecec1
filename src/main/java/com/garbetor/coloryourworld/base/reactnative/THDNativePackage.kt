/*
 * Registers the bridge with React Native: createNativeModules returns one new NativeBridge for the
 * given context, and createViewManagers returns an empty list, so no native views are exported.
 * Both calls log the context when a Timber tree is planted.
 */
package com.garbetor.coloryourworld.base.reactnative

import android.util.Log
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import timber.log.Timber

class THDNativePackage : ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    if (Timber.treeCount() != 0) {
      Timber.d("createNativeModules " + reactContext)
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
    return listOf<NativeModule>(NativeBridge(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*,*>> {
    if (Timber.treeCount() != 0) {
      Timber.d("createViewManagers " + reactContext)
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
    return emptyList()
  }

}
