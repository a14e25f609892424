/*
 * Hosts HolidayHiddenSettingFragment as the whole content view and sets the screen title when an
 * action bar exists; the home button acts like back.
 */
package com.android.calendar.common.holiday.china;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.samsung.android.calendar.R;

public class HolidayHiddenSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            setTitle(R.string.holiday_hidden_setting_title);
        }
        // replace removes any fragment already in the content container, such as one restored
        // after recreation, so only one copy is shown.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new HolidayHiddenSettingFragment())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
