/*
 * Static factory that hands out a new model implementation on each call, each built from the given
 * Context.
 */
package com.samsung.android.app.calendar.model;

import android.content.Context;

public class ModelFactory {
    private ModelFactory() {
        // Throws even if invoked through reflection, so the class is never instantiated.
        throw new AssertionError();
    }

    public static EventModel buildEventModel(Context context) {
        return new EventModelImpl(context);
    }

    public static HolidayModel buildHolidayModel(Context context) {
        return new HolidayModelImpl(context);
    }

    public static SettingModel buildSettingModel(Context context) {
        return new SettingModelImpl(context);
    }
}
