package com.samsung.android.app.calendar.model.repeat.data;

import android.os.Bundle;

import com.samsung.android.app.mvp.contract.repeat.RepeatDataProvider;

/** The repeat a repeat screen opens with: its extras (key_data, a serialized ex.RepeatData), or none. */
public final class RepeatDataFactory {
    private RepeatDataFactory() {
    }

    public static RepeatDataProvider<Bundle> create(Bundle arguments) {
        Bundle data = arguments == null ? new Bundle() : new Bundle(arguments);
        return () -> data;
    }
}
