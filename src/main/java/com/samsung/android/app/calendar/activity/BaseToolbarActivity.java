package com.samsung.android.app.calendar.activity;

import base.BaseActivity;

/**
 * Base of the screens whose layout brings an extended toolbar (activity_base_extended_toolbar):
 * the options a screen gives tell its toolbar kind; initToolbar makes it the action bar.
 */
public class BaseToolbarActivity extends BaseActivity {

    public void setToolbarOptions(int options) {
        setToolbarType(options);
    }
}
