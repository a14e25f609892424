/*
 * Starts an OverScroller fling through a hidden platform method when the reflective lookup finds
 * one, and otherwise through the public eight-argument fling. The two entry points look up
 * different hidden_fling signatures. The fallback ignores isFlinging and addVelocities.
 */
package compat.hidden;

import android.widget.OverScroller;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class OverScrollerHelper {
    public static final Class overScrollerClass = OverScroller.class;

    /**
     * The nine-argument hidden method receives every argument in order, with isFlinging last.
     */
    public static void flingWithFlag(OverScroller scroller, int startX, int startY, int velocityX, int velocityY,
                                     int minX, int maxX, int minY, int maxY, boolean isFlinging) {
        Method method = ReflectionUtils.findMethod(overScrollerClass, "hidden_fling", int.class, int.class, int.class,
                int.class, int.class, int.class, int.class, int.class, boolean.class);
        if (method != null) {
            ReflectionUtils.invoke(scroller, method, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,
                    isFlinging);
        } else {
            // Hidden method unavailable: fall back to the public fling
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
    }

    /**
     * Only velocityX, velocityY, isFlinging and addVelocities reach the four-argument hidden
     * method. The start position and the bounds are used only by the public fallback.
     */
    public static void flingWithExtras(OverScroller scroller, int startX, int startY, int velocityX, int velocityY,
                                       int minX, int maxX, int minY, int maxY, boolean isFlinging,
                                       float addVelocities) {
        Method method = ReflectionUtils.findMethod(overScrollerClass, "hidden_fling", int.class, int.class, boolean.class,
                float.class);
        if (method != null) {
            ReflectionUtils
                    .invoke(scroller, method, velocityX, velocityY, isFlinging, addVelocities);
        } else {
            // Hidden method unavailable: fall back to the public fling
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
    }
}
