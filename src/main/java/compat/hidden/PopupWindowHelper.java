/*
 * Sets whether a PopupWindow may scroll its anchor's parent by calling
 * setAllowScrollingAnchorParent reflectively, and does nothing when the method lookup fails.
 */
package compat.hidden;

import android.widget.PopupWindow;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class PopupWindowHelper {
    public static final Class popupWindowClass = PopupWindow.class;

    public static void setScrollingAnchorParent(PopupWindow popup, boolean scrollingEnabled) {
        Method method = ReflectionUtils.findMethod(popupWindowClass, "setAllowScrollingAnchorParent", boolean.class);
        if (method != null) {
            ReflectionUtils.invoke(popup, method, scrollingEnabled);
        }
    }
}
