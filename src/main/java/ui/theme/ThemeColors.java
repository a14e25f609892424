/*
 * Color helpers that read theme attributes and blend two colors. The view-based lookups go through
 * ThemeResolver, and the blending scales the foreground's alpha before painting it over the
 * background.
 */
package ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import resources.ThemeResolver;

public abstract class ThemeColors {
    
    public static int getThemeAttrValue(Context context, int attr, int defaultValue) {
        TypedValue tv = ThemeResolver.resolveAttribute(context, attr);
        // When the attribute does not resolve, the caller's default is returned instead of raw
        // data.
        return tv != null ? tv.data : defaultValue;
    }
    
    /**
     * Example: a foreground with alpha 200 and ratio 0.5 is composited over bg at alpha
     * round(100.0) = 100.
     */
    public static int blendWithAlpha(int bg, int fg, float ratio) {
        return withAlpha(bg, ColorUtils.setAlphaComponent(fg, Math.round((float) Color.alpha(fg) * ratio)));
    }
    
    public static int withAlpha(int bg, int fg) {
        // compositeColors(fg, bg) paints fg over bg, so the argument order here is reversed on
        // purpose.
        return ColorUtils.compositeColors(fg, bg);
    }
    
    public static int blendThemeColors(View v, int bgId, int fgId, float ratio) {
        return blendWithAlpha(getViewThemeColor(v, bgId), getViewThemeColor(v, fgId), ratio);
    }
    
    public static int getThemeIdentifier(Context context, int type, String name) {
        return ThemeResolver.resolveIdentifier(context, type, name);
    }
    
    public static int getViewThemeColor(View v, int themeId) {
        return ThemeResolver.resolveViewColor(v, themeId);
    }
    
    public static int getViewThemeAttr(View v, int themeId, int defaultValue) {
        return getThemeAttrValue(v.getContext(), themeId, defaultValue);
    }
}
