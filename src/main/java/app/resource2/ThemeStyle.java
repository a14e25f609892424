package app.resource2;

import com.samsung.android.calendar.R;

/**
 * Default style of the material-tinted radio button.
 */
public abstract class ThemeStyle {
    public static final int tintViewDefault = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
}
