/*
 * Shows a settings screen that hosts a single ReminderOptionFragment. onCreate sets the content
 * view, creates a SettingPresenter held in a public field, and adds the fragment to a container
 * view only on a fresh start. It then sets up the toolbar and lets a touch outside the window
 * finish the activity.
 */
package com.samsung.android.app.calendar.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import fragment.ReminderOptionFragment;

import presenter.SettingPresenter;

public class ReminderOptionSettingsActivity extends BaseActivity {
    public SettingPresenter mPresenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558411);
        activityType = 15;
        mPresenter = new SettingPresenter(2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        // Place the reminder option fragment into the content container
        if (savedInstanceState == null) {
            // Skipped when savedInstanceState is present, because the fragment manager restores
            // the earlier fragment itself; adding one again would put a second copy in the
            // container.
            ReminderOptionFragment fragment = new ReminderOptionFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(2131362922, fragment, null);
            transaction.commit();
        }
        initToolbar();
        setFinishOnTouchOutside(true);
    }
}
