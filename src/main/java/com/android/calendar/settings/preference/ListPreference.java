/*
 * Replaces the framework list dialog with PreferenceListActivity. A click sends the title,
 * preference file name, key, current value, entries, entry values and default locale as extras.
 * The activity is started for a result when the context is an Activity, and started plainly
 * otherwise.
 */
package com.android.calendar.settings.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.calendar.settings.ui.PreferenceListActivity;

import java.util.Locale;

public class ListPreference extends android.preference.ListPreference {
    /**
     * Request code used when the list activity is started for a result; it is taken from the class
     * hash.
     */
    public static final int REQUEST_CODE = ListPreference.class.hashCode();

    public ListPreference(Context context) {
        super(context);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.summary)).setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        Locale locale = Locale.getDefault();
        Intent intent = new Intent(context, PreferenceListActivity.class);
        intent.putExtra("title", getTitle());
        intent.putExtra("prefs", getPreferenceManager().getSharedPreferencesName());
        intent.putExtra("key", getKey());
        intent.putExtra("value", getValue());
        intent.putExtra("entries", getEntries());
        intent.putExtra("entry_values", getEntryValues());
        intent.putExtra("locale", locale.toString());
        if (context instanceof Activity) {
            // The set_value extra is false on the for-result path and true on the plain-start
            // path.
            intent.putExtra("set_value", false);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            return;
        }
        intent.putExtra("set_value", true);
        context.startActivity(intent);
    }
}
