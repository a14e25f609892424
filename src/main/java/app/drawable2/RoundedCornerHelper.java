/*
 * Holds the four corner drawables, the corner radius, the colors and the flag mask that
 * CornerDrawer draws with. The constructor loads everything at once. The radius comes from a
 * dimension resource and the drawables come from the context theme. One color, chosen by the theme
 * flag, fills all four color fields and is applied to each drawable as an SRC_IN filter.
 * setCornerFlags checks the mask and reloads resources only when a drawable field is null.
 */
package app.drawable2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.res.ColorRes;
import app.res.DimenRes;
import app.res.DrawableRes;

/*
Loads the tinted corner drawables and holds the corner radius and corner flags.
 */

public abstract class RoundedCornerHelper {

    public int        cornerRadius;
    public Drawable   bottomLeftDrawable;
    public Drawable   bottomRightDrawable;
    public Drawable   topLeftDrawable;
    public Drawable   topRightDrawable;
    public int        backgroundColor;
    public int        borderColor;
    /**
     * Bits 0x1 to 0x8 select which corners CornerDrawer draws; set through setCornerFlags, which
     * rejects higher bits.
     */
    public int        cornerFlags;
    public int        shadowColor;
    public int        filterColor;
    public final Context    context;
    public final Resources  resources;
    public boolean    mutateDrawables;
    public final Rect bounds;

    public RoundedCornerHelper(Context context) {
        // Set false before loadResources runs, so the constructor's load always takes the
        // non-mutating branch.
        this.mutateDrawables = false;
        // Stays -1 only until loadResources, called a few lines below, reads the dimension.
        this.cornerRadius = -1;
        this.bounds = new Rect();
        this.context = context;
        this.resources = context.getResources();
        this.loadResources();
    }

    public final void loadResources() {
        this.cornerRadius = this.resources.getDimensionPixelSize(DimenRes.cornerRadius);
        int tmp = 1;
        // tmp ends as 0 when the theme flag is set and 1 otherwise; it is reused below to hold the
        // chosen color.
        tmp = ThemeUtils.resolveThemeFlag(this.context) ? 0 : tmp;
        Resources.Theme theme = this.context.getTheme();
        // mutate() gives each drawable its own state, so later changes such as the color filter
        // stay on these instances and do not reach other drawables loaded from the same resources.
        if (this.mutateDrawables) {
            this.bottomLeftDrawable = this.resources.getDrawable(DrawableRes.cornerBottomLeft, theme).mutate();
            this.bottomRightDrawable = this.resources.getDrawable(DrawableRes.cornerBottomRight, theme).mutate();
            this.topLeftDrawable = this.resources.getDrawable(DrawableRes.cornerTopLeft, theme).mutate();
            this.topRightDrawable = this.resources.getDrawable(DrawableRes.cornerTopRight, theme).mutate();
        } else {
            this.bottomLeftDrawable = this.resources.getDrawable(DrawableRes.cornerBottomLeft, theme);
            this.bottomRightDrawable = this.resources.getDrawable(DrawableRes.cornerBottomRight, theme);
            this.topLeftDrawable = this.resources.getDrawable(DrawableRes.cornerTopLeft, theme);
            this.topRightDrawable = this.resources.getDrawable(DrawableRes.cornerTopRight, theme);
        }
        // Nonzero means the theme flag was not set, which selects cornerColor; a set flag selects
        // cornerColorFlagged.
        if (tmp != 0) {
            tmp = this.resources.getColor(ColorRes.cornerColor);
            this.shadowColor = tmp;
            this.backgroundColor = tmp;
            this.borderColor = tmp;
            this.filterColor = tmp;
        } else {
            tmp = this.resources.getColor(ColorRes.cornerColorFlagged);
            this.shadowColor = tmp;
            this.backgroundColor = tmp;
            this.borderColor = tmp;
            this.filterColor = tmp;
        }
        // SRC_IN keeps each drawable's alpha shape and paints it entirely in filterColor.
        final PorterDuffColorFilter filter = new PorterDuffColorFilter(this.filterColor, PorterDuff.Mode.SRC_IN);
        this.bottomLeftDrawable.setColorFilter(filter);
        this.bottomRightDrawable.setColorFilter(filter);
        this.topLeftDrawable.setColorFilter(filter);
        this.topRightDrawable.setColorFilter(filter);
    }

    public void setCornerFlags(int corners) {
        // Only the low four bits may be set: 0x5 (bottom-left and top-left) passes, while 0x10
        // throws.
        if ((corners & 0xFFFFFFF0) != 0x0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        }
        this.cornerFlags = corners;
        // The constructor already loaded the drawables, so this reloads only if one of these
        // public fields has since been set to null.
        if (this.bottomLeftDrawable == null || this.bottomRightDrawable == null || this.topLeftDrawable == null || this.topRightDrawable == null) {
            loadResources();
        }
    }

}
