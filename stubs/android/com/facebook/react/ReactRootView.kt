/* Stand-in for React Native (a host program, not rebuilt here): the members this app calls, so its
 * React Native screens start and the JavaScript side can be played by calling the bridge. */
package com.facebook.react

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

/** The view a React screen draws into; here it only records which screen it runs. */
class ReactRootView(context: Context) : FrameLayout(context) {
    var reactInstanceManager: ReactInstanceManager? = null
        private set
    var moduleName: String? = null
        private set
    var appProperties: Bundle? = null
        private set

    fun startReactApplication(manager: ReactInstanceManager?, moduleName: String, initialProperties: Bundle?) {
        reactInstanceManager = manager
        this.moduleName = moduleName
        appProperties = initialProperties
    }

    fun unmountReactApplication() {
        reactInstanceManager = null
    }
}
