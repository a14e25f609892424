/*
 * Draws rounded-corner drawables, and optionally stroke lines, at the edges of a canvas's clip
 * area. The constructor loads the drawables through loadResources. setCorners picks which of the
 * four corners to draw with a bit mask. draw places each picked drawable inside the current clip
 * bounds, sized by cornerRadius. loadResources chooses one of three drawable sets from
 * strokeEnabled and isDark, so a change to either field takes effect only the next time
 * loadResources runs.
 */
package window.screenshot;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.samsung.android.calendar.R;

public class RoundedCorners {
    /**
     * Reused by every draw call to receive the clip bounds, so no Rect is allocated per frame.
     */
    public Rect bounds;
    public int bottomLeftColor;
    public Drawable bottomLeftDrawable;
    public int bottomRightColor;
    public Drawable bottomRightDrawable;
    public Drawable bottomStroke;
    public Context context;
    /**
     * Bit mask in 0..15, checked by setCorners; while it is 0, draw paints nothing.
     */
    public int corners;
    /**
     * Holds -1 only until loadResources sets the pixel radius.
     */
    public int cornerRadius;
    /**
     * Read only by loadResources, and only when strokeEnabled is false.
     */
    public boolean isDark = false;
    public Resources resources;
    public int strokeHeight;
    public boolean strokeEnabled;
    public int topLeftColor;
    public Drawable topLeftDrawable;
    public int topRightColor;
    public Drawable topRightDrawable;
    public Drawable topStroke;

    public RoundedCorners(Context context) {
        this(context, true);
    }

    public RoundedCorners(Context context, boolean stroke) {
        this.cornerRadius = -1;
        this.bounds = new Rect();
        this.context = context;
        this.resources = context.getResources();
        this.strokeEnabled = stroke;
        loadResources();
    }

    // Corner flags: 1 top left, 2 top right, 4 bottom left, 8 bottom right
    public void draw(Canvas canvas) {
        // Each corner drawable is a cornerRadius square in its corner of the clip: with clip
        // 0,0,1080,2000 and radius 78, the top-right square spans x 1002..1080 and y 0..78.
        canvas.getClipBounds(this.bounds);
        int activeCorners = this.corners;
        if ((activeCorners & 1) != 0) {
            if (strokeEnabled) {
                // The stroke starts at x 0, not bounds.left, and is strokeHeight tall. The top
                // stroke goes with the top-left flag and the bottom stroke with the bottom-left
                // flag.
                topStroke.setBounds(0, this.bounds.top, this.bounds.right, this.bounds.top + strokeHeight);
                topStroke.draw(canvas);
            }
            topLeftDrawable.setBounds(this.bounds.left, this.bounds.top, this.bounds.left + this.cornerRadius, this.bounds.top + this.cornerRadius);
            topLeftDrawable.draw(canvas);
        }
        if ((activeCorners & 2) != 0) {
            topRightDrawable.setBounds(this.bounds.right - this.cornerRadius, this.bounds.top, this.bounds.right, this.bounds.top + this.cornerRadius);
            topRightDrawable.draw(canvas);
        }
        if ((activeCorners & 4) != 0) {
            if (strokeEnabled) {
                bottomStroke.setBounds(0, this.bounds.bottom - strokeHeight, this.bounds.right, this.bounds.bottom);
                bottomStroke.draw(canvas);
            }
            bottomLeftDrawable.setBounds(this.bounds.left, this.bounds.bottom - this.cornerRadius, this.bounds.left + this.cornerRadius, this.bounds.bottom);
            bottomLeftDrawable.draw(canvas);
        }
        if ((activeCorners & 8) != 0) {
            bottomRightDrawable.setBounds(this.bounds.right - this.cornerRadius, this.bounds.bottom - this.cornerRadius, this.bounds.right, this.bounds.bottom);
            bottomRightDrawable.draw(canvas);
        }
    }

    public final void loadResources() {
        // 26 dp converted to pixels and truncated by the cast: a density of 3.0 gives 78, and
        // 2.625 gives 68.
        this.cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, this.resources.getDisplayMetrics());
        if (strokeEnabled) {
            topLeftColor = bottomLeftColor = topRightColor = bottomRightColor = context.getColor(R.color.sesl_round_and_bgcolor);

            topLeftDrawable = resources.getDrawable(R.drawable.sesl_top_left_round_stroke, context.getTheme());
            topRightDrawable = resources.getDrawable(R.drawable.sesl_top_right_round_stroke, context.getTheme());
            bottomLeftDrawable = resources.getDrawable(R.drawable.sesl_bottom_left_round_stroke, context.getTheme());
            bottomRightDrawable = resources.getDrawable(R.drawable.sesl_bottom_right_round_stroke, context.getTheme());
        } else if (isDark) {
            topLeftColor = bottomLeftColor = topRightColor = bottomRightColor = context.getColor(R.color.sesl_round_and_bgcolor_dark);
            // mutate() keeps this set's drawable state separate from other users of the same
            // resources.
            topLeftDrawable = context.getDrawable(R.drawable.sesl_top_left_round).mutate();
            topRightDrawable = context.getDrawable(R.drawable.sesl_top_right_round).mutate();
            bottomLeftDrawable = context.getDrawable(R.drawable.sesl_bottom_left_round).mutate();
            bottomRightDrawable = context.getDrawable(R.drawable.sesl_bottom_right_round).mutate();
        } else {
            topLeftColor = bottomLeftColor = topRightColor = bottomRightColor = context.getColor(R.color.sesl_round_and_bgcolor_dark);
            topLeftDrawable = context.getDrawable(R.drawable.sesl_top_left_round);
            topRightDrawable = context.getDrawable(R.drawable.sesl_top_right_round);
            bottomLeftDrawable = context.getDrawable(R.drawable.sesl_bottom_left_round);
            bottomRightDrawable = context.getDrawable(R.drawable.sesl_bottom_right_round);
        }
        topStroke = resources.getDrawable(R.drawable.sesl_round_stroke, context.getTheme());
        // Both fields point to one Drawable, so setting the bottom stroke's bounds replaces the
        // top's. Each stroke is drawn right after its own setBounds, which keeps this correct.
        bottomStroke = topStroke;
        strokeHeight = resources.getDimensionPixelSize(R.dimen.sesl_round_stroke_height);
    }

    public int getCorners() {
        return this.corners;
    }

    public void setCorners(int corners) {
        // -16 clears the low four bits, so any higher bit is rejected: 15 is accepted and 16
        // throws.
        if ((-16 & corners) != 0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        } else {
            this.corners = corners;
            // Drawables are reloaded only if one is missing; otherwise only the mask changes.
            if (this.topLeftDrawable == null || this.topRightDrawable == null || this.bottomLeftDrawable == null || this.bottomRightDrawable == null) {
                loadResources();
            }
        }
    }
}
