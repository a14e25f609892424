// Stands in for the maker's framework addition View.semSetRoundedCorners(int) (rounds the chosen
// corners of a view's outline); stock Android views have no such method, so callers reach it here.
package com.samsung.android.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounded corners of a view: a mask of {@link #TOP_LEFT} ... {@link #BOTTOM_RIGHT}, 0 for none. */
public final class SemView {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 4;
    public static final int BOTTOM_RIGHT = 8;

    private SemView() {
    }

    /**
     * With no corners the view keeps a square outline and is not clipped; otherwise it is clipped
     * to a rounded rectangle (Android's outlines round all four corners alike).
     */
    public static void semSetRoundedCorners(View view, int corners) {
        if (corners == 0) {
            view.setClipToOutline(false);
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return;
        }
        final float radius = 26 * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
