package app.drawable2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import app.res.ThemeAttrs;

public abstract class ThemeUtils {

    public static boolean resolveThemeFlag(Context context) {
        /*
        Returns true if the theme resolves ThemeAttrs.themeFlag
        to a non-zero data value, false otherwise
        */
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a reference attribute is followed to its final value before data
        // is read.
        theme.resolveAttribute(ThemeAttrs.themeFlag, typedValue, true);
        boolean is = typedValue.data != 0;

        return is;
    }

}
