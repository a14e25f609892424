package com.android.calendar.core.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.android.calendar.AppConfig;

/** Base of the old generation's platform-styled screens: upright on phones, turning on tablets. */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.applyOrientation(this);
    }
}
