/* Stand-in for Adobe Experience Platform MobileCore (com.adobe.marketing.mobile), which no registry serves: plain; tracked actions and states go to the log. */
package com.adobe.marketing.mobile;

import android.util.Log;
import java.util.Map;

public final class MobileCore {
    private MobileCore() {}

    public static void trackAction(String action, Map<String, String> contextData) {
        Log.d("MobileCore", "action " + action + " " + contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        Log.d("MobileCore", "state " + state + " " + contextData);
    }
}
