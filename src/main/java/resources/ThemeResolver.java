package resources;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Looks up values of the current theme.
 */
public abstract class ThemeResolver {

    /**
     * The attribute's value in the context's theme, references followed; null when the theme
     * does not set it.
     */
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * Id of the named resource of the given type (an index into TYPES, e.g. 0 for "attr") in the
     * app's package; 0 when there is none.
     */
    public static int resolveIdentifier(Context context, int type, String name) {
        if (type < 0 || type >= TYPES.length) {
            return 0;
        }
        return context.getResources().getIdentifier(name, TYPES[type], context.getPackageName());
    }

    /** Resource types accepted by resolveIdentifier. */
    public static final String[] TYPES = {"attr", "color", "dimen", "drawable", "style", "string"};

    /**
     * The colour the view's theme gives to the attribute.
     *
     * @throws IllegalArgumentException when the theme does not set it
     */
    public static int resolveViewColor(View view, int attr) {
        TypedValue value = resolveAttribute(view.getContext(), attr);
        if (value == null) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName()
                    + " requires a value for the attribute " + attr + " in its theme");
        }
        if (value.resourceId != 0) {
            return view.getContext().getColor(value.resourceId);
        }
        return value.data;
    }
}
