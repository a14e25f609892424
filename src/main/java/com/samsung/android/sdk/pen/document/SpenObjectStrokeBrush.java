/*
 * Wraps a native stroke object. Each method forwards getHandle() to a matching JNI function.
 * Setters, point adders, copy and the constructors treat a false return as failure, read
 * SpenError.getError() and rethrow it through throwUncheckedException; getters return native
 * results as they are, with no error check. Samples are kept as parallel arrays, where index i of
 * points, pressures, timestamps and the optional tilts and orientations describe one sample.
 * setPoints and the array constructors check these lengths and throw error code 7 on a mismatch
 * before native code is called.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;

public final class SpenObjectStrokeBrush extends SpenObjectBase {
    /**
     * Tool type codes read by getToolType and written by setToolType, which forwards any int to
     * native code without checking it against these values.
     */
    public static final int TOOL_TYPE_ERASER = 4;
    public static final int TOOL_TYPE_FINGER = 1;
    public static final int TOOL_TYPE_MOUSE = 3;
    public static final int TOOL_TYPE_SPEN = 2;
    public static final int TOOL_TYPE_UNKNOWN = 0;

    /**
     * Each native function takes the object's handle first; the boolean ones report only success,
     * and the error details come from SpenError.getError().
     */
    private native boolean ObjectStrokeBrush_addPoint(int handle, PointF point, float pressure, int timestamp, float tilt, float orientation);

    private native boolean ObjectStrokeBrush_addPoint4(int handle, PointF point, float pressure, int timestamp);

    private native boolean ObjectStrokeBrush_copy(int handle, SpenObjectBase source, int sourceHandle);

    private native boolean ObjectStrokeBrush_enableCurve(int handle, boolean enabled);

    private native String ObjectStrokeBrush_getAdvancedPenSetting(int handle);

    private native int ObjectStrokeBrush_getColor(int handle);

    private native float[] ObjectStrokeBrush_getOrientations(int handle);

    private native SpenSettingBrushAttributeInfo ObjectStrokeBrush_getPenAttributes(int handle);

    private native String ObjectStrokeBrush_getPenName(int handle);

    private native float ObjectStrokeBrush_getPenSize(int handle);

    private native PointF[] ObjectStrokeBrush_getPoints(int handle);

    private native float[] ObjectStrokeBrush_getPressures(int handle);

    private native float[] ObjectStrokeBrush_getTilts(int handle);

    private native int[] ObjectStrokeBrush_getTimeStamps(int handle);

    private native int ObjectStrokeBrush_getToolType(int handle);

    private native float[] ObjectStrokeBrush_getXPoints(int handle);

    private native float[] ObjectStrokeBrush_getYPoints(int handle);

    private native boolean ObjectStrokeBrush_init(int handle, String penName, PointF[] points, float[] pressures, int[] timestamps, float[] tilts, float[] orientations, boolean curveEnabled);

    private native boolean ObjectStrokeBrush_isCurvable(int handle);

    private native boolean ObjectStrokeBrush_setAdvancedPenSetting(int handle, String setting);

    private native boolean ObjectStrokeBrush_setColor(int handle, int color);

    private native boolean ObjectStrokeBrush_setPenAttributes(int handle, SpenSettingBrushAttributeInfo info);

    private native boolean ObjectStrokeBrush_setPenName(int handle, String penName);

    private native boolean ObjectStrokeBrush_setPenSize(int handle, float size);

    private native boolean ObjectStrokeBrush_setPoints(int handle, PointF[] points, float[] pressures, int[] timestamps, float[] tilts, float[] orientations);

    private native boolean ObjectStrokeBrush_setRotation(int handle, float rotation);

    private native boolean ObjectStrokeBrush_setToolType(int handle, int toolType);

    /**
     * Error code 19 becomes SpenAlreadyClosedException, which names this object through its
     * toString; every other code is passed to SpenError.ThrowUncheckedException.
     */
    private void throwUncheckedException(int errorCode) {
        if (errorCode == 19) {
            throw new SpenAlreadyClosedException("SpenObjectStrokeBrush(" + this + ") is already closed");
        }
        SpenError.ThrowUncheckedException(errorCode);
    }

    /**
     * Adds one sample without tilt or orientation through the four-argument native call; the
     * five-argument overload further down passes those values as well.
     */
    public void addPoint(PointF point, float pressure, int timestamp) {
        if (!ObjectStrokeBrush_addPoint4(getHandle(), point, pressure, timestamp)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    @Override // com.samsung.android.sdk.pen.document.SpenObjectBase
    public void copy(SpenObjectBase source) {
        // Passes both the source object and its handle to native code; a null source throws
        // NullPointerException from source.getHandle() before any native call.
        if (!ObjectStrokeBrush_copy(getHandle(), source, source.getHandle())) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public String getAdvancedPenSetting() {
        return ObjectStrokeBrush_getAdvancedPenSetting(getHandle());
    }

    public int getColor() {
        return ObjectStrokeBrush_getColor(getHandle());
    }

    public float[] getOrientations() {
        return ObjectStrokeBrush_getOrientations(getHandle());
    }

    public SpenSettingBrushAttributeInfo getPenAttributes() {
        return ObjectStrokeBrush_getPenAttributes(getHandle());
    }

    public String getPenName() {
        return ObjectStrokeBrush_getPenName(getHandle());
    }

    public float getPenSize() {
        return ObjectStrokeBrush_getPenSize(getHandle());
    }

    public PointF[] getPoints() {
        // Points are rebuilt in pairs from the separate x and y coordinate arrays.
        float[] xPoints = getXPoints();
        float[] yPoints = getYPoints();
        // A null or empty coordinate array yields null, so a stroke with no points gives null
        // rather than an empty array.
        if (xPoints == null || yPoints == null || xPoints.length == 0 || yPoints.length == 0) {
            return null;
        }
        PointF[] points = new PointF[xPoints.length];
        // The result length follows xPoints: x {1, 2} and y {5, 6} give (1, 5) and (2, 6).
        for (int i = 0; i < xPoints.length; i++) {
            points[i] = new PointF(xPoints[i], yPoints[i]);
        }
        return points;
    }

    public float[] getPressures() {
        return ObjectStrokeBrush_getPressures(getHandle());
    }

    public float[] getTilts() {
        return ObjectStrokeBrush_getTilts(getHandle());
    }

    public int[] getTimeStamps() {
        return ObjectStrokeBrush_getTimeStamps(getHandle());
    }

    public int getToolType() {
        return ObjectStrokeBrush_getToolType(getHandle());
    }

    public float[] getXPoints() {
        return ObjectStrokeBrush_getXPoints(getHandle());
    }

    public float[] getYPoints() {
        return ObjectStrokeBrush_getYPoints(getHandle());
    }

    /**
     * Reports the curve flag set by a constructor or by setCurveEnabled.
     */
    public boolean isCurveEnabled() {
        return ObjectStrokeBrush_isCurvable(getHandle());
    }

    public void setAdvancedPenSetting(String setting) {
        if (!ObjectStrokeBrush_setAdvancedPenSetting(getHandle(), setting)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setColor(int color) {
        if (!ObjectStrokeBrush_setColor(getHandle(), color)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setCurveEnabled(boolean enabled) {
        if (!ObjectStrokeBrush_enableCurve(getHandle(), enabled)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setPenAttributes(SpenSettingBrushAttributeInfo info) {
        if (!ObjectStrokeBrush_setPenAttributes(getHandle(), info)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setPenName(String penName) {
        if (!ObjectStrokeBrush_setPenName(getHandle(), penName)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setPenSize(float size) {
        if (!ObjectStrokeBrush_setPenSize(getHandle(), size)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    @Override // com.samsung.android.sdk.pen.document.SpenObjectBase
    public void setRect(RectF rect, boolean flag) {
        // Only defers to the base implementation; no stroke-specific native call is made here.
        super.setRect(rect, flag);
    }

    @Override // com.samsung.android.sdk.pen.document.SpenObjectBase
    public void setRotation(float rotation) {
        // Rotation goes to this stroke's own native setter instead of the base class
        // implementation.
        if (!ObjectStrokeBrush_setRotation(getHandle(), rotation)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setToolType(int toolType) {
        if (!ObjectStrokeBrush_setToolType(getHandle(), toolType)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void addPoint(PointF point, float pressure, int timestamp, float tilt, float orientation) {
        if (!ObjectStrokeBrush_addPoint(getHandle(), point, pressure, timestamp, tilt, orientation)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public SpenObjectStrokeBrush(String penName) {
        // Every constructor passes 18 to the base class and then initialises the native stroke;
        // this one supplies the pen name with no samples and the curve flag off.
        super(18);
        if (ObjectStrokeBrush_init(getHandle(), penName, null, null, null, null, null, false)) {
            return;
        }
        throwUncheckedException(SpenError.getError());
    }

    public SpenObjectStrokeBrush(String penName, boolean curveEnabled) {
        super(18);
        if (ObjectStrokeBrush_init(getHandle(), penName, null, null, null, null, null, curveEnabled)) {
            return;
        }
        throwUncheckedException(SpenError.getError());
    }

    public SpenObjectStrokeBrush(String penName, PointF[] points, float[] pressures, int[] timestamps) {
        super(18);
        // The check runs only when points is given, and then pressures and timestamps must be
        // non-null and match its length: 4 points with 4 pressures and 3 timestamps throws code 7
        // before native init.
        if (points != null && (points.length != pressures.length || points.length != timestamps.length)) {
            SpenError.ThrowUncheckedException(7);
        }
        if (!ObjectStrokeBrush_init(getHandle(), penName, points, pressures, timestamps, null, null, false)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public SpenObjectStrokeBrush(String penName, PointF[] points, float[] pressures, int[] timestamps, boolean curveEnabled) {
        super(18);
        if (points != null && (points.length != pressures.length || points.length != timestamps.length)) {
            SpenError.ThrowUncheckedException(7);
        }
        if (!ObjectStrokeBrush_init(getHandle(), penName, points, pressures, timestamps, null, null, curveEnabled)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public SpenObjectStrokeBrush(boolean curveEnabled) {
        super(18);
        // Passes a null pen name and no samples, so only the curve flag is chosen by the caller.
        if (ObjectStrokeBrush_init(getHandle(), null, null, null, null, null, null, curveEnabled)) {
            return;
        }
        throwUncheckedException(SpenError.getError());
    }

    public void setPoints(PointF[] points, float[] pressures, int[] timestamps) {
        // Drops tilt and orientation by passing null for both, which the five-array overload
        // accepts as a pair.
        setPoints(points, pressures, timestamps, (float[]) null, (float[]) null);
    }

    public SpenObjectStrokeBrush(String penName, PointF[] points, float[] pressures, int[] timestamps, float[] tilts, float[] orientations) {
        super(18);
        // Lengths are compared only when all five arrays are non-null: 3 points, pressures and
        // timestamps with 3 tilts and 2 orientations throws code 7.
        if (points != null && pressures != null && timestamps != null && tilts != null && orientations != null && (points.length != pressures.length || points.length != timestamps.length || points.length != tilts.length || points.length != orientations.length)) {
            // throwUncheckedException(7) acts like SpenError.ThrowUncheckedException(7) here,
            // because only code 19 is handled differently.
            throwUncheckedException(7);
        }
        // Tilts and orientations must be given together or both left null; passing one without the
        // other throws code 7.
        if (tilts == null && orientations != null) {
            throwUncheckedException(7);
        }
        if (tilts != null && orientations == null) {
            throwUncheckedException(7);
        }
        if (!ObjectStrokeBrush_init(getHandle(), penName, points, pressures, timestamps, tilts, orientations, false)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setPoints(PointF[] points, float[] pressures, int[] timestamps, float[] tilts, float[] orientations) {
        boolean success;
        // A null points array skips every check and goes straight to native code, with the other
        // arrays passed as given.
        if (points == null) {
            success = ObjectStrokeBrush_setPoints(getHandle(), points, pressures, timestamps, tilts, orientations);
        } else {
            // When points is given, pressures and timestamps must be non-null and match its
            // length.
            if (points.length != pressures.length || points.length != timestamps.length) {
                SpenError.ThrowUncheckedException(7);
            }
            // Tilts and orientations must come as a pair, and when both are given each must match
            // the point count: 5 points with 5 tilts and 4 orientations throws code 7.
            if ((tilts == null && orientations != null) || ((tilts != null && orientations == null) || (tilts != null && orientations != null && (points.length != tilts.length || points.length != orientations.length)))) {
                SpenError.ThrowUncheckedException(7);
            }
            success = ObjectStrokeBrush_setPoints(getHandle(), points, pressures, timestamps, tilts, orientations);
        }
        // Both branches share this failure path, which reads the native error only after the
        // native call has returned false.
        if (!success) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public SpenObjectStrokeBrush(String penName, PointF[] points, float[] pressures, int[] timestamps, float[] tilts, float[] orientations, boolean curveEnabled) {
        super(18);
        // Runs the same checks as the six-array constructor and also passes the caller's curve
        // flag to native init.
        if (points != null && pressures != null && timestamps != null && tilts != null && orientations != null && (points.length != pressures.length || points.length != timestamps.length || points.length != tilts.length || points.length != orientations.length)) {
            throwUncheckedException(7);
        }
        if (tilts == null && orientations != null) {
            throwUncheckedException(7);
        }
        if (tilts != null && orientations == null) {
            throwUncheckedException(7);
        }
        if (!ObjectStrokeBrush_init(getHandle(), penName, points, pressures, timestamps, tilts, orientations, curveEnabled)) {
            throwUncheckedException(SpenError.getError());
        }
    }
}
