/*
 * Draws rounded corners over a frame layout, on a side chosen by layout direction, and tints them
 * by compositing a translucent corner color onto the theme color. initialize loads both colors and
 * the opacity from resources once. Each onDraw derives the corner color from the current alpha
 * factor, so setCornerAlphaFactor changes the tint from the next draw onward.
 */
package com.samsung.android.app.calendar.view.calendardrawer;

import android.content.Context;
import android.graphics.Canvas;
import androidx.core.graphics.ColorUtils;
import android.support.v7.g.SeslRoundedCorner;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.util.DeviceInfo;

public class DrawerFrameLayout extends FrameLayout {
    private SeslRoundedCorner mRoundCornerDrawable;
    private float mRoundBackgroundAlphaFactor;
    private int mRoundBackgroundColor;
    private int mBackgroundColor;
    /**
     * Resource fraction that is multiplied by the alpha factor and 255 to get the corner alpha.
     */
    private float mRoundBackgroundOpacity;

    public DrawerFrameLayout(Context context) {
        super(context);
        initialize(context);
    }

    public DrawerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DrawerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        mRoundCornerDrawable = new SeslRoundedCorner(context, false);
        mBackgroundColor = context.getColor(R.color.theme_color);
        mRoundBackgroundColor = context.getColor(R.color.drawer_rounded_corner_color);
        mRoundBackgroundOpacity =
                context.getResources().getFraction(R.fraction.drawer_opacity, 1, 1);
        // Starts at 1, so the corner alpha equals the resource opacity until setCornerAlphaFactor
        // changes it.
        mRoundBackgroundAlphaFactor = 1.f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radiusSize = 0;

        // Round the corners on the opposite side depending on layout direction
        if (DeviceInfo.isRtl()) {
            radiusSize = 5;
        } else {
            radiusSize = 10;
        }

        // Corners are reconfigured and recolored on every draw, so a change of layout direction or
        // alpha factor shows on the next draw.
        mRoundCornerDrawable.setRoundedCorners(radiusSize);
        // The translucent corner color is composited over the theme color, and the result is what
        // the corners are painted with.
        mRoundCornerDrawable.setRoundedCornerColor(radiusSize, ColorUtils.compositeColors(getForegroundColor(), mBackgroundColor));
        mRoundCornerDrawable.drawRoundedCorner(canvas);
    }

    private int getForegroundColor() {
        // For example, factor 1 and opacity 0.5 give round(127.5) = 128. Math.abs keeps a negative
        // factor from giving a negative alpha. The product of factor and opacity must stay at most
        // 1, because setAlphaComponent accepts only 0 to 255.
        int alpha = Math.abs(Math.round(mRoundBackgroundAlphaFactor * mRoundBackgroundOpacity * 255.f));
        return ColorUtils.setAlphaComponent(mRoundBackgroundColor, alpha);
    }

    /**
     * Only stores the factor and requests no redraw, so the new alpha shows at the next onDraw.
     */
    public void setCornerAlphaFactor(float friction) {
        mRoundBackgroundAlphaFactor = friction;
    }
}
