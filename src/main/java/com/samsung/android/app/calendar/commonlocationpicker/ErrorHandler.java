package com.samsung.android.app.calendar.commonlocationpicker;

import android.content.Context;

import java.util.function.Consumer;

import qs.Logger;

/** Takes the error of a reactive chain started by [owner] ([kind] 7: a widget's load, which is logged and dropped). */
public class ErrorHandler implements Consumer<Throwable> {
    private final int kind;
    private final Context context;
    private final Object owner;

    public ErrorHandler(int kind, Context context, Object owner) {
        this.kind = kind;
        this.context = context;
        this.owner = owner;
    }

    @Override
    public void accept(Throwable error) {
        Logger.error(owner.getClass().getSimpleName(), "load failed (" + kind + ")", error);
    }
}
