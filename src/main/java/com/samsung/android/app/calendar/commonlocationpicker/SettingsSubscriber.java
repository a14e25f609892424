/*
 * Runs a SettingsHolder's callback when a reported change is Boolean.TRUE; a type other than 29
 * throws on the first value.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import java.util.function.Consumer;

import state.SettingsHolder;

/** 29: a reported reminder settings change runs the screen's change callback. */
public final class SettingsSubscriber implements Consumer<Object> {
    private final SettingsHolder holder;
    private final int type;

    public SettingsSubscriber(SettingsHolder holder, int type) {
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void accept(Object changed) {
        if (type != 29) {
            throw new IllegalArgumentException("type " + type);
        }
        // False, null or non-Boolean values and a holder without a callback do nothing; the
        // callback must be a Runnable.
        if (Boolean.TRUE.equals(changed) && holder.callback != null) {
            ((Runnable) holder.callback).run();
        }
    }
}
