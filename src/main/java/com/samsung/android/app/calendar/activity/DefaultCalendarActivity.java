/*
 * Shows the default calendar settings page from onCreate. The toolbar and collapsing title are
 * styled with the theme text color, the floating toolbar and bottom layouts and the fading edge
 * are bound to the scroll view, and a new DefaultCalendarFragment is placed in the content
 * container. The fragment gets its calendar settings from CalendarSettingsFactory before the
 * transaction is committed, and a reference to it is kept in settingsFragment.
 */
package com.samsung.android.app.calendar.activity;

import am.DefaultCalendarListener;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.sesl.view.CalendarNestedScrollView;
import com.samsung.android.sdk.pen.setting.handwriting.ViewClickHandler;

import base.BaseActivity;

import fl.DefaultCalendarFragment;

import ib.CalendarSettingsFactory;

import common.AppTrace;

import pz.StringUtils;

import yu.Debug;

import z.PreferenceHelper;

public class DefaultCalendarActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    public AppBarLayout appBarLayout;
    public FloatingToolbarLayout floatingToolbarLayout;
    public FloatingBottomLayout floatingBottomLayout;
    public CalendarNestedScrollView nestedScrollView;
    /**
     * The fragment added by the last onCreate, with calendarSettings already set.
     */
    public DefaultCalendarFragment settingsFragment;

    public DefaultCalendarActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean debugEnabled = Debug.enabled;
        PreferenceHelper.log("DefaultCalendarActivity", "onCreate");
        super.onCreate(bundle);
        setContentView(R.layout.activity_default_calendars);

        // Must be found before the floating layouts and fading edge use it; those calls do not
        // check it for null.
        nestedScrollView = findViewById(R.id.default_calendar_scroll_view);

        this.screenId = 1;

        StringUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new ViewClickHandler(this, 13), true);
        StringUtils.setupCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
        StringUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
        int themeTextColor = getColor(R.color.theme_text_color);
        CollapsingToolbarLayout layoutChangeCase = findViewById(R.id.collapsing_toolbar);
        // There is no null check here, so the layout must contain collapsing_toolbar.
        layoutChangeCase.setExpandedTitleColor(themeTextColor);
        layoutChangeCase.setCollapsedTitleTextColor(themeTextColor);
        layoutChangeCase.setTitle(getString(R.string.default_calendar));

        appBarLayout = findViewById(R.id.app_bar);

        floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
        // Each floating layout is optional and, when present, is bound to the scroll view.
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setNestedScrollView(nestedScrollView);
        }

        floatingBottomLayout = (FloatingBottomLayout) findViewById(R.id.sesl_floating_bottom_layout);
        if (floatingBottomLayout != null) {
            floatingBottomLayout.setNestedScrollView(nestedScrollView);
        }

        nestedScrollView.seslSetFadingEdgeEnabled(true);
        nestedScrollView.seslSetFadingEdgeColor(getResources().getColor(R.color.theme_color, null));
        // Scroll handling for the app bar and floating toolbar, with a listener bound to this
        // activity.
        AppTrace.setupAppBarScroll(this, appBarLayout, floatingToolbarLayout, new DefaultCalendarListener(this, 9));

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        this.settingsFragment = new DefaultCalendarFragment();
        // Set before the transaction is committed, so the settings are in place before the
        // fragment's lifecycle starts.
        this.settingsFragment.calendarSettings = CalendarSettingsFactory.create(this);
        // No tag is used, and replace removes any fragment the container holds, including one
        // restored with the activity.
        fragmentTransaction.replace(R.id.fragment_extended_toolbar_content, this.settingsFragment, null);
        fragmentTransaction.commit();
    }
}
