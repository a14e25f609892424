/*
 * Reads a Paint's getHCTStrokeWidth value by reflection, looking the method up again on every
 * call. If the method is missing or does not return a Float, the result is 0.
 */
package graphics.reflect;

import android.graphics.Paint;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class PaintReflect {

    public static final Class paintClass = Paint.class;


    public static float readHctStrokeWidth(Paint paint) {
        Method getHCTStrokeWidth = ReflectionUtils.getMethod(paintClass, "getHCTStrokeWidth");
        if (getHCTStrokeWidth != null) {
            Object width_obj = ReflectionUtils.invoke(paint, getHCTStrokeWidth);
            if (width_obj instanceof Float) {
                return (float) width_obj;
            }
        }
        return 0;
    }

}
