package app.resource2;

import com.samsung.android.calendar.R;

/**
 * Default styles of the material-tinted compound buttons.
 */
public abstract class Styles {
    public static final int defaultCheckBoxStyle = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
