/*
 * Pop-up choice of a day correction from -5 to +5. loadEntries builds eleven localized labels with
 * matching offset strings, so position 0 means -5 and position 10 means +5. After the parent call,
 * setSelectedIndex broadcasts the chosen position to a single package and logs the offset, which
 * is the position minus 5.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;

import com.samsung.android.calendar.R;

import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import debug.Debug;

import jw.AnalyticsLogger;

public class IslamCorrectionValuePreference extends PopUpPreference {
    private static final String TAG = "IslamCorrectionValuePreference";

    public IslamCorrectionValuePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        Context context = this.context;
        if (context == null) {
            boolean debugEnabled = Debug.enabled;
            Log.e(TAG, "broadcastIslamCorrectionValue | mContext is null !");
            return;
        }
        Intent intent = new Intent("com.samsung.android.calendar.ACTION_ISLAM_CORRECTION_VALUE_CHANGED");
        // setPackage limits delivery to that one package.
        intent.setPackage("com.android.systemui");
        // The extra carries the list position, 0 to 10, not the offset.
        intent.putExtra("com.samsung.android.calendar.EXTRA_ISLAM_CORRECTION_POSITION", index);
        context.sendBroadcast(intent);
        // The position becomes an offset here; for example, index 7 logs "2".
        AnalyticsLogger.logEvent("020", "1232", String.valueOf(index - 5));
    }

    @Override
    public final void loadEntries() {
        // Three rows of eleven: row 0 holds labels, row 1 offset values, and row 2 the position of
        // the zero offset.
        String[][] table = (String[][]) Array.newInstance(String.class, 3, 11);
        String singularFormat = this.context.getString(R.string.nday);
        String pluralFormat = this.context.getString(R.string.ndays);
        int index = 0;
        for (int offset = -5; offset <= 5; offset++) {
            // Offsets -1, 0 and 1 use the singular day format; all others use the plural.
            boolean singular = Math.abs(offset) <= 1;
            // 45 is '-', 43 is '+'
            int sign = offset < 0 ? 45 : 43;
            // The magnitude is formatted with the default locale's digits; the sign is added
            // separately.
            String number = NumberFormat.getInstance().format((long) Math.abs(offset));
            String[] labels = table[0];
            String pattern = singular ? singularFormat : pluralFormat;
            // Zero stays unsigned. For example, offset -3 gives "-3" and offset 2 gives "+2"
            // before the format pattern is applied.
            if (offset != 0) {
                number = ((char) sign) + number;
            }
            labels[index] = String.format(pattern, number);
            table[1][index] = Integer.toString(offset);
            if (offset == 0) {
                // Row 2, column 0 receives "5", the position where offset 0 lands.
                table[2][0] = String.valueOf(index);
            }
            index++;
        }
        this.entries = new ArrayList<>(Arrays.asList(table[0]));
        this.entryValues = new ArrayList<>(Arrays.asList(table[1]));
    }
}
