package app.compat3;

import android.content.res.Resources;

import java.lang.reflect.Field;

import app.calendar.util.ReflectionUtils;

public abstract class DisplayScale {

    // Reads CompatibilityInfo.applicationScale through reflection; falls back to 1.0.
    public static float getApplicationScale(Resources res) {
        Object compatibilityInfo = CompatibilityInfoUtil.getCompatibilityInfo(res);
        if (compatibilityInfo != null) {
            Field field = ReflectionUtils.getField("android.content.res.CompatibilityInfo", "applicationScale");
            if (field != null) {
                Object result = ReflectionUtils.getFieldValue(compatibilityInfo, field);
                if (result instanceof Float) {
                    return ((Float) result).floatValue();
                }
            }
        }
        // Reached when the hidden info, its field or a Float value is unavailable; 1.0 leaves
        // sizes unscaled.
        return 1.0f;
    }
}
