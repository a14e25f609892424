/*
 * Shows the Labs settings page. onCreate sets a title that combines the labs label with the app
 * label, sets up the toolbar and collapsing title in the theme text color, and puts a new
 * CalendarLabsFragment into the content container.
 */
package com.samsung.android.app.calendar.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.pen.setting.handwriting.ViewClickHandler;

import dl.CalendarLabsFragment;

import base.BaseActivity;

import pz.StringUtils;

import yu.Debug;

import z.PreferenceHelper;

public class CalendarLabsActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    public CalendarLabsActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean debugEnabled = Debug.enabled;
        PreferenceHelper.log("CalendarLabsActivity", "onCreate");
        super.onCreate(bundle);

        // The labs label string is used as a format with the app label as its only argument;
        // setTitle runs before the toolbar setup because getTitle is read there.
        setTitle(String.format(getString(R.string.preferences_labs_label), getString(R.string.app_label)));
        setContentView(R.layout.activity_main_settings);
        this.screenId = 1;

        StringUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new ViewClickHandler(this, 11), true);
        StringUtils.setupCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
        StringUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
        int themeTextColor = getColor(R.color.theme_text_color);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Title colors and text are applied only when collapsing_toolbar exists in the layout.
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setExpandedTitleColor(themeTextColor);
            collapsingToolbarLayout.setCollapsedTitleTextColor(themeTextColor);
            // The collapsing title is rebuilt from the same format as the activity title, so both
            // show the same text.
            collapsingToolbarLayout.setTitle(String.format(getString(R.string.preferences_labs_label), getString(R.string.app_label)));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is created on every onCreate with no tag, and replace removes whatever
        // the container holds, including a fragment restored with the activity.
        fragmentTransaction.replace(R.id.fragment_extended_toolbar_content, new CalendarLabsFragment(), null);
        fragmentTransaction.commit();
    }
}
