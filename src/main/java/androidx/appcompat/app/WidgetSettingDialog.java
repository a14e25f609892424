package androidx.appcompat.app;

import android.content.Context;

/**
 * A dialog of the month widget's setting screen; {@code isLeftToRight}: its text runs left to right.
 */
public class WidgetSettingDialog extends AppCompatDialog {
    public boolean isLeftToRight;

    public WidgetSettingDialog(Context context) {
        super(context);
    }
}
