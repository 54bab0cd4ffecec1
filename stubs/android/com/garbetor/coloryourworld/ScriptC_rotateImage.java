/* Stand-in for the class RenderScript generates from the rotateImage kernel (the kernel's source
 * isn't in the code, and RenderScript is a renderer): the members RotateImage calls, with no
 * kernel behind them. */
package com.garbetor.coloryourworld;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

public class ScriptC_rotateImage {
    private int inWidth;
    private int inHeight;
    private Allocation inImage;

    public ScriptC_rotateImage(RenderScript rs) {}

    public void set_inWidth(int v) { inWidth = v; }

    public void set_inHeight(int v) { inHeight = v; }

    public void set_inImage(Allocation v) { inImage = v; }

    public void forEach_rotate_270_clockwise(Allocation ain, Allocation aout) {}

    public void destroy() { inImage = null; }
}
