package com.samsung.android.app.calendar.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.widget.SimpleMonthModel;

/** The widget layer of the simple month widget's preview: the widget's first look until the month is drawn in it. */
public final class SimpleMonthLayerFactory {
    private SimpleMonthLayerFactory() {
    }

    public static View create(Context context, SimpleMonthModel model) {
        FrameLayout layer = new FrameLayout(context);
        layer.setId(R.id.widget_preview_layer);
        LayoutInflater.from(context).inflate(model.getLayoutId(), layer, true);
        return layer;
    }
}
