/*
 * Gives the palette's string resource ids local names; color_picker points at the custom-colour
 * string, so field and resource names differ.
 */
package calendarres;

import com.samsung.android.calendar.R;

/** Strings of the calendar library's colour palette. */
public final class Strings {
    public static final int color_number = R.string.color_number;
    public static final int color_picker = R.string.color_picker_custom;
    /**
     * These two fields hold the spoken checked and unchecked state of a swatch.
     */
    public static final int talkback_checked = R.string.talkback_checked;
    public static final int talkback_not_checked = R.string.talkback_not_checked;
    public static final int event_color_picker_default_calendar_colour = R.string.event_color_picker_default_calendar_colour;

    private Strings() {
    }
}
