/*
 * Shows one hide-content switch backed by the boolean preference preferences_hide_content, which
 * defaults to true. Toggling the switch and tapping the surrounding row both update the
 * hideContent field and the stored preference.
 */
package com.android.calendar.settings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.android.calendar.AppConfig;
import com.android.calendar.common.utils.StatusLogger;
import com.samsung.android.calendar.R;

public class EdgeCalendarSettingActivity
        extends Activity {
    Switch hideContentSwitch;
    boolean hideContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edge_setting_activity);

        // The value is read once at creation and is true when the preference has never been
        // written.
        hideContent = AppConfig.getBooleanPreference(getApplicationContext(),
                "preferences_hide_content", true);

        hideContentSwitch = (Switch) findViewById(R.id.hide_content_switch);
        hideContentSwitch.setChecked(hideContent);
        // Runs on user toggles and also whenever setChecked changes the state, so each change is
        // stored and logged here.
        hideContentSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hideContent = isChecked;
            AppConfig.setBooleanPreference(getApplicationContext(), "preferences_hide_content", isChecked);
            StatusLogger.log(getApplicationContext(), "ESHC", hideContent ? "check" : "uncheck");
        });

        ((LinearLayout) findViewById(R.id.hide_text_body))
                .setOnClickListener(v -> {
                    // The row tap flips the cached value, and setChecked then triggers the switch
                    // listener above. The preference is therefore written there and again on the
                    // next line.
                    hideContent = !hideContent;
                    hideContentSwitch.setChecked(hideContent);
                    AppConfig.setBooleanPreference(getApplicationContext(), "preferences_hide_content", hideContent);
                });

        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
