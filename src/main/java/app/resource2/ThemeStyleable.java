/*
 * Maps the radio button styleable array and its buttonTint and useMaterialThemeColors indices,
 * which are valid only in a TypedArray obtained with that array.
 */
package app.resource2;

import com.samsung.android.calendar.R;

/**
 * Styleable attributes of the material-tinted radio button.
 */
public abstract class ThemeStyleable {
    public static final int[] TintView = R.styleable.MaterialRadioButton;
    public static final int TintView_buttonTint = R.styleable.MaterialRadioButton_buttonTint;
    public static final int TintView_useMaterialThemeColors = R.styleable.MaterialRadioButton_useMaterialThemeColors;
}
