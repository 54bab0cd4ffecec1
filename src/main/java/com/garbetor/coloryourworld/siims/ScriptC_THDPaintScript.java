/*
 * Java-side handle for the RenderScript script named thdpaintscript. It loads the script's 32-bit
 * and 64-bit bit code, then lets callers write the script's exported globals, run its invokable
 * functions and launch its per-cell kernels. Each set_ method packs its value, writes it to the
 * script slot with the matching index, and keeps a copy in a private mirror field that the get_
 * method returns. Getters therefore report what Java last sent, not what the script holds now.
 * Each forEach_ method checks element types, and for two-allocation kernels checks matching
 * shapes, before it queues the launch.
 */
package com.garbetor.coloryourworld.siims;

import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float2;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

/**
 * One instance wraps one script object on the RenderScript context passed in. Setters are
 * synchronized, so two threads cannot interleave a slot write with its mirror update. Getters are
 * not synchronized and read the mirror fields directly.
 */
public class ScriptC_THDPaintScript extends ScriptC {
    /**
     * Script name handed to ScriptC together with the two bit code arrays when the script object
     * is created.
     */
    private static final String __rs_resource_name = "thdpaintscript";
    // Constructor
    public  ScriptC_THDPaintScript(RenderScript rs) {
        // Creating the script object comes first because every Element below is built on the same
        // context, and the type checks in the forEach_ methods compare against those Elements.
        super(rs,
              __rs_resource_name,
              THDPaintScriptBitCode.getBitCode32(),
              THDPaintScriptBitCode.getBitCode64());
        // Elements are built once here and reused by every type check and packed write. A forEach_
        // or vector setter called on a half-built object would meet a null Element.
        __ALLOCATION = Element.ALLOCATION(rs);
        __SCRIPT = Element.SCRIPT(rs);
        __I32 = Element.I32(rs);
        __U8_4 = Element.U8_4(rs);
        // These assignments only fill the Java mirrors; no setVar is issued. Until a setter runs,
        // a getter returns these defaults whatever value the script itself starts with.
        mExportVar_count = 0;
        mExportVar_threshold = 0;
        // stackIndex, rearIndex and frontIndex start at -1 on the Java side, while the other int
        // mirrors start at 0.
        mExportVar_stackIndex = -1;
        mExportVar_rearIndex = -1;
        mExportVar_frontIndex = -1;
        mExportVar_totalStackSize = 0;
        __I32_3 = Element.I32_3(rs);
        // A fresh Float2 becomes the mirror for currentSeedWegiht. Both components are then zeroed
        // through the local alias, which points at the same object.
        mExportVar_currentSeedWegiht = new Float2();
        Float2 seedWeight;
        // seedWeight is the same reference as the mirror field, so writing seedWeight.x and
        // seedWeight.y changes the mirror itself. Nothing is sent to the script.
        seedWeight = mExportVar_currentSeedWegiht;
        seedWeight.x = 0.0f;
        seedWeight = mExportVar_currentSeedWegiht;
        seedWeight.y = 0.0f;
        __F32_2 = Element.F32_2(rs);
        mExportVar_currentMaxSeedValue = 0.0f;
        __F32 = Element.F32(rs);
        // minRange starts at the largest finite float and maxRange at 0.0f, so any finite
        // non-negative value lies inside the starting pair.
        mExportVar_minRange = 3.402823466e+38f;
        mExportVar_maxRange = 0.0f;
        mExportVar_minX = 0;
        mExportVar_maxX = 0;
        mExportVar_minY = 0;
        mExportVar_maxY = 0;
        mExportVar_seekValue = 0.0f;
        __F32_4 = Element.F32_4(rs);
        // brightingValue, setflag and zDimension mirrors start at 0. brightnessValue and the
        // Allocation, Script and vector mirrors not assigned here keep Java's default of 0 or
        // null.
        mExportVar_brightingValue = 0;
        mExportVar_setflag = 0;
        mExportVar_zDimension = 0;
        // The U32 and U8 Elements are needed by the zDimension packing and by the newGreyScale
        // output check.
        __U32 = Element.U32(rs);
        __U8 = Element.U8(rs);
    }

    /**
     * Element descriptors for the element kinds that this class checks or packs. isCompatible
     * compares an allocation's element against them.
     */
    private Element __ALLOCATION;
    private Element __U8_4;
    private Element __I32;
    private Element __SCRIPT;
    private Element __I32_3;
    private Element __F32;
    private Element __F32_2;
    private Element __F32_4;
    private Element __U32;
    private Element __U8;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_U8_4;
    private FieldPacker __rs_fp_I32;
    private FieldPacker __rs_fp_F32_2;
    private FieldPacker __rs_fp_SCRIPT;
    private FieldPacker __rs_fp_F32_4;
    /**
     * The one packer reused across calls, by set_zDimension; it is reset before each reuse.
     */
    private FieldPacker __rs_fp_U32;
    private FieldPacker __rs_fp_F32;
    private FieldPacker __rs_fp_I32_3;
    /**
     * Each mExportVarIdx_ constant is the slot number of one exported script global, counting from
     * 0 up to 46. setVar and bindAllocation address the global by this number, so a wrong number
     * writes a different global.
     */
    private final static int mExportVarIdx_sobelAllocationIn = 0;
    private android.renderscript.Allocation mExportVar_sobelAllocationIn;
    /**
     * Sends the allocation handle to the script first, then records it in the mirror. If setVar
     * throws, the mirror keeps its old value.
     */
    public synchronized void set_sobelAllocationIn(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_sobelAllocationIn, v);
        mExportVar_sobelAllocationIn = v;
    }

    /**
     * Returns the last allocation passed to the setter, or null if none was set. It does not query
     * the script.
     */
    public android.renderscript.Allocation get_sobelAllocationIn() {
        return mExportVar_sobelAllocationIn;
    }

    /**
     * Builds a FieldID for this global, a handle for wiring the global into a script group instead
     * of setting it directly.
     */
    public Script.FieldID getFieldID_sobelAllocationIn() {
        return createFieldID(mExportVarIdx_sobelAllocationIn, null);
    }

    /**
     * Slot 1, an Allocation global set the same way as slot 0: handle sent by setVar, reference
     * kept in the mirror.
     */
    private final static int mExportVarIdx_sobelAllocationOut = 1;
    private android.renderscript.Allocation mExportVar_sobelAllocationOut;
    public synchronized void set_sobelAllocationOut(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_sobelAllocationOut, v);
        mExportVar_sobelAllocationOut = v;
    }

    public android.renderscript.Allocation get_sobelAllocationOut() {
        return mExportVar_sobelAllocationOut;
    }

    public Script.FieldID getFieldID_sobelAllocationOut() {
        return createFieldID(mExportVarIdx_sobelAllocationOut, null);
    }

    /**
     * Slot 2 holds originalAllocation; slot 3, just below, holds originalAllocationInitialized.
     * They are separate globals and must be set separately.
     */
    private final static int mExportVarIdx_originalAllocation = 2;
    private android.renderscript.Allocation mExportVar_originalAllocation;
    public synchronized void set_originalAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_originalAllocation, v);
        mExportVar_originalAllocation = v;
    }

    public android.renderscript.Allocation get_originalAllocation() {
        return mExportVar_originalAllocation;
    }

    public Script.FieldID getFieldID_originalAllocation() {
        return createFieldID(mExportVarIdx_originalAllocation, null);
    }

    private final static int mExportVarIdx_originalAllocationInitialized = 3;
    private android.renderscript.Allocation mExportVar_originalAllocationInitialized;
    public synchronized void set_originalAllocationInitialized(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_originalAllocationInitialized, v);
        mExportVar_originalAllocationInitialized = v;
    }

    public android.renderscript.Allocation get_originalAllocationInitialized() {
        return mExportVar_originalAllocationInitialized;
    }

    public Script.FieldID getFieldID_originalAllocationInitialized() {
        return createFieldID(mExportVarIdx_originalAllocationInitialized, null);
    }

    /**
     * Slot 4, resultAllocation. Passing null clears the script's handle, and the getter then
     * returns null.
     */
    private final static int mExportVarIdx_resultAllocation = 4;
    private android.renderscript.Allocation mExportVar_resultAllocation;
    public synchronized void set_resultAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_resultAllocation, v);
        mExportVar_resultAllocation = v;
    }

    public android.renderscript.Allocation get_resultAllocation() {
        return mExportVar_resultAllocation;
    }

    public Script.FieldID getFieldID_resultAllocation() {
        return createFieldID(mExportVarIdx_resultAllocation, null);
    }

    /**
     * Slot 5, wegitAllocation, an Allocation global with the same write order as the others:
     * script first, mirror second.
     */
    private final static int mExportVarIdx_wegitAllocation = 5;
    private android.renderscript.Allocation mExportVar_wegitAllocation;
    public synchronized void set_wegitAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_wegitAllocation, v);
        mExportVar_wegitAllocation = v;
    }

    public android.renderscript.Allocation get_wegitAllocation() {
        return mExportVar_wegitAllocation;
    }

    public Script.FieldID getFieldID_wegitAllocation() {
        return createFieldID(mExportVarIdx_wegitAllocation, null);
    }

    /**
     * Slot 6 is grayAllocation. Slot 46 further down, newGrayAllocation, is a different global.
     */
    private final static int mExportVarIdx_grayAllocation = 6;
    private android.renderscript.Allocation mExportVar_grayAllocation;
    public synchronized void set_grayAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_grayAllocation, v);
        mExportVar_grayAllocation = v;
    }

    public android.renderscript.Allocation get_grayAllocation() {
        return mExportVar_grayAllocation;
    }

    public Script.FieldID getFieldID_grayAllocation() {
        return createFieldID(mExportVarIdx_grayAllocation, null);
    }

    /**
     * Slot 7, helperWeights, another Allocation global written through setVar.
     */
    private final static int mExportVarIdx_helperWeights = 7;
    private android.renderscript.Allocation mExportVar_helperWeights;
    public synchronized void set_helperWeights(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_helperWeights, v);
        mExportVar_helperWeights = v;
    }

    public android.renderscript.Allocation get_helperWeights() {
        return mExportVar_helperWeights;
    }

    public Script.FieldID getFieldID_helperWeights() {
        return createFieldID(mExportVarIdx_helperWeights, null);
    }

    /**
     * Slot 8, outAllocation.
     */
    private final static int mExportVarIdx_outAllocation = 8;
    private android.renderscript.Allocation mExportVar_outAllocation;
    public synchronized void set_outAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_outAllocation, v);
        mExportVar_outAllocation = v;
    }

    public android.renderscript.Allocation get_outAllocation() {
        return mExportVar_outAllocation;
    }

    public Script.FieldID getFieldID_outAllocation() {
        return createFieldID(mExportVarIdx_outAllocation, null);
    }

    /**
     * Slot 9, hsvAllocation.
     */
    private final static int mExportVarIdx_hsvAllocation = 9;
    private android.renderscript.Allocation mExportVar_hsvAllocation;
    public synchronized void set_hsvAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_hsvAllocation, v);
        mExportVar_hsvAllocation = v;
    }

    public android.renderscript.Allocation get_hsvAllocation() {
        return mExportVar_hsvAllocation;
    }

    public Script.FieldID getFieldID_hsvAllocation() {
        return createFieldID(mExportVarIdx_hsvAllocation, null);
    }

    /**
     * Slots 10 to 14 hold stackAllocation, vistedAllocation, finalVisited, trackPixelAllocation
     * and trackingBack, all set the same way.
     */
    private final static int mExportVarIdx_stackAllocation = 10;
    private android.renderscript.Allocation mExportVar_stackAllocation;
    public synchronized void set_stackAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_stackAllocation, v);
        mExportVar_stackAllocation = v;
    }

    public android.renderscript.Allocation get_stackAllocation() {
        return mExportVar_stackAllocation;
    }

    public Script.FieldID getFieldID_stackAllocation() {
        return createFieldID(mExportVarIdx_stackAllocation, null);
    }

    /**
     * Slot 11, vistedAllocation, spelled as the script exports it; the setter name must match.
     */
    private final static int mExportVarIdx_vistedAllocation = 11;
    private android.renderscript.Allocation mExportVar_vistedAllocation;
    public synchronized void set_vistedAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_vistedAllocation, v);
        mExportVar_vistedAllocation = v;
    }

    public android.renderscript.Allocation get_vistedAllocation() {
        return mExportVar_vistedAllocation;
    }

    public Script.FieldID getFieldID_vistedAllocation() {
        return createFieldID(mExportVarIdx_vistedAllocation, null);
    }

    /**
     * Slot 12, finalVisited.
     */
    private final static int mExportVarIdx_finalVisited = 12;
    private android.renderscript.Allocation mExportVar_finalVisited;
    public synchronized void set_finalVisited(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_finalVisited, v);
        mExportVar_finalVisited = v;
    }

    public android.renderscript.Allocation get_finalVisited() {
        return mExportVar_finalVisited;
    }

    public Script.FieldID getFieldID_finalVisited() {
        return createFieldID(mExportVarIdx_finalVisited, null);
    }

    /**
     * Slot 13, trackPixelAllocation.
     */
    private final static int mExportVarIdx_trackPixelAllocation = 13;
    private android.renderscript.Allocation mExportVar_trackPixelAllocation;
    public synchronized void set_trackPixelAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_trackPixelAllocation, v);
        mExportVar_trackPixelAllocation = v;
    }

    public android.renderscript.Allocation get_trackPixelAllocation() {
        return mExportVar_trackPixelAllocation;
    }

    public Script.FieldID getFieldID_trackPixelAllocation() {
        return createFieldID(mExportVarIdx_trackPixelAllocation, null);
    }

    /**
     * Slot 14, trackingBack.
     */
    private final static int mExportVarIdx_trackingBack = 14;
    private android.renderscript.Allocation mExportVar_trackingBack;
    public synchronized void set_trackingBack(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_trackingBack, v);
        mExportVar_trackingBack = v;
    }

    public android.renderscript.Allocation get_trackingBack() {
        return mExportVar_trackingBack;
    }

    public Script.FieldID getFieldID_trackingBack() {
        return createFieldID(mExportVarIdx_trackingBack, null);
    }

    /**
     * Slot 15 holds a handle to another Script object rather than an allocation. setVar has a
     * Script overload that passes that script's handle.
     */
    private final static int mExportVarIdx_sobelScript = 15;
    private android.renderscript.Script mExportVar_sobelScript;
    /**
     * Stores the script reference after sending it. The mirror holds the same object the caller
     * passed in.
     */
    public synchronized void set_sobelScript(android.renderscript.Script v) {
        setVar(mExportVarIdx_sobelScript, v);
        mExportVar_sobelScript = v;
    }

    public android.renderscript.Script get_sobelScript() {
        return mExportVar_sobelScript;
    }

    public Script.FieldID getFieldID_sobelScript() {
        return createFieldID(mExportVarIdx_sobelScript, null);
    }

    /**
     * Slots 16 and 17 are plain 32-bit ints; setVar(int, int) packs each directly without a
     * FieldPacker.
     */
    private final static int mExportVarIdx_pointX = 16;
    private int mExportVar_pointX;
    public synchronized void set_pointX(int v) {
        setVar(mExportVarIdx_pointX, v);
        mExportVar_pointX = v;
    }

    public int get_pointX() {
        return mExportVar_pointX;
    }

    public Script.FieldID getFieldID_pointX() {
        return createFieldID(mExportVarIdx_pointX, null);
    }

    private final static int mExportVarIdx_pointY = 17;
    private int mExportVar_pointY;
    public synchronized void set_pointY(int v) {
        setVar(mExportVarIdx_pointY, v);
        mExportVar_pointY = v;
    }

    public int get_pointY() {
        return mExportVar_pointY;
    }

    public Script.FieldID getFieldID_pointY() {
        return createFieldID(mExportVarIdx_pointY, null);
    }

    /**
     * Slot 18 is a pointer global. It is attached with bindAllocation rather than setVar, so this
     * class has no FieldID getter for it.
     */
    private final static int mExportVarIdx_gOutPixels = 18;
    private android.renderscript.Allocation mExportVar_gOutPixels;
    /**
     * Records the allocation, then binds it to the pointer slot. Unlike the set_ methods, this one
     * is not synchronized. Passing null unbinds the slot.
     */
    public void bind_gOutPixels(android.renderscript.Allocation v) {
        mExportVar_gOutPixels = v;
        if (v == null) bindAllocation(null, mExportVarIdx_gOutPixels);
        else bindAllocation(v, mExportVarIdx_gOutPixels);
    }

    /**
     * Returns the last allocation bound through bind_gOutPixels, or null.
     */
    public android.renderscript.Allocation get_gOutPixels() {
        return mExportVar_gOutPixels;
    }

    /**
     * Slot 19, a second pointer global, attached with bindAllocation in the same way as
     * gOutPixels.
     */
    private final static int mExportVarIdx_intialProgressAllocation = 19;
    private android.renderscript.Allocation mExportVar_intialProgressAllocation;
    /**
     * Records and binds the allocation in one step. A null argument detaches whatever was bound.
     */
    public void bind_intialProgressAllocation(android.renderscript.Allocation v) {
        mExportVar_intialProgressAllocation = v;
        if (v == null) bindAllocation(null, mExportVarIdx_intialProgressAllocation);
        else bindAllocation(v, mExportVarIdx_intialProgressAllocation);
    }

    public android.renderscript.Allocation get_intialProgressAllocation() {
        return mExportVar_intialProgressAllocation;
    }

    /**
     * Slots 20 to 22 hold four-component unsigned-byte vectors. Java has no unsigned byte, so each
     * value travels as a Short4 whose components are packed as bytes.
     */
    private final static int mExportVarIdx_surfaceColor = 20;
    private android.renderscript.Short4 mExportVar_surfaceColor;
    /**
     * The mirror takes v before packing, so the getter returns v even if packing rejects it. The
     * mirror holds the caller's reference, so changing v afterwards changes what the getter
     * reports but not the script.
     */
    public synchronized void set_surfaceColor(android.renderscript.Short4 v) {
        mExportVar_surfaceColor = v;
        // Four bytes, one per component. For example, Short4(255, 128, 0, 255) packs as bytes FF
        // 80 00 FF. FieldPacker.addU8 rejects components outside 0 to 255.
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        // Dimension array of one element with value 1: the global is a single vector, not an array
        // of them.
        int[] __dimArr = new int[1];
        __dimArr[0] = 1;
        // The element U8_4 and the dimensions go with the bytes so the runtime can match them to
        // the global's declared type.
        setVar(mExportVarIdx_surfaceColor, fp, __U8_4, __dimArr);
    }

    public android.renderscript.Short4 get_surfaceColor() {
        return mExportVar_surfaceColor;
    }

    public Script.FieldID getFieldID_surfaceColor() {
        return createFieldID(mExportVarIdx_surfaceColor, null);
    }

    /**
     * Slot 21, color2, packed exactly like surfaceColor: four components as unsigned bytes.
     */
    private final static int mExportVarIdx_color2 = 21;
    private android.renderscript.Short4 mExportVar_color2;
    public synchronized void set_color2(android.renderscript.Short4 v) {
        mExportVar_color2 = v;
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        int[] __dimArr = new int[1];
        __dimArr[0] = 1;
        setVar(mExportVarIdx_color2, fp, __U8_4, __dimArr);
    }

    public android.renderscript.Short4 get_color2() {
        return mExportVar_color2;
    }

    public Script.FieldID getFieldID_color2() {
        return createFieldID(mExportVarIdx_color2, null);
    }

    /**
     * Slot 22, seedColor, also a four-byte colour vector.
     */
    private final static int mExportVarIdx_seedColor = 22;
    private android.renderscript.Short4 mExportVar_seedColor;
    /**
     * Same sequence as set_surfaceColor: mirror first, then a four-byte packer, then a typed write
     * with a single-element dimension.
     */
    public synchronized void set_seedColor(android.renderscript.Short4 v) {
        mExportVar_seedColor = v;
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        int[] __dimArr = new int[1];
        __dimArr[0] = 1;
        setVar(mExportVarIdx_seedColor, fp, __U8_4, __dimArr);
    }

    public android.renderscript.Short4 get_seedColor() {
        return mExportVar_seedColor;
    }

    public Script.FieldID getFieldID_seedColor() {
        return createFieldID(mExportVarIdx_seedColor, null);
    }

    /**
     * Slots 23 to 30 are ints sent with setVar(int, int). Their mirrors were given start values in
     * the constructor, except w and h, which start at 0 by Java default.
     */
    private final static int mExportVarIdx_count = 23;
    private int mExportVar_count;
    public synchronized void set_count(int v) {
        setVar(mExportVarIdx_count, v);
        mExportVar_count = v;
    }

    public int get_count() {
        return mExportVar_count;
    }

    public Script.FieldID getFieldID_count() {
        return createFieldID(mExportVarIdx_count, null);
    }

    /**
     * Slot 24, w. Slot 25, h, follows. Both are plain ints with no range check on the Java side.
     */
    private final static int mExportVarIdx_w = 24;
    private int mExportVar_w;
    public synchronized void set_w(int v) {
        setVar(mExportVarIdx_w, v);
        mExportVar_w = v;
    }

    public int get_w() {
        return mExportVar_w;
    }

    public Script.FieldID getFieldID_w() {
        return createFieldID(mExportVarIdx_w, null);
    }

    /**
     * Slot 25, h.
     */
    private final static int mExportVarIdx_h = 25;
    private int mExportVar_h;
    public synchronized void set_h(int v) {
        setVar(mExportVarIdx_h, v);
        mExportVar_h = v;
    }

    public int get_h() {
        return mExportVar_h;
    }

    public Script.FieldID getFieldID_h() {
        return createFieldID(mExportVarIdx_h, null);
    }

    /**
     * Slot 26, threshold. The mirror starts at 0 but the script is not told that value until
     * set_threshold runs.
     */
    private final static int mExportVarIdx_threshold = 26;
    private int mExportVar_threshold;
    public synchronized void set_threshold(int v) {
        setVar(mExportVarIdx_threshold, v);
        mExportVar_threshold = v;
    }

    public int get_threshold() {
        return mExportVar_threshold;
    }

    public Script.FieldID getFieldID_threshold() {
        return createFieldID(mExportVarIdx_threshold, null);
    }

    /**
     * Slot 27, stackIndex. The Java mirror starts at -1. If the script changes this global itself,
     * get_stackIndex does not see the change.
     */
    private final static int mExportVarIdx_stackIndex = 27;
    private int mExportVar_stackIndex;
    public synchronized void set_stackIndex(int v) {
        setVar(mExportVarIdx_stackIndex, v);
        mExportVar_stackIndex = v;
    }

    public int get_stackIndex() {
        return mExportVar_stackIndex;
    }

    public Script.FieldID getFieldID_stackIndex() {
        return createFieldID(mExportVarIdx_stackIndex, null);
    }

    /**
     * Slot 28, rearIndex, with a -1 start value in the mirror only.
     */
    private final static int mExportVarIdx_rearIndex = 28;
    private int mExportVar_rearIndex;
    public synchronized void set_rearIndex(int v) {
        setVar(mExportVarIdx_rearIndex, v);
        mExportVar_rearIndex = v;
    }

    public int get_rearIndex() {
        return mExportVar_rearIndex;
    }

    public Script.FieldID getFieldID_rearIndex() {
        return createFieldID(mExportVarIdx_rearIndex, null);
    }

    /**
     * Slot 29, frontIndex, with a -1 start value in the mirror only.
     */
    private final static int mExportVarIdx_frontIndex = 29;
    private int mExportVar_frontIndex;
    public synchronized void set_frontIndex(int v) {
        setVar(mExportVarIdx_frontIndex, v);
        mExportVar_frontIndex = v;
    }

    public int get_frontIndex() {
        return mExportVar_frontIndex;
    }

    public Script.FieldID getFieldID_frontIndex() {
        return createFieldID(mExportVarIdx_frontIndex, null);
    }

    /**
     * Slot 30, totalStackSize.
     */
    private final static int mExportVarIdx_totalStackSize = 30;
    private int mExportVar_totalStackSize;
    public synchronized void set_totalStackSize(int v) {
        setVar(mExportVarIdx_totalStackSize, v);
        mExportVar_totalStackSize = v;
    }

    public int get_totalStackSize() {
        return mExportVar_totalStackSize;
    }

    public Script.FieldID getFieldID_totalStackSize() {
        return createFieldID(mExportVarIdx_totalStackSize, null);
    }

    /**
     * Slot 31, a three-int vector.
     */
    private final static int mExportVarIdx_currentPixel = 31;
    private android.renderscript.Int3 mExportVar_currentPixel;
    public synchronized void set_currentPixel(android.renderscript.Int3 v) {
        mExportVar_currentPixel = v;
        // The buffer is 16 bytes, the padded size of a three-component 32-bit vector. addI32(Int3)
        // fills the first 12 with x, y and z.
        FieldPacker fp = new FieldPacker(16);
        fp.addI32(v);
        int[] __dimArr = new int[1];
        __dimArr[0] = 1;
        // The write is typed as I32_3 with a single-element dimension. The mirror was already set
        // to v above, before packing.
        setVar(mExportVarIdx_currentPixel, fp, __I32_3, __dimArr);
    }

    public android.renderscript.Int3 get_currentPixel() {
        return mExportVar_currentPixel;
    }

    public Script.FieldID getFieldID_currentPixel() {
        return createFieldID(mExportVarIdx_currentPixel, null);
    }

    /**
     * Slot 32, a two-float vector. The mirror begins as the zeroed Float2 created in the
     * constructor.
     */
    private final static int mExportVarIdx_currentSeedWegiht = 32;
    private Float2 mExportVar_currentSeedWegiht;
    public synchronized void set_currentSeedWegiht(Float2 v) {
        mExportVar_currentSeedWegiht = v;
        // Eight bytes: x then y as 32-bit floats. For example, Float2(0.5f, 2f) packs as two
        // four-byte floats, 0.5 then 2.0.
        FieldPacker fp = new FieldPacker(8);
        fp.addF32(v);
        int[] __dimArr = new int[1];
        __dimArr[0] = 1;
        setVar(mExportVarIdx_currentSeedWegiht, fp, __F32_2, __dimArr);
    }

    public Float2 get_currentSeedWegiht() {
        return mExportVar_currentSeedWegiht;
    }

    public Script.FieldID getFieldID_currentSeedWegiht() {
        return createFieldID(mExportVarIdx_currentSeedWegiht, null);
    }

    /**
     * Slot 33, a scalar float sent with setVar(int, float).
     */
    private final static int mExportVarIdx_currentMaxSeedValue = 33;
    private float mExportVar_currentMaxSeedValue;
    public synchronized void set_currentMaxSeedValue(float v) {
        setVar(mExportVarIdx_currentMaxSeedValue, v);
        mExportVar_currentMaxSeedValue = v;
    }

    public float get_currentMaxSeedValue() {
        return mExportVar_currentMaxSeedValue;
    }

    public Script.FieldID getFieldID_currentMaxSeedValue() {
        return createFieldID(mExportVarIdx_currentMaxSeedValue, null);
    }

    /**
     * Slot 34, minRange. Its mirror starts at the largest finite float. Slot 35, maxRange, starts
     * at 0.0f.
     */
    private final static int mExportVarIdx_minRange = 34;
    private float mExportVar_minRange;
    public synchronized void set_minRange(float v) {
        setVar(mExportVarIdx_minRange, v);
        mExportVar_minRange = v;
    }

    public float get_minRange() {
        return mExportVar_minRange;
    }

    public Script.FieldID getFieldID_minRange() {
        return createFieldID(mExportVarIdx_minRange, null);
    }

    /**
     * Slot 35, maxRange.
     */
    private final static int mExportVarIdx_maxRange = 35;
    private float mExportVar_maxRange;
    public synchronized void set_maxRange(float v) {
        setVar(mExportVarIdx_maxRange, v);
        mExportVar_maxRange = v;
    }

    public float get_maxRange() {
        return mExportVar_maxRange;
    }

    public Script.FieldID getFieldID_maxRange() {
        return createFieldID(mExportVarIdx_maxRange, null);
    }

    /**
     * Slots 36 to 39 are ints minX, maxX, minY and maxY. Their mirrors all start at 0 and are
     * never updated from the script side.
     */
    private final static int mExportVarIdx_minX = 36;
    private int mExportVar_minX;
    public synchronized void set_minX(int v) {
        setVar(mExportVarIdx_minX, v);
        mExportVar_minX = v;
    }

    public int get_minX() {
        return mExportVar_minX;
    }

    public Script.FieldID getFieldID_minX() {
        return createFieldID(mExportVarIdx_minX, null);
    }

    /**
     * Slot 37, maxX.
     */
    private final static int mExportVarIdx_maxX = 37;
    private int mExportVar_maxX;
    public synchronized void set_maxX(int v) {
        setVar(mExportVarIdx_maxX, v);
        mExportVar_maxX = v;
    }

    public int get_maxX() {
        return mExportVar_maxX;
    }

    public Script.FieldID getFieldID_maxX() {
        return createFieldID(mExportVarIdx_maxX, null);
    }

    /**
     * Slot 38, minY.
     */
    private final static int mExportVarIdx_minY = 38;
    private int mExportVar_minY;
    public synchronized void set_minY(int v) {
        setVar(mExportVarIdx_minY, v);
        mExportVar_minY = v;
    }

    public int get_minY() {
        return mExportVar_minY;
    }

    public Script.FieldID getFieldID_minY() {
        return createFieldID(mExportVarIdx_minY, null);
    }

    /**
     * Slot 39, maxY.
     */
    private final static int mExportVarIdx_maxY = 39;
    private int mExportVar_maxY;
    public synchronized void set_maxY(int v) {
        setVar(mExportVarIdx_maxY, v);
        mExportVar_maxY = v;
    }

    public int get_maxY() {
        return mExportVar_maxY;
    }

    public Script.FieldID getFieldID_maxY() {
        return createFieldID(mExportVarIdx_maxY, null);
    }

    /**
     * Slot 40, seekValue, a float. The invokable computeSeekvalue does not update this mirror.
     */
    private final static int mExportVarIdx_seekValue = 40;
    private float mExportVar_seekValue;
    public synchronized void set_seekValue(float v) {
        setVar(mExportVarIdx_seekValue, v);
        mExportVar_seekValue = v;
    }

    public float get_seekValue() {
        return mExportVar_seekValue;
    }

    public Script.FieldID getFieldID_seekValue() {
        return createFieldID(mExportVarIdx_seekValue, null);
    }

    /**
     * Slot 41, a four-float vector.
     */
    private final static int mExportVarIdx_colorHSL = 41;
    private android.renderscript.Float4 mExportVar_colorHSL;
    public synchronized void set_colorHSL(android.renderscript.Float4 v) {
        mExportVar_colorHSL = v;
        // Sixteen bytes, four 32-bit floats in x, y, z, w order, written with element F32_4 and a
        // single-element dimension.
        FieldPacker fp = new FieldPacker(16);
        fp.addF32(v);
        int[] __dimArr = new int[1];
        __dimArr[0] = 1;
        setVar(mExportVarIdx_colorHSL, fp, __F32_4, __dimArr);
    }

    public android.renderscript.Float4 get_colorHSL() {
        return mExportVar_colorHSL;
    }

    public Script.FieldID getFieldID_colorHSL() {
        return createFieldID(mExportVarIdx_colorHSL, null);
    }

    /**
     * Slot 42, brightingValue. Slot 45, brightnessValue, is a separate int global.
     */
    private final static int mExportVarIdx_brightingValue = 42;
    private int mExportVar_brightingValue;
    public synchronized void set_brightingValue(int v) {
        setVar(mExportVarIdx_brightingValue, v);
        mExportVar_brightingValue = v;
    }

    public int get_brightingValue() {
        return mExportVar_brightingValue;
    }

    public Script.FieldID getFieldID_brightingValue() {
        return createFieldID(mExportVarIdx_brightingValue, null);
    }

    /**
     * Slot 43, setflag.
     */
    private final static int mExportVarIdx_setflag = 43;
    private int mExportVar_setflag;
    public synchronized void set_setflag(int v) {
        setVar(mExportVarIdx_setflag, v);
        mExportVar_setflag = v;
    }

    public int get_setflag() {
        return mExportVar_setflag;
    }

    public Script.FieldID getFieldID_setflag() {
        return createFieldID(mExportVarIdx_setflag, null);
    }

    /**
     * Slot 44 holds an unsigned 32-bit int. Java int cannot carry the full range, so the value is
     * kept in a long.
     */
    private final static int mExportVarIdx_zDimension = 44;
    private long mExportVar_zDimension;
    /**
     * Synchronized matters more here than elsewhere because all calls share one FieldPacker held
     * in a field.
     */
    public synchronized void set_zDimension(long v) {
        // The shared packer is created on the first call and reset on later ones, so each write
        // starts at byte 0 and sends exactly four bytes.
        if (__rs_fp_U32!= null) {
            __rs_fp_U32.reset();
        } else {
            __rs_fp_U32= new FieldPacker(4);
        }
        // addU32 rejects values below 0 or above 4294967295. In that case the exception leaves
        // both the script and the mirror unchanged.
        __rs_fp_U32.addU32((long) v);
        // This untyped setVar overload sends only the packed bytes, without an Element or
        // dimensions.
        setVar(mExportVarIdx_zDimension, __rs_fp_U32);
        mExportVar_zDimension = v;
    }

    public long get_zDimension() {
        return mExportVar_zDimension;
    }

    public Script.FieldID getFieldID_zDimension() {
        return createFieldID(mExportVarIdx_zDimension, null);
    }

    /**
     * Slot 45, brightnessValue.
     */
    private final static int mExportVarIdx_brightnessValue = 45;
    private int mExportVar_brightnessValue;
    public synchronized void set_brightnessValue(int v) {
        setVar(mExportVarIdx_brightnessValue, v);
        mExportVar_brightnessValue = v;
    }

    public int get_brightnessValue() {
        return mExportVar_brightnessValue;
    }

    public Script.FieldID getFieldID_brightnessValue() {
        return createFieldID(mExportVarIdx_brightnessValue, null);
    }

    /**
     * Slot 46, newGrayAllocation, the last exported global.
     */
    private final static int mExportVarIdx_newGrayAllocation = 46;
    private android.renderscript.Allocation mExportVar_newGrayAllocation;
    public synchronized void set_newGrayAllocation(android.renderscript.Allocation v) {
        setVar(mExportVarIdx_newGrayAllocation, v);
        mExportVar_newGrayAllocation = v;
    }

    public android.renderscript.Allocation get_newGrayAllocation() {
        return mExportVar_newGrayAllocation;
    }

    public Script.FieldID getFieldID_newGrayAllocation() {
        return createFieldID(mExportVarIdx_newGrayAllocation, null);
    }

    /**
     * Invokable function indexes have their own numbering from 0, separate from the global slots
     * and from the kernel indexes.
     */
    private final static int mExportFuncIdx_setDefaultBrightness = 0;
    /**
     * Queues a call to the script function with no arguments on the RenderScript context.
     */
    public void invoke_setDefaultBrightness() {
        invoke(mExportFuncIdx_setDefaultBrightness);
    }

    private final static int mExportFuncIdx_newBlend = 1;
    /**
     * Arguments go in one 12-byte buffer: x, then y as 32-bit ints, then four colour bytes. The
     * colour components must each be in 0 to 255.
     */
    public void invoke_newBlend(int x, int y, android.renderscript.Short4 color) {
        FieldPacker newBlend_fp = new FieldPacker(12);
        newBlend_fp.addI32(x);
        newBlend_fp.addI32(y);
        // The colour fills the last four bytes. For example, x=10, y=20 and colour (0, 0, 255,
        // 255) pack as two ints followed by bytes 00 00 FF FF.
        newBlend_fp.addU8(color);
        invoke(mExportFuncIdx_newBlend, newBlend_fp);
    }

    private final static int mExportFuncIdx_computeSeekvalue = 2;
    /**
     * Queues computeSeekvalue with no arguments. Any result must be read through script memory,
     * because this mirror-based class does not read globals back.
     */
    public void invoke_computeSeekvalue() {
        invoke(mExportFuncIdx_computeSeekvalue);
    }

    private final static int mExportFuncIdx_enqueue = 3;
    /**
     * Packs three 32-bit ints, x, y and gCurrentColor, into 12 bytes in that order before queuing
     * the call.
     */
    public void invoke_enqueue(int x, int y, int gCurrentColor) {
        FieldPacker enqueue_fp = new FieldPacker(12);
        enqueue_fp.addI32(x);
        enqueue_fp.addI32(y);
        enqueue_fp.addI32(gCurrentColor);
        invoke(mExportFuncIdx_enqueue, enqueue_fp);
    }

    private final static int mExportFuncIdx_pushIntoStack = 4;
    /**
     * Same 12-byte layout as invoke_enqueue, sent to a different function index.
     */
    public void invoke_pushIntoStack(int x, int y, int gCurrentColor) {
        FieldPacker pushIntoStack_fp = new FieldPacker(12);
        pushIntoStack_fp.addI32(x);
        pushIntoStack_fp.addI32(y);
        pushIntoStack_fp.addI32(gCurrentColor);
        invoke(mExportFuncIdx_pushIntoStack, pushIntoStack_fp);
    }

    private final static int mExportFuncIdx_compute = 5;
    /**
     * Queues compute with no arguments.
     */
    public void invoke_compute() {
        invoke(mExportFuncIdx_compute);
    }

    private final static int mExportFuncIdx_drawPoint = 6;
    /**
     * The two coordinates are sent as unsigned 32-bit values, so each long must lie in 0 to
     * 4294967295 or addU32 throws before the call is queued.
     */
    public void invoke_drawPoint(long pointx, long pointy) {
        FieldPacker drawPoint_fp = new FieldPacker(8);
        // x is packed before y; the script reads the eight bytes in that order.
        drawPoint_fp.addU32(pointx);
        drawPoint_fp.addU32(pointy);
        invoke(mExportFuncIdx_drawPoint, drawPoint_fp);
    }

    private final static int mExportFuncIdx_invokeTracking = 7;
    /**
     * Queues invokeTracking with no arguments.
     */
    public void invoke_invokeTracking() {
        invoke(mExportFuncIdx_invokeTracking);
    }

    /**
     * Kernel indexes count from 0 separately from globals and functions. forEach and
     * createKernelID select the kernel by this number.
     */
    private final static int mExportForEachIdx_root = 0;
    public Script.KernelID getKernelID_root() {
        // Returns a KernelID so this kernel can be placed in a script group. The numeric argument
        // is passed through unchanged.
        return createKernelID(mExportForEachIdx_root, 57, null, null);
    }

    /**
     * Convenience overload: null launch options mean the kernel covers the whole input allocation.
     */
    public void forEach_root(android.renderscript.Allocation ain) {
        forEach_root(ain, null);
    }

    /**
     * Single-allocation kernel: no output allocation is passed, so the launch has no output
     * allocation. Calling with a null ain throws NullPointerException at getType.
     */
    public void forEach_root(android.renderscript.Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_root, ain, null, null, sc);
    }

    /**
     * getLightness also takes one U8_4 input and no output.
     */
    private final static int mExportForEachIdx_getLightness = 1;
    public Script.KernelID getKernelID_getLightness() {
        return createKernelID(mExportForEachIdx_getLightness, 33, null, null);
    }

    /**
     * Runs getLightness over the whole input; it delegates to the overload below with null
     * options.
     */
    public void forEach_getLightness(android.renderscript.Allocation ain) {
        forEach_getLightness(ain, null);
    }

    public void forEach_getLightness(android.renderscript.Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_getLightness, ain, null, null, sc);
    }

    /**
     * newGreyScale is the only kernel here that turns four-byte cells into one byte per cell.
     */
    private final static int mExportForEachIdx_newGreyScale = 2;
    public Script.KernelID getKernelID_newGreyScale() {
        return createKernelID(mExportForEachIdx_newGreyScale, 35, null, null);
    }

    public void forEach_newGreyScale(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_newGreyScale(ain, aout, null);
    }

    /**
     * Checks run in order: input element, output element, then shape, so a wrong element is
     * reported before a size mismatch.
     */
    public void forEach_newGreyScale(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        // Input and output must agree on cell count, X, Y and Z sizes, faces and mipmaps. For
        // example, a 640x480 input with a 640x479 output fails on Y and throws before launch.
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // Both allocations go to the launch. The null argument is for the unused user data.
        forEach(mExportForEachIdx_newGreyScale, ain, aout, null, sc);
    }

    /**
     * compueteGrayScale keeps four bytes per cell on both sides, unlike newGreyScale.
     */
    private final static int mExportForEachIdx_compueteGrayScale = 3;
    public Script.KernelID getKernelID_compueteGrayScale() {
        return createKernelID(mExportForEachIdx_compueteGrayScale, 59, null, null);
    }

    public void forEach_compueteGrayScale(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_compueteGrayScale(ain, aout, null);
    }

    /**
     * Same three checks as newGreyScale, with U8_4 required on both sides.
     */
    public void forEach_compueteGrayScale(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_compueteGrayScale, ain, aout, null, sc);
    }

    /**
     * computerSoble, U8_4 in and U8_4 out, with the same shape rules.
     */
    private final static int mExportForEachIdx_computerSoble = 4;
    public Script.KernelID getKernelID_computerSoble() {
        return createKernelID(mExportForEachIdx_computerSoble, 59, null, null);
    }

    public void forEach_computerSoble(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_computerSoble(ain, aout, null);
    }

    /**
     * Type checks come first, then the six-way shape comparison, then the queued launch.
     */
    public void forEach_computerSoble(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_computerSoble, ain, aout, null, sc);
    }

    /**
     * computeThreshoild, U8_4 on both sides.
     */
    private final static int mExportForEachIdx_computeThreshoild = 5;
    public Script.KernelID getKernelID_computeThreshoild() {
        return createKernelID(mExportForEachIdx_computeThreshoild, 59, null, null);
    }

    public void forEach_computeThreshoild(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_computeThreshoild(ain, aout, null);
    }

    public void forEach_computeThreshoild(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_computeThreshoild, ain, aout, null, sc);
    }

    /**
     * runThreshold works on 32-bit signed int cells rather than colour bytes.
     */
    private final static int mExportForEachIdx_runThreshold = 6;
    public Script.KernelID getKernelID_runThreshold() {
        return createKernelID(mExportForEachIdx_runThreshold, 35, null, null);
    }

    public void forEach_runThreshold(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_runThreshold(ain, aout, null);
    }

    /**
     * Both allocations must hold I32 elements and have the same shape; a colour allocation passed
     * here throws.
     */
    public void forEach_runThreshold(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_runThreshold, ain, aout, null, sc);
    }

    /**
     * converToWeight turns four-byte cells into two-float cells of the same shape.
     */
    private final static int mExportForEachIdx_converToWeight = 7;
    public Script.KernelID getKernelID_converToWeight() {
        return createKernelID(mExportForEachIdx_converToWeight, 59, null, null);
    }

    public void forEach_converToWeight(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_converToWeight(ain, aout, null);
    }

    /**
     * The U8_4 input and F32_2 output are checked separately, then compared in size.
     */
    public void forEach_converToWeight(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32_2)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_converToWeight, ain, aout, null, sc);
    }

    /**
     * runColorThreshold reverses the converToWeight element pair: two floats in, four bytes out.
     */
    private final static int mExportForEachIdx_runColorThreshold = 8;
    public Script.KernelID getKernelID_runColorThreshold() {
        return createKernelID(mExportForEachIdx_runColorThreshold, 59, null, null);
    }

    public void forEach_runColorThreshold(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_runColorThreshold(ain, aout, null);
    }

    /**
     * Checks run in the same order as the other paired kernels.
     */
    public void forEach_runColorThreshold(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__F32_2)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_runColorThreshold, ain, aout, null, sc);
    }

    /**
     * The hsv kernel, U8_4 on both sides.
     */
    private final static int mExportForEachIdx_hsv = 9;
    public Script.KernelID getKernelID_hsv() {
        return createKernelID(mExportForEachIdx_hsv, 35, null, null);
    }

    public void forEach_hsv(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_hsv(ain, aout, null);
    }

    /**
     * Rejects mismatched element types and shapes before queuing.
     */
    public void forEach_hsv(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_hsv, ain, aout, null, sc);
    }

    /**
     * The brightness kernel, U8_4 on both sides. The int globals brightingValue and
     * brightnessValue are set separately through their own setters.
     */
    private final static int mExportForEachIdx_brightness = 10;
    public Script.KernelID getKernelID_brightness() {
        return createKernelID(mExportForEachIdx_brightness, 59, null, null);
    }

    public void forEach_brightness(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_brightness(ain, aout, null);
    }

    /**
     * Same checks as the other U8_4-to-U8_4 kernels.
     */
    public void forEach_brightness(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_brightness, ain, aout, null, sc);
    }

    /**
     * paintBrush, U8_4 to U8_4.
     */
    private final static int mExportForEachIdx_paintBrush = 11;
    public Script.KernelID getKernelID_paintBrush() {
        return createKernelID(mExportForEachIdx_paintBrush, 59, null, null);
    }

    public void forEach_paintBrush(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_paintBrush(ain, aout, null);
    }

    /**
     * The in and out allocations must match in every dimension as well as in element type.
     */
    public void forEach_paintBrush(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_paintBrush, ain, aout, null, sc);
    }

    /**
     * paintEraser, U8_4 to U8_4, checked like paintBrush.
     */
    private final static int mExportForEachIdx_paintEraser = 12;
    public Script.KernelID getKernelID_paintEraser() {
        return createKernelID(mExportForEachIdx_paintEraser, 59, null, null);
    }

    public void forEach_paintEraser(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_paintEraser(ain, aout, null);
    }

    /**
     * Type checks, then the shape check, then the launch.
     */
    public void forEach_paintEraser(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_paintEraser, ain, aout, null, sc);
    }

    /**
     * copyOperation takes only a U8_4 input, with no output allocation.
     */
    private final static int mExportForEachIdx_copyOperation = 13;
    public Script.KernelID getKernelID_copyOperation() {
        return createKernelID(mExportForEachIdx_copyOperation, 57, null, null);
    }

    public void forEach_copyOperation(android.renderscript.Allocation ain) {
        forEach_copyOperation(ain, null);
    }

    /**
     * Null options cover the whole allocation; passing LaunchOptions limits the range of cells the
     * kernel visits.
     */
    public void forEach_copyOperation(android.renderscript.Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_copyOperation, ain, null, null, sc);
    }

    /**
     * undoTester, U8_4 to U8_4.
     */
    private final static int mExportForEachIdx_undoTester = 14;
    public Script.KernelID getKernelID_undoTester() {
        return createKernelID(mExportForEachIdx_undoTester, 59, null, null);
    }

    public void forEach_undoTester(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_undoTester(ain, aout, null);
    }

    /**
     * Same validation sequence as the other paired colour kernels.
     */
    public void forEach_undoTester(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_undoTester, ain, aout, null, sc);
    }

    /**
     * trackFinalVistedPixels takes one I32 input and no output.
     */
    private final static int mExportForEachIdx_trackFinalVistedPixels = 15;
    public Script.KernelID getKernelID_trackFinalVistedPixels() {
        return createKernelID(mExportForEachIdx_trackFinalVistedPixels, 57, null, null);
    }

    public void forEach_trackFinalVistedPixels(android.renderscript.Allocation ain) {
        forEach_trackFinalVistedPixels(ain, null);
    }

    /**
     * Only the input element is checked; with no output there is no shape comparison.
     */
    public void forEach_trackFinalVistedPixels(android.renderscript.Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        forEach(mExportForEachIdx_trackFinalVistedPixels, ain, null, null, sc);
    }

    /**
     * reSetFinalVistedPixels has the same single I32 input and no output.
     */
    private final static int mExportForEachIdx_reSetFinalVistedPixels = 16;
    public Script.KernelID getKernelID_reSetFinalVistedPixels() {
        return createKernelID(mExportForEachIdx_reSetFinalVistedPixels, 57, null, null);
    }

    public void forEach_reSetFinalVistedPixels(android.renderscript.Allocation ain) {
        forEach_reSetFinalVistedPixels(ain, null);
    }

    /**
     * Validates the element type, then queues the launch.
     */
    public void forEach_reSetFinalVistedPixels(android.renderscript.Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        forEach(mExportForEachIdx_reSetFinalVistedPixels, ain, null, null, sc);
    }

    /**
     * replaceColor, U8_4 to U8_4.
     */
    private final static int mExportForEachIdx_replaceColor = 17;
    public Script.KernelID getKernelID_replaceColor() {
        return createKernelID(mExportForEachIdx_replaceColor, 59, null, null);
    }

    public void forEach_replaceColor(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_replaceColor(ain, aout, null);
    }

    /**
     * Element and shape checks match the other colour kernels.
     */
    public void forEach_replaceColor(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_replaceColor, ain, aout, null, sc);
    }

    /**
     * root1 is the last kernel, index 18, working on I32 cells on both sides.
     */
    private final static int mExportForEachIdx_root1 = 18;
    public Script.KernelID getKernelID_root1() {
        return createKernelID(mExportForEachIdx_root1, 3, null, null);
    }

    public void forEach_root1(android.renderscript.Allocation ain, android.renderscript.Allocation aout) {
        forEach_root1(ain, aout, null);
    }

    /**
     * Both allocations must be I32 and shaped alike, as for runThreshold.
     */
    public void forEach_root1(android.renderscript.Allocation ain, android.renderscript.Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type ain_type = ain.getType();
        Type aout_type = aout.getType();
        if ((ain_type.getCount() != aout_type.getCount()) ||
            (ain_type.getX() != aout_type.getX()) ||
            (ain_type.getY() != aout_type.getY()) ||
            (ain_type.getZ() != aout_type.getZ()) ||
            (ain_type.hasFaces() != aout_type.hasFaces()) ||
            (ain_type.hasMipmaps() != aout_type.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(mExportForEachIdx_root1, ain, aout, null, sc);
    }

}
