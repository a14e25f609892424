/*
 * List preference offering day corrections from -5 to +5. buildCorrectionOptions produces the
 * labels and values, and loadEntries uses its first two rows.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.android.calendar.core.util.AppNameProvider;
import com.samsung.android.calendar.R;

import java.lang.reflect.Array;
import java.text.NumberFormat;

public class IslamCorrectionValuePreference extends LabelledListPreference {
    public IslamCorrectionValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void loadEntries() {
        String[][] correctionEntries = buildCorrectionOptions(this.context);
        this.entries = AppNameProvider.asList(correctionEntries[0]);
        this.values = AppNameProvider.asList(correctionEntries[1]);
    }

    /**
     * Returns the labels, the values from -5 to 5 and, in the third row, the index of the zero value.
     */
    public static String[][] buildCorrectionOptions(Context context) {
        // Row 2 only has its first cell filled; its other ten cells stay null.
        String[][] entries = (String[][]) Array.newInstance(String.class, new int[]{3, 11});
        String nday_singular = context.getString(R.string.nday);
        String nday_plural = context.getString(R.string.ndays);
        int index = 0;
        int value = -5;
        while (value <= 5) {
            String number = NumberFormat.getInstance().format(Math.abs(value));
            // Values -1, 0 and 1 use the singular format and the rest use the plural one. Example:
            // -3 becomes "-3" in the plural format, 1 becomes "+1" in the singular one, and 0 gets
            // no sign.
            boolean singular = Math.abs(value) <= 1;
            char sign = value >= 0 ? '+' : '-';
            String nday = singular ? nday_singular : nday_plural;
            if (value != 0) {
                number = sign + number;
            }
            entries[0][index] = String.format(nday, number);
            entries[1][index] = Integer.toString(value);
            if (value == 0) {
                // Zero is the sixth value, so this stores "5".
                entries[2][0] = String.valueOf(index);
            }
            value++;
            index++;
        }
        return entries;
    }
}
