package notificationtype;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

/**
 * The settings row that opens the alert style screen. Its default style is written to the
 * settings file like the other rows' defaults (the screen itself keeps the style as a string).
 */
public class AlertStyleRowPreference extends Preference {
    public AlertStyleRowPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSummaryProvider(preference -> context.getResources().getStringArray(R.array.preferences_alerts_type_labels)[
                NotificationTypeFragment.readType(getPreferenceManager().getSharedPreferences())]);
    }

    /** Back from the alert style screen: the fragment's row shows the style chosen there. */
    public static void refreshIn(PreferenceFragmentCompat fragment) {
        AlertStyleRowPreference row = fragment.findPreference(NotificationTypeFragment.KEY_TYPE);
        if (row != null) {
            row.setSummaryProvider(row.getSummaryProvider());
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        if (defaultValue != null) {
            persistString((String) defaultValue);
        }
    }
}
