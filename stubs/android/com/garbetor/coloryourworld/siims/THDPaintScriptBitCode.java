/* Stand-in for the bitcode holder RenderScript generates from the thdpaintscript kernel (the
 * kernel's source isn't in the code, and RenderScript is a renderer): the members
 * ScriptC_THDPaintScript calls, holding no kernel. */
package com.garbetor.coloryourworld.siims;

public final class THDPaintScriptBitCode {
    private THDPaintScriptBitCode() {}

    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
