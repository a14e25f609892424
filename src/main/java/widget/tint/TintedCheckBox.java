/*
 * A check box whose button tint comes either from a buttonTint attribute or from colors computed
 * from the current theme. The constructor wraps the context in a material theme overlay, applies
 * any buttonTint at once, and only records the use-material-theme-colors flag. The theme-based
 * tint is applied when the view attaches to a window, and only if no tint is set by then.
 * setUseMaterialThemeColors switches between the cached theme-based list and no tint.
 */
package widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.resource2.ThemeAttrs;
import app.resource2.Styles;
import app.resource2.Styleables;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.resources.MaterialResources;

import ui.theme.ThemeColors;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.google.android.material.internal.ThemeEnforcement;

public class TintedCheckBox extends AppCompatCheckBox {
    public static final int defStyleRes = Styles.defaultCheckBoxStyle;
    // enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
    public static final int[][] checkedStates = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    /**
     * Built on first use and then cached, so a later theme change does not rebuild it.
     */
    public ColorStateList materialTint;
    public boolean useMaterialThemeColors;

    /**
     * colors[i] is used for checkedStates[i]. Each color is blended over the surface color with
     * the factor given: the activated color at 1.0 when enabled and checked, on-surface at 0.54
     * when enabled and unchecked, and on-surface at 0.38 for both disabled states.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTint == null) {
            int[][] states = checkedStates;
            int[] colors = new int[states.length];
            int activatedColor = ThemeColors.getViewThemeColor(this, ThemeAttrs.colorControlActivated);
            int surfaceColor = ThemeColors.getViewThemeColor(this, ThemeAttrs.colorSurface);
            int onSurfaceColor = ThemeColors.getViewThemeColor(this, ThemeAttrs.colorOnSurface);
            colors[0] = ThemeColors.blendWithAlpha(surfaceColor, activatedColor, 1.0f);
            colors[1] = ThemeColors.blendWithAlpha(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = ThemeColors.blendWithAlpha(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = ThemeColors.blendWithAlpha(surfaceColor, onSurfaceColor, 0.38f);
            materialTint = new ColorStateList(states, colors);
        }
        return materialTint;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit buttonTint applied in the constructor leaves a non-null tint, so it wins
        // over the theme colors.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears every tint, including one that came from the buttonTint
            // attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public TintedCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, ThemeAttrs.checkboxStyle);
    }

    public TintedCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The overlay has to wrap the context before super runs, so that getContext() below
        // returns the themed context used for the attribute lookup.
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, defStyleRes), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, Styleables.materialCheckBox, defStyleAttr, defStyleRes);
        int buttonTintIndex = Styleables.materialCheckBoxButtonTint;
        if (attributes.hasValue(buttonTintIndex)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, buttonTintIndex));
        }
        useMaterialThemeColors = attributes.getBoolean(Styleables.materialCheckBoxUseMaterialThemeColors, false);
        // Recycled only after both attributes have been read from it.
        attributes.recycle();
    }
}
