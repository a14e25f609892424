/*
 * Maps the check box styleable array and the indices of its buttonTint and useMaterialThemeColors
 * entries, used in a TypedArray obtained with that array.
 */
package app.resource2;

import com.samsung.android.calendar.R;

/**
 * Styleable attributes of the material-tinted check box.
 */
public abstract class Styleables {
    public static final int[] materialCheckBox = R.styleable.MaterialCheckBox;
    public static final int materialCheckBoxButtonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static final int materialCheckBoxUseMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
