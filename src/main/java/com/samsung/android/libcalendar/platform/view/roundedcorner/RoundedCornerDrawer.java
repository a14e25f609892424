package com.samsung.android.libcalendar.platform.view.roundedcorner;

import android.content.Context;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.util.PlatformUtils;

import corners.RoundedCorner;

/**
 * Paints the rounded corners of a library layout in the colour of its style's background.
 * Corner flags: 1 top left, 2 top right, 4 bottom left, 8 bottom right.
 */
public class RoundedCornerDrawer extends RoundedCorner {

    public RoundedCornerDrawer(Context context, int style) {
        super(context, false);
        isDark = style == PlatformUtils.ROUNDED_CORNER_STYLE_DARK;
        setCornerColor(15, context.getColor(isDark ? R.color.sesl_round_and_bgcolor_dark : R.color.sesl_round_and_bgcolor));
    }

    public void setRoundedCorners(int corners) {
        setCorners(corners);
    }
}
