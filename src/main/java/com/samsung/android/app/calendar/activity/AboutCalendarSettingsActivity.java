/*
 * Shows the About settings screen and routes refresh, dismiss and app-info actions to it. onCreate
 * fills a chain of SetupState holders, passes it through an observable subscription, then reads
 * the holders back to place an AboutSettingsFragment under the tag
 * "AboutCalendarSettingsFragment". It then styles the toolbar, app bar, floating layouts and
 * fading edge around the scroll view. onRefresh and onDismiss find the fragment by that same tag,
 * so the tag in the transaction and in both lookups must stay identical. The options menu adds an
 * app-info item that opens the system application details page for this package.
 */
package com.samsung.android.app.calendar.activity;

import al.FragmentListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.sesl.view.CalendarNestedScrollView;
import com.samsung.android.sdk.pen.setting.handwriting.ViewClickHandler;

import cq.ActivityListener;

import base.BaseActivity;

import bh.TaskStep;

import bl.AboutSettingsFragment;

import dv.ObservableCreator;
import dv.ReleaseSpanObserver;

import iy.SettingsPresenter;

import java.util.Objects;

import jw.AnalyticsLogger;
import common.AppTrace;
import jw.SettingsFragmentCallback;

import lv.DeviceTypeUtils;

import pz.StringUtils;

import rn.AppInfoProvider;

import s7.SetupState;

import tm.AnimationUpdateListener;

import uv.DeviceUtils;

public class AboutCalendarSettingsActivity extends BaseActivity implements SettingsFragmentCallback {
    public static final int INITIAL_STATE = 0;
    public SettingsPresenter presenter;
    public AppBarLayout appBarLayout;
    public FloatingToolbarLayout floatingToolbarLayout;
    public FloatingBottomLayout floatingBottomLayout;
    /**
     * Looked up first in onCreate because the floating layouts and the fading-edge calls use it,
     * and those calls do not check it for null, so the layout must contain this view.
     */
    public CalendarNestedScrollView nestedScrollView;

    public AboutCalendarSettingsActivity() {
        super(0);
    }

    @Override
    public final void onRefresh() {
        // findFragmentByTag returns null before the committed transaction has run or when no
        // fragment has the tag, and instanceof is false for null, so the call is then silently
        // dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AboutCalendarSettingsFragment");
        if (fragment instanceof SettingsFragmentCallback) {
            ((SettingsFragmentCallback) fragment).onRefresh();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_calendar);

        nestedScrollView = findViewById(R.id.about_calendar_scroll_view);

        this.screenId = 2;
        this.presenter = new SettingsPresenter(9);
        // setupState.second holds fragmentState, whose first slot holds the fragment manager;
        // setupState.third holds the listener bound to this activity.
        SetupState setupState = new SetupState(10);
        FragmentManager fragmentManager = getSupportFragmentManager();
        SetupState fragmentState = new SetupState(9);
        fragmentState.first = fragmentManager;
        setupState.second = fragmentState;
        setupState.third = new ActivityListener(this, 6);
        this.presenter.getClass();
        // The lines below read fragmentState back after this subscription, so they see whatever
        // the subscription stored in its second and third slots.
        ObservableCreator.create(new TaskStep(fragmentState, 4)).subscribe(new TaskStep(setupState, 6));
        // setupState.second was set to fragmentState above, so state and fragmentState are the
        // same object.
        SetupState state = (SetupState) setupState.second;
        FragmentManager manager = (FragmentManager) state.first;
        if (manager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        // If nothing has placed a fragment in the holder, a new AboutSettingsFragment is created
        // and stored back, so the cast and transaction below always see one.
        if (state.second == null) {
            state.second = new AboutSettingsFragment();
        }
        AboutSettingsFragment fragment = (AboutSettingsFragment) state.second;
        ReleaseSpanObserver observer = (ReleaseSpanObserver) state.third;
        // Throws NullPointerException if the third slot is still empty, before the fragment is
        // wired or added.
        Objects.requireNonNull(observer);
        fragment.fragmentListener = new FragmentListener(observer, 1);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The tag here is the one onRefresh and onDismiss look up; replace removes whatever
        // fragment the container already holds.
        fragmentTransaction.replace(R.id.fragment_extended_toolbar_content, (AboutSettingsFragment) state.second, "AboutCalendarSettingsFragment");
        // commit schedules the transaction instead of running it at once, so the tag lookups only
        // succeed after it has run.
        fragmentTransaction.commit();

        StringUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new ViewClickHandler(this, 8), true);
        // The toolbar is looked up again only to paint its background; the null check keeps a
        // layout without it from failing here.
        View toolbar = (Toolbar) findViewById(R.id.toolbar);
        int backgroundColor = getColor(R.color.about_calendar_background_color);
        if (toolbar != null) {
            toolbar.setBackgroundColor(backgroundColor);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is hidden, so no title text shows in the action bar.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        StringUtils.setupAppBar(findViewById(R.id.app_bar));

        // Whether the app bar gets padding is decided by shouldApplyPadding for this activity.
        DeviceUtils.applyAppBarPadding(this, findViewById(R.id.app_bar), DeviceUtils.shouldApplyPadding(this));

        appBarLayout = findViewById(R.id.app_bar);
        floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
        // Each floating layout is optional in the layout and, when present, is bound to the same
        // scroll view.
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setNestedScrollView(nestedScrollView);
        }

        floatingBottomLayout = (FloatingBottomLayout) findViewById(R.id.sesl_floating_bottom_layout);
        if (floatingBottomLayout != null) {
            floatingBottomLayout.setNestedScrollView(nestedScrollView);
        }

        nestedScrollView.seslSetFadingEdgeEnabled(true);
        nestedScrollView.seslSetFadingEdgeColor(getResources().getColor(R.color.theme_color, null));
        AppTrace.setupAppBarScroll(this, appBarLayout, floatingToolbarLayout, new AnimationUpdateListener(this, 14));

        // The activity finishes when the user touches outside its window bounds.
        setFinishOnTouchOutside(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about_page, menu);
        MenuItem appInfoItem = menu.findItem(R.id.about_page_app_info);
        if (appInfoItem != null) {
            String appInfo = getString(R.string.app_info);
            // Devices with hover support get the label as a content description; all others get it
            // as a tooltip.
            if (DeviceUtils.hasHoverSupport(this)) {
                appInfoItem.setContentDescription(appInfo);
            } else {
                appInfoItem.setTooltipText(appInfo);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDismiss() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AboutCalendarSettingsFragment");
        if (fragment instanceof SettingsFragmentCallback) {
            ((SettingsFragmentCallback) fragment).onDismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.about_page_app_info) {
            String packageName = getPackageName();
            // Logs the app-info tap before the settings page is opened.
            AnalyticsLogger.logEvent("028", "1285");
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            // The package name p becomes the URI "package:p", which selects this app's page in the
            // system application details settings.
            intent.setData(Uri.parse("package:" + packageName));
            // Phones (neither tablet nor small screen) get a new task with the top cleared; other
            // devices get FLAG_ACTIVITY_CLEAR_TASK alone.
            intent.setFlags((!DeviceTypeUtils.isTablet() && !DeviceTypeUtils.isSmallScreen()) ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The intent is started with launch options built for this activity.
            DeviceUtils.startActivitySafely(this, intent, StringUtils.makeOptions(this, AppInfoProvider.getDefault()));
            return true;
        }
        // Items other than app info are left to the base class.
        return super.onOptionsItemSelected(menuItem);
    }
}
