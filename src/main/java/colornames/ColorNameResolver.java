package colornames;

import app.calendar2.CalendarColors;

/** The spoken name of a palette colour, for screen readers. */
public final class ColorNameResolver {
    private ColorNameResolver() {
    }

    /** The name's string resource, or null when the colour is not one of the default palette. */
    public static Integer getColorNameRes(int color) {
        int[] colors = CalendarColors.colorValues;
        int[] names = CalendarColors.___colorNameResIds;
        for (int i = 0; i < colors.length && i < names.length; i++) {
            if (colors[i] == color) {
                return names[i];
            }
        }
        return null;
    }
}
