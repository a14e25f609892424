// Stands in for the maker's framework additions View.semSetRoundedCorners(int) (rounds the chosen
// corners of a view's outline), View.semSetRoundedCornerColor(int, int) (paints them in a colour) and
// View.semSetGfxImageFilter(SemGfxImageFilter) (draws the view through the maker's image filter);
// stock Android views have no such methods, so callers reach them here.
package com.samsung.android.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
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

    /**
     * The maker's View.semSetRoundedCornerColor(corners, color): the chosen corners are cut round
     * by painting the area outside the curve in color (the colour behind the view), over the view.
     */
    public static void semSetRoundedCornerColor(View view, final int corners, int color) {
        final float radius = 26 * view.getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        view.setForeground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                android.graphics.Rect b = getBounds();
                float[][] at = {{b.left, b.top, 1, 1}, {b.right, b.top, -1, 1},
                        {b.left, b.bottom, 1, -1}, {b.right, b.bottom, -1, -1}};
                for (int i = 0; i < 4; i++) {
                    if ((corners & (1 << i)) == 0) {
                        continue;
                    }
                    float x = at[i][0], y = at[i][1], dx = at[i][2], dy = at[i][3];
                    Path path = new Path();
                    path.moveTo(x, y);
                    path.lineTo(x + dx * radius, y);
                    path.quadTo(x + dx * radius, y + dy * radius, x, y + dy * radius);
                    path.close();
                    canvas.drawPath(path, paint);
                }
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
    }

    /** The maker's View.semSetGfxImageFilter(filter): the view draws through the filter's effect (none for null). */
    public static void semSetGfxImageFilter(View view, com.samsung.android.graphics.SemGfxImageFilter filter) {
        view.setRenderEffect(filter == null ? null : filter.getRenderEffect());
    }
}
