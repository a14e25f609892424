package com.samsung.android.app.calendar.salog.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Base of screens whose use is counted: each showing of the screen is logged under its class name. */
public class SalogActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        jw.AppTrace.sendEvent(getClass().getSimpleName(), "0", null);
    }
}
