/*
 * A radio button whose button tint can come from theme colors. The constructor wraps the context
 * in a Material theme overlay, reads an explicit buttonTint if one is given, and reads the flag
 * that asks for theme colors. When the view is attached and no tint has been set, the flag builds
 * a ColorStateList from three theme colors. That list is created once and cached in tintList, and
 * setUseMaterialThemeColors switches between it and no tint.
 */
package material.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.resource2.ThemeAttr;
import app.resource2.ThemeStyle;
import app.resource2.ThemeStyleable;

import ui.theme.ThemeColors;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.internal.ThemeEnforcement;

public class MaterialThemeTintView extends AppCompatRadioButton {
    public static final int defaultStyleRes = ThemeStyle.tintViewDefault;
    /**
     * Rows are enabled+checked, enabled+unchecked, disabled+checked and disabled+unchecked. The
     * colors array in getMaterialThemeColorsTintList uses the same order.
     */
    public static final int[][] tintStateMatrix = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public boolean useThemeColors;
    public ColorStateList tintList;

    public MaterialThemeTintView(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttr.tintViewStyle);
    }

    public MaterialThemeTintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
        // getContext() returns the overlay-wrapped context, so attributes below are resolved
        // against the overlay theme.
        context = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(
                context, attrs, ThemeStyleable.TintView, defStyleAttr, defaultStyleRes);
        int tintAttribute = ThemeStyleable.TintView_buttonTint;
        if (a.hasValue(tintAttribute)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, a, tintAttribute));
        }
        // The flag only takes effect on attach or through setUseMaterialThemeColors, not here.
        useThemeColors = a.getBoolean(ThemeStyleable.TintView_useMaterialThemeColors, false);
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first request and reused afterwards. The three theme colors are read only
        // at that time.
        if (tintList == null) {
            int disabledColor = ThemeColors.getViewThemeColor(this, ThemeAttr.colorChecked);
            int materialColor = ThemeColors.getViewThemeColor(this, ThemeAttr.colorUnchecked);
            int themeColor = ThemeColors.getViewThemeColor(this, ThemeAttr.colorBase);
            int[] colors = new int[tintStateMatrix.length];
            // Рисуем для enabled и checked
            colors[0] = ThemeColors.blendWithAlpha(themeColor, disabledColor, 1.00f);
            // Подсвечиваем для enabled и !checked
            colors[1] = ThemeColors.blendWithAlpha(themeColor, materialColor, 0.54f);
            // Подсвечиваем для !enabled
            colors[2] = ThemeColors.blendWithAlpha(themeColor, materialColor, 0.38f);
            // Disabled+unchecked uses the same 0.38 weight as disabled+checked, so a disabled
            // button looks the same whether or not it is checked.
            colors[3] = ThemeColors.blendWithAlpha(themeColor, materialColor, 0.38f);
            tintList = new ColorStateList(tintStateMatrix, colors);
        }
        return tintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint from buttonTint or from earlier code takes precedence, so theme colors
        // fill in only when no tint exists.
        if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useThemeColors = useThemeColors;
        if (this.useThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the button tint completely, including one that came from
            // XML.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
