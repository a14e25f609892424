package util;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.preference.Preference;

/** Colours a preference's summary text; writes settings that other apps read. */
public final class PreferenceColorUtils {
    /** The preferences other apps read (see the preference provider). */
    public static final Uri PREFERENCE_URI = Uri.parse("content://com.sec.android.calendar.preference/Preference");

    private PreferenceColorUtils() {
    }

    /** Stores a setting and tells the readers of the preference provider that it changed. */
    public static void setPreference(Context context, String key, String value) {
        common.AppTrace.putString(context, key, value);
        context.getContentResolver().notifyChange(PREFERENCE_URI, null);
    }

    /** Tells the readers of the preference provider that the setting key takes the value about to be stored. */
    public static void notifyValueChanged(Context context, String key, String value) {
        context.getContentResolver().notifyChange(PREFERENCE_URI, null);
    }

    /** Sets the summary again, coloured; a summary that already carries the colour is left as it is. */
    public static void setSummaryColor(Preference preference, int color) {
        CharSequence summary = preference.getSummary();
        if (summary == null) {
            return;
        }
        if (summary instanceof Spanned) {
            for (ForegroundColorSpan span : ((Spanned) summary).getSpans(0, summary.length(), ForegroundColorSpan.class)) {
                if (span.getForegroundColor() == color) {
                    return;
                }
            }
        }
        SpannableString colored = new SpannableString(summary);
        colored.setSpan(new ForegroundColorSpan(color), 0, colored.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A preference keeps its summary when the new one has the same text, so it is cleared first.
        preference.setSummary(null);
        preference.setSummary(colored);
    }
}
