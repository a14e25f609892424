/*
 * Shows the calendar style settings in either a landscape layout with a month preview beside the
 * settings or the plain settings layout. applyLayout chooses the layout and rebuilds the toolbar
 * and fragment; it runs in onCreate and again on each configuration change. A
 * LocalBroadcastManager receiver that holds the current MonthPreview listens for the month preview
 * update action. isReceiverRegistered keeps the receiver registered once: onCreate registers it,
 * onConfigurationChanged swaps it for one holding the new preview, and onDestroy unregisters it
 * and cancels the preview's task.
 */
package com.samsung.android.app.calendar.activity;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ScreenUpdateReceiver;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import a8.BnrTask;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.calendar.view.settings.MonthPreview;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout;
import com.samsung.android.sdk.pen.setting.handwriting.ViewClickHandler;

import base.BaseActivity;

import el.CalendarStyleFragment;

import preference.PreferenceColorUtils;
import pz.StringUtils;

import qs.ActivityUtils;

import yu.Debug;

import z.PreferenceHelper;

public class CalendarStyleActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /**
     * Set only when the landscape layout is applied; holds the container of the month preview.
     */
    public RoundedCornerLinearLayout landPreviewLayout;
    /**
     * Assigned only in the landscape branch of applyLayout, so in the plain layout it keeps
     * whatever value it held before.
     */
    public MonthPreview monthPreview;
    public ScreenUpdateReceiver monthPreviewReceiver;
    /**
     * Tracks whether monthPreviewReceiver is registered, so onCreate registers once and onDestroy
     * unregisters only what was registered.
     */
    public boolean isReceiverRegistered = false;

    public CalendarStyleActivity() {
        super(0);
    }

    public final void applyLayout() {
        // All three checks must hold: a landscape dual-pane screen with the preview shown gets the
        // land layout, while portrait, single pane or a hidden preview gets the plain one.
        boolean shouldBeLandscape = ActivityUtils.isLandscape(this)
                && PreferenceColorUtils.isDualPane(this)
                && !PreferenceColorUtils.isPreviewHidden();

        // setContentView replaces the whole view tree, so every view below must be looked up again
        // on each call.
        setContentView(shouldBeLandscape ? R.layout.activity_calendar_settings_land : R.layout.activity_main_settings);

        if (shouldBeLandscape) {
            // Displays the land layout for style's configuration.
            landPreviewLayout = findViewById(R.id.month_preview_2_weeks);
            if (landPreviewLayout != null) {
                landPreviewLayout.setRoundedCorners(15);
                // The cast requires the preview container's parent in the land layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) landPreviewLayout.getLayoutParams();
                // The preview height comes from PreferenceColorUtils for this activity, so it
                // follows the current screen.
                lp.height = PreferenceColorUtils.getPreviewHeight(this);
                landPreviewLayout.setLayoutParams(lp);
            }
            monthPreview = findViewById(R.id.setting_preview_2_weeks);
        }

        this.screenId = 1;

        StringUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new ViewClickHandler(this, 12), true);
        StringUtils.setupCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
        StringUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
        int themeTextColor = getColor(R.color.theme_text_color);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // There is no null check here, so both layouts must contain collapsing_toolbar.
        collapsingToolbarLayout.setExpandedTitleColor(themeTextColor);
        collapsingToolbarLayout.setCollapsedTitleTextColor(themeTextColor);
        collapsingToolbarLayout.setTitle(getString(R.string.preferences_category_view));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each call adds a new fragment, so every configuration change replaces the settings
        // fragment as well as the layout.
        fragmentTransaction.replace(R.id.fragment_extended_toolbar_content, new CalendarStyleFragment(), null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity handles itself, so the
        // layout is switched here without the activity being recreated.
        applyLayout();
        // The receiver is rebuilt so that it holds the preview of the new layout.
        if (isReceiverRegistered && monthPreviewReceiver != null) {
            // The old receiver is unregistered before being replaced, because
            // LocalBroadcastManager tracks registrations by receiver instance;
            // isReceiverRegistered stays true since the new one is registered at once.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(monthPreviewReceiver);
            monthPreviewReceiver = new ScreenUpdateReceiver(monthPreview);
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.calendar.ACTION_SETTINGS_UPDATE_MONTH_PREVIEW");
            LocalBroadcastManager.getInstance(this).registerReceiver(monthPreviewReceiver, filter);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean debugEnabled = Debug.enabled;
        PreferenceHelper.log("CalendarStyleActivity", "onCreate");
        super.onCreate(bundle);

        this.screenId = 16;
        applyLayout();

        // The receiver is built after applyLayout, so it gets that layout's preview, which is null
        // when the activity starts in the plain layout. It is rebuilt with the new preview on
        // each configuration change.
        monthPreviewReceiver = new ScreenUpdateReceiver(monthPreview);
        PreferenceHelper.log("CalendarStyleActivity", "registerMonthPreviewReceiver " + isReceiverRegistered);
        // The flag keeps a second registration from happening if this code runs again while one is
        // active.
        if (!isReceiverRegistered && monthPreviewReceiver != null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.calendar.ACTION_SETTINGS_UPDATE_MONTH_PREVIEW");
            LocalBroadcastManager.getInstance(this).registerReceiver(monthPreviewReceiver, filter);
            isReceiverRegistered = true;
        }
    }

    @Override
    public final void onDestroy() {
        // The base class finishes its teardown first; the receiver and preview cleanup follow.
        super.onDestroy();

        boolean debugEnabled = Debug.enabled;
        PreferenceHelper.log("CalendarStyleActivity", "unregisterMonthPreviewReceiver " + isReceiverRegistered);
        // Unregisters only a receiver that was registered, then clears the flag so the step is not
        // repeated.
        if (isReceiverRegistered && monthPreviewReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(monthPreviewReceiver);
            isReceiverRegistered = false;
        }

        if (monthPreview != null) {
            // Cancels the BnrTask kept in the preview's sample data, when there is one.
            if (monthPreview.sampleData != null) {
                BnrTask task = (BnrTask) monthPreview.sampleData.bnrTask;
                if (task != null) {
                    task.cancel();
                }
            }
            // Drops the preview reference so no view from the destroyed layout is held.
            monthPreview = null;
        }
    }
}
