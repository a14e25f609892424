package com.samsung.android.app.calendar.view.timeline.util;

import android.content.Context;
import android.graphics.Paint;

import com.samsung.android.calendar.R;

/** Paints of the timeline's labels. */
public final class PaintFactory {
    private PaintFactory() {
    }

    /** Label text, drawn centred on the x it is given. */
    public static Paint createTextPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimension(R.dimen.timeline_week_day_text_size));
        return paint;
    }
}
