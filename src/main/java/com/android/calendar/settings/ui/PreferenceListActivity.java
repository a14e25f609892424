/*
 * Presents a single-choice list built from intent extras and returns the picked entry value to the
 * caller with RESULT_OK, as "key" and "value" extras. When set_value is true, it also writes the
 * choice into the named SharedPreferences file under that key. The extras supply the title, prefs
 * file name, key, current value, two parallel arrays and a locale string. A locale that differs
 * from the current default calls finish. The key also selects the analytics screen and the LogUtil
 * state registered between onResume and onPause.
 */
package com.android.calendar.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.calendar.AppConfig;
import com.android.calendar.Feature;
import com.android.calendar.common.bixby.LogUtil;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.framework.display.DisplayHelper;
import qs.Logger;
import com.samsung.android.calendar.R;

import java.util.Locale;

public class PreferenceListActivity extends Activity implements AdapterView.OnItemClickListener {
    private String title;
    private String prefsName;
    private String key;
    private String value;
    /**
     * Labels shown in the list. entryValues holds the parallel values, and onItemClick indexes it
     * by row position, so the two arrays must line up.
     */
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    /**
     * When true, onItemClick also persists the choice through saveValue.
     */
    private boolean setValue = false;
    private ListView listView;
    private boolean paddingEnabled;
    /**
     * Compared with Locale.getDefault() in onCreate. A mismatch, or a null value, finishes the
     * screen.
     */
    private String locale;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read first, then every field is overwritten from the intent whenever
        // getIntent() is non-null.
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

        Intent intent = getIntent();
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

        // finish() does not return early, so the rest of onCreate still builds the list.
        if (!Locale.getDefault().toString().equals(locale)) {
            finish();
        }

        // Without entryValues no content view is set at all.
        if (entryValues != null) {
            int index = 0;

            // Keeps the last index whose value matches, and checks row 0 when nothing matches.
            // Example: values {"0","10","30"} with value "10" check row 1.
            for (int i = 0; i < entryValues.length; ++i) {
                if (entryValues[i].toString().equals(value)) {
                    index = i;
                }
            }

            if (title != null) {
                setTitle(title);
            }

            paddingEnabled = Feature.isListPaddingEnabled(getApplicationContext());

            listView = new ListView(this);
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                    this, R.layout.edit_single_choice_list_item, entries);

            // In right-to-left layouts the list's text direction follows the locale.
            if (AppConfig.isRtl()) {
                listView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }

            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setItemChecked(index, true);
            listView.setOnItemClickListener(this);


            // Inset the divider on the start side of the list
            int paddingStart = getResources().getDimensionPixelOffset(R.dimen.edit_card_common_list_divider_padding_start);
            Drawable temp = listView.getDivider();

            // The start-side inset means the right edge in RTL layouts and the left edge
            // otherwise.
            if(AppConfig.isRtl()){
                temp = new InsetDrawable(temp, 0, 0, paddingStart, 0);
            }else{
                temp = new InsetDrawable(temp, paddingStart, 0, 0, 0);
            }
            listView.setDivider(temp);
            setContentView(listView);

            // Applied once the list is the content view. onConfigurationChanged re-applies the
            // layout settings and the padding.
            AppConfig.applyLayoutSettings(this);
            DisplayHelper.apply(this);

            // paddingEnabled is computed once in onCreate and reused by onConfigurationChanged.
            if (paddingEnabled) {
                applyListPadding();
            }

            if ("preferences_default_reminder".equals(key)) {
                AnalyticsTracker.trackScreen("026");
            } else if ("preferences_default_reminder_allday".equals(key)) {
                AnalyticsTracker.trackScreen("027");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same key-to-state mapping, so each state is registered only while the
        // screen is resumed. Other keys register nothing.
        if ("preferences_default_reminder".equals(key)) {
            LogUtil.registerStates(new String[]{"SetDefaultRemindersEvents"});
        } else if ("preferences_default_reminder_allday".equals(key)) {
            LogUtil.registerStates(new String[]{"SetDefaultRemindersAllDay"});
        }
    }

    @Override
    protected void onPause() {
        if ("preferences_default_reminder".equals(key)) {
            LogUtil.unregisterStates(new String[]{"SetDefaultRemindersEvents"});
        } else if ("preferences_default_reminder_allday".equals(key)) {
            LogUtil.unregisterStates(new String[]{"SetDefaultRemindersAllDay"});
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration config){
        super.onConfigurationChanged(config);

        AppConfig.applyLayoutSettings(this);

        if (paddingEnabled) {
            applyListPadding();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves every field that onCreate reads back, under the same bundle keys.
        outState.putString("title", title);
        outState.putString("prefs", prefsName);
        outState.putString("key", key);
        outState.putString("value", value);
        outState.putCharSequenceArray("entries", entries);
        outState.putCharSequenceArray("entry_values", entryValues);
        outState.putBoolean("set_value", setValue);
        outState.putString("locale", locale);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is checked directly when it is a CompoundButton. position indexes entryValues,
        // so that array must be at least as long as entries.
        if (view instanceof CompoundButton) {
            ((CompoundButton)view).setChecked(true);
        }

        CharSequence valueSelected = entryValues[position];

        // The choice is written here only when set_value is true. The caller receives it in the
        // result either way.
        if (setValue)
            saveValue(valueSelected.toString());

        Intent intent = new Intent();
        intent.putExtra("key", key);
        intent.putExtra("value", valueSelected);

        // RESULT_OK followed by finish() delivers the key and value to the caller's
        // onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back. No result is set, so the caller sees RESULT_CANCELED. Exceptions
        // are logged, then the key-specific analytics event is sent.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                Logger.error("PreferenceListActivity", e.toString());
            }

            if ("preferences_default_reminder".equals(key)) {
                AnalyticsTracker.trackEvent("026", "1111");
            } else if ("preferences_default_reminder_allday".equals(key)) {
                AnalyticsTracker.trackEvent("027", "1111");
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveValue(String newValue) {
        // Uses the MODE_PRIVATE file named by the prefs extra. apply() updates memory at once and
        // writes to disk in the background.
        SharedPreferences.Editor preferences = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
        preferences.putString(key, newValue);
        preferences.apply();
    }

    private void applyListPadding() {
        // Sets horizontal padding only; top and bottom padding are zero.
        int padding = getResources().getDimensionPixelOffset(R.dimen.setting_layout_margin);

        listView.setPadding(padding, 0, padding, 0);
    }
}
