/*
 * Shows a fixed licence layout under its title, with the action bar's home button turned into an
 * up arrow that closes the screen.
 */
package com.android.calendar.settings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.android.calendar.core.ui.ActionBarUtils;
import com.samsung.android.calendar.R;

/** The open source licences of the libraries the app is built with, opened from About. */
public class OpenSourceLicenseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.open_source_licences);
        setContentView(R.layout.open_source_license_layout);
        ActionBarUtils.setHomeAsUpEnabled(this, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this activity, so the screen below it in the stack shows
        // again; every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
