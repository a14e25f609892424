package app.text;

import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class TextUtilsCompat {
    public static final Class<?> TEXT_UTILS_CLASS = TextUtils.class;

    // Returns null when the hidden method gives no char array, an empty array when the method is missing
    public static char[] getPrefixCharForSpan(TextPaint paint, CharSequence text, char[] default_) {
        Method m = ReflectionUtils.getMethod(TEXT_UTILS_CLASS, "hidden_semGetPrefixCharForSpan",
                TextPaint.class, CharSequence.class, char[].class);
        if (m != null) {
            Object result = ReflectionUtils.invokeMethod(null, m, paint, text, default_);
            return result instanceof char[] ? (char[]) result : null;
        }
        return new char[0];
    }
}
