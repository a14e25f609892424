package com.samsung.android.app.calendar.commonlocationpicker;

import android.content.Intent;
import android.view.Window;

import java.util.function.Function;

/**
 * A step that carries a number. 3 (quick add): the start day (Julian) an intent names, the number
 * when it names none. 4 (quick add): paints the window's navigation bar in the colour, so the
 * content area reaches the screen's edge.
 */
public final class IntParamFunction implements Function<Object, Object> {
    private final int value;
    private final int type;

    public IntParamFunction(int value, int type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public Object apply(Object input) {
        switch (type) {
            case 3:
                return ((Intent) input).getIntExtra("quick_add_start_day", value);
            case 4:
                ((Window) input).setNavigationBarColor(value);
                return input;
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
