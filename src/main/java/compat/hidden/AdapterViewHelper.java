/*
 * Reaches non-public AdapterView members through reflection. setBottomColor calls a hidden method
 * when the lookup finds it and otherwise does nothing, and getSelectedPosition reads a private
 * selection field.
 */
package compat.hidden;

import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class AdapterViewHelper {
    public static final Class adapterViewClass = AdapterView.class;

    public static void setBottomColor(AdapterView listView, int bottomColor) {
        Method method = ReflectionUtils.findMethod(adapterViewClass, "hidden_semSetBottomColor", int.class);
        if (method != null) {
            ReflectionUtils.invoke(listView, method, bottomColor);
        }
    }

    /**
     * Returns INVALID_POSITION when the field lookup yields null or the value read is not an
     * Integer.
     */
    public static int getSelectedPosition(AdapterView listView) {
        Field field = ReflectionUtils.findField(adapterViewClass, "mSelectedPosition");
        if (field != null) {
            Object object = ReflectionUtils.getFieldValue(listView, field);
            if (object instanceof Integer) {
                return (Integer) object;
            }
        }
        return AdapterView.INVALID_POSITION;
    }
}
