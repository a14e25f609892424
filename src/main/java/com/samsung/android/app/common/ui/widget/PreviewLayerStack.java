package com.samsung.android.app.common.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The views a widget preview is made of, bottom first (the home screen's backdrop, then the widget). */
public class PreviewLayerStack {
    private final List<View> layers = new ArrayList<>();

    public void addLayer(View layer) {
        layers.add(layer);
    }

    /** Puts the layers into the preview, over what it holds. */
    public void attach(ViewGroup preview) {
        for (View layer : layers) {
            preview.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
