package com.samsung.android.app.calendar.widget.view;

import android.content.Context;
import android.view.View;

import com.samsung.android.calendar.R;

/** The bottom layer of a widget preview: the home screen behind the widget, so its transparency shows. */
public final class PreviewLayerFactory {
    private PreviewLayerFactory() {
    }

    public static View create(Context context, View template) {
        View backdrop = new View(context);
        backdrop.setId(R.id.widget_preview_backdrop);
        // The preview's own background stands for the wallpaper: it moves into this layer.
        backdrop.setBackground(template.getBackground());
        template.setBackground(null);
        return backdrop;
    }
}
