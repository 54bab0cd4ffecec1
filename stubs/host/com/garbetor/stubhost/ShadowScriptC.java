/* Stand-in for RenderScript's script loader on the Robolectric host, which has no RenderScript
 * driver to load a kernel's bitcode into: creating a ScriptC gives a script id with no kernel
 * behind it, and its launches do nothing (Robolectric leaves RenderScript's native calls empty). */
package com.garbetor.stubhost;

import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScriptC.class)
public class ShadowScriptC {
    private static long lastId;

    @Implementation
    protected static synchronized long internalStringCreate(RenderScript rs, String resName, byte[] bitcode) {
        return ++lastId;
    }
}
