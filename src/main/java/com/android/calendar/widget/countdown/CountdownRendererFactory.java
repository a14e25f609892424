package com.android.calendar.widget.countdown;

import com.android.calendar.widget.countdown.data.CountdownData;
import com.android.calendar.widget.countdown.render.CountdownRenderers;

/** The renderer of a countdown widget's item (null: none picked). */
public final class CountdownRendererFactory {
    private CountdownRendererFactory() {
    }

    public static CountdownRenderers.Renderer create(CountdownData data) {
        return new CountdownRenderers.ItemRenderer(data);
    }
}
