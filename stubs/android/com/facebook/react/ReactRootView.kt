/* Stand-in for React Native (a host program, not rebuilt here): the members this app calls, so its
 * React Native screens start and the JavaScript side can be played by calling the bridge. */
package com.facebook.react

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

/** The view a React screen draws into; with no JavaScript engine nothing is drawn. */
class ReactRootView(context: Context) : FrameLayout(context) {
    fun startReactApplication(manager: ReactInstanceManager?, moduleName: String, initialProperties: Bundle?) {}

    fun unmountReactApplication() {}
}
