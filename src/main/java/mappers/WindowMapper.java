/*
 * Maps an Activity to its Window when built with type 13; any other type throws
 * IllegalArgumentException on each apply.
 */
package mappers;

import android.app.Activity;

import java.util.function.Function;

/** 13: a screen's window. */
public final class WindowMapper implements Function<Object, Object> {
    private final int type;

    public WindowMapper(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object value) {
        if (type != 13) {
            throw new IllegalArgumentException("type " + type);
        }
        // A value that isn't an Activity fails this cast.
        return ((Activity) value).getWindow();
    }
}
