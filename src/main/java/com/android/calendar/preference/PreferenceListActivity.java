/*
 * Shows a preference's entries as a single-choice list and returns the picked value. Its state
 * arrives as intent extras from ListPreference and is kept across recreation through
 * onSaveInstanceState. A tap looks up the matching entry value, optionally writes it to shared
 * preferences, sets it as the activity result and closes the screen.
 */
package com.android.calendar.preference;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.android.calendar.CalendarUtils;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerListView;
import com.samsung.android.calendar.R;

import java.util.Locale;

public class PreferenceListActivity extends Activity implements AdapterView.OnItemClickListener {

    public String title;
    public String prefsName;
    public String key;
    public String value;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String locale;
    /**
     * When true, the picker saves the choice itself; ListPreference sets this when it was not
     * started from an Activity.
     */
    public boolean setValue = false;

    /**
     * apply writes the string under key in the prefsName file asynchronously, so the activity can
     * finish straight afterwards.
     */
    public final void saveValue(String newValue) {
        SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, newValue);
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_list_layout);

        // Saved state is read first, but a present launch intent then overwrites every field, so
        // the intent's values win.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            prefsName = savedInstanceState.getString("prefs");
            key = savedInstanceState.getString("key");
            value = savedInstanceState.getString("value");
            entries = savedInstanceState.getCharSequenceArray("entries");
            entryValues = savedInstanceState.getCharSequenceArray("entry_values");
            setValue = savedInstanceState.getBoolean("set_value");
            locale = savedInstanceState.getString("locale");
        }
        Intent intent;
        intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            prefsName = intent.getStringExtra("prefs");
            key = intent.getStringExtra("key");
            value = intent.getStringExtra("value");
            entries = intent.getCharSequenceArrayExtra("entries");
            entryValues = intent.getCharSequenceArrayExtra("entry_values");
            setValue = intent.getBooleanExtra("set_value", false);
            locale = intent.getStringExtra("locale");
        }
        final Locale current = Locale.getDefault();
        // A default locale that differs from the one recorded at launch triggers finish, so the
        // list is not kept showing labels built under the other locale.
        if (!current.toString().equals(locale)) {
            finish();
        }
        // Without entry values nothing is built, and the layout stays empty.
        if (entryValues == null)
            return;
        // checkedIndex ends on the last entry matching the current value and stays 0 if none
        // matches; for example, values 0, 15 and 30 with a current value of 15 check row 1.
        int checkedIndex = 0;
        for (int i = 0; i < entryValues.length; ++i) {
            if (entryValues[i].toString().equals(value))
                checkedIndex = i;
        }
        if (title != null)
            setTitle(title);
        getWindow().setStatusBarColor(getResources().getColor(R.color.default_window_background_color));

        RoundedCornerListView listView = (RoundedCornerListView) findViewById(R.id.preference_list);
        listView.setRoundedCorners(15);
        listView.setAdapter(new ArrayAdapter<CharSequence>(this, R.layout.reminder_item, entries));
        listView.setItemChecked(checkedIndex, true);
        listView.setOnItemClickListener(this);
        int listItemPadding = getResources().getDimensionPixelOffset(R.dimen.edit_event_reminders_list_divider_padding);
        Drawable divider = listView.getDivider();
        // The divider is inset by the padding on the start side: on the left in left-to-right
        // layouts and on the right in right-to-left ones.
        divider = CalendarUtils.isRtlLayout() ? new InsetDrawable(divider, 0, 0, listItemPadding, 0)
                : new InsetDrawable(divider, listItemPadding, 0, 0, 0);
        listView.setDivider(divider);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view instanceof CompoundButton)
            ((CompoundButton) view).setChecked(true);
        // position indexes entryValues while the rows show entries, so the two arrays must share
        // order and length.
        CharSequence newValue = entryValues[position];
        if (setValue)
            saveValue(newValue.toString());
        // The result carries the key and the chosen value so the launching Activity can apply the
        // choice.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("key", key);
        resultIntent.putExtra("value", newValue);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home acts as back, which finishes without setting a result.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Uses the same keys as the intent extras, so onCreate reads either source with one set of
        // names.
        outBundle.putString("title", title);
        outBundle.putString("prefs", prefsName);
        outBundle.putString("key", key);
        outBundle.putString("value", value);
        outBundle.putCharSequenceArray("entries", entries);
        outBundle.putCharSequenceArray("entry_values", entryValues);
        outBundle.putBoolean("set_value", setValue);
        outBundle.putString("locale", locale);
        super.onSaveInstanceState(outBundle);
    }
}
