/*
 * Shows a screen listing five permission groups, each row with the label and icon the system
 * reports for it, inside a scroll view under a collapsing app bar. The four static arrays run in
 * parallel, so index i in each describes one row. onCreate sets up the layout, toolbar, app bar
 * and floating layouts, links them to the scroll view, and then fills the rows in a loop. onResume
 * and onConfigurationChanged apply the side padding again, and onConfigurationChanged also
 * recomputes whether the dummy space is hidden.
 */
package com.samsung.android.app.calendar.activity;

import appbar.AppBarCallback;

import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.sesl.view.CalendarNestedScrollView;

import base.BaseActivity;

import common.AppTrace;

import util.StringUtils;

import common.ActivityUtils;
import qs.Logger;

import device.DeviceUtils;

public class PermissionNoticeActivity extends BaseActivity {
    /**
     * The four arrays must keep the same length and order. The loop in onCreate is bounded by this
     * array's length and uses the same index in the other three, so a shorter companion array
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] permissionGroupNames = {"android.permission-group.CALENDAR", "android.permission-group.NOTIFICATIONS", "android.permission-group.LOCATION", "android.permission-group.READ_MEDIA_VISUAL", "android.permission-group.CONTACTS"};
    public static final int[] permissionTextIds = {R.id.permission_calendar_text, R.id.permission_notifications_text, R.id.permission_location_text, R.id.permission_storage_text, R.id.permission_contacts_text};
    public static final int[] permissionIconIds = {R.id.permission_calendar_icon, R.id.permission_notifications_icon, R.id.permission_location_icon, R.id.permission_storage_icon, R.id.permission_contacts_icon};
    /**
     * A fallback is used only for a group whose PermissionGroupInfo has icon resource 0.
     */
    public static final int[] permissionFallbackIcons = {R.drawable.ic_icon_calendar, R.drawable.ic_notification, R.drawable.ic_icon_location, R.drawable.ic_icon_storage, R.drawable.ic_icon_contacts};
    public AppBarLayout appBarLayout;
    public View dummySpace;
    public FloatingBottomLayout floatingBottomLayout;
    public FloatingToolbarLayout floatingToolbarLayout;
    public CalendarNestedScrollView nestedScrollView;

    public PermissionNoticeActivity() {
        super(0);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // nestedScrollView is null until onCreate has found it, so the padding step is skipped
        // before that.
        CalendarNestedScrollView calendarNestedScrollView = this.nestedScrollView;
        if (calendarNestedScrollView != null) {
            // The horizontal padding from DeviceUtils.getSidePadding is applied again here so it
            // follows the new configuration. The top and bottom padding stay 0.
            int j = DeviceUtils.getSidePadding(this);
            this.nestedScrollView.setPadding(j, 0, j, 0);
        }
        View view = this.dummySpace;
        if (view == null) {
            return;
        }
        // When the space is not hidden, it still takes up room in the layout without drawing anything.
        view.setVisibility(ActivityUtils.shouldHideSpace(this) ? View.GONE : View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission_notice);
        this.nestedScrollView = (CalendarNestedScrollView) findViewById(R.id.activity_permission_scroll_view);
        // The dummy space uses the same hide rule here as on a configuration change.
        View findViewById = findViewById(R.id.dummy_space);
        this.dummySpace = findViewById;
        if (findViewById != null) {
            findViewById.setVisibility(ActivityUtils.shouldHideSpace(this) ? View.GONE : View.INVISIBLE);
        }
        StringUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler(this, 19), true);
        StringUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar and the collapsing toolbar are given the same background color, and the
        // title keeps one text color in both its expanded and collapsed states.
        int color = getColor(R.color.about_calendar_background_color);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        StringUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
        int color2 = getColor(R.color.theme_text_color);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setBackgroundColor(getColor(R.color.about_calendar_background_color));
            collapsingToolbarLayout.setExpandedTitleColor(color2);
            collapsingToolbarLayout.setCollapsedTitleTextColor(color2);
            collapsingToolbarLayout.setTitle(getTitle());
        }
        // appBarLayout and both floating layouts are kept in fields so they can be passed to
        // AppTrace.setupFloatingToolbar below.
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        this.floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
        FloatingToolbarLayout floatingToolbarLayout = this.floatingToolbarLayout;
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setNestedScrollView(this.nestedScrollView);
        }
        this.floatingBottomLayout = (FloatingBottomLayout) findViewById(R.id.sesl_floating_bottom_layout);
        FloatingBottomLayout floatingBottomLayout = this.floatingBottomLayout;
        if (floatingBottomLayout != null) {
            floatingBottomLayout.setNestedScrollView(this.nestedScrollView);
        }
        // Unlike the other views, nestedScrollView is used here without a null check, so the
        // layout must contain activity_permission_scroll_view.
        this.nestedScrollView.seslSetFadingEdgeEnabled(true);
        this.nestedScrollView.seslSetFadingEdgeColor(getResources().getColor(R.color.common_window_background_color, null));
        AppTrace.setupFloatingToolbar(this, this.appBarLayout, this.floatingToolbarLayout, new AppBarCallback(this, 10));
        this.type = 13;
        // A touch outside the window bounds finishes the activity.
        setFinishOnTouchOutside(true);
        PackageManager packageManager = getPackageManager();
        // Show the system label and icon of each permission group
        int i = 0;
        while (true) {
            String[] strArr = permissionGroupNames;
            if (i < strArr.length) {
                try {
                    // A group the device does not know throws NameNotFoundException. That row is only logged and keeps the text and icon
                    // from the layout, and the loop moves on to the next group.
                    PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(strArr[i], PackageManager.GET_META_DATA);
                    ((TextView) findViewById(permissionTextIds[i])).setText(permissionGroupInfo.loadLabel(packageManager));
                    // For example, if the NOTIFICATIONS group reports icon 0, the row shows
                    // ic_notification instead of a system icon.
                    Drawable loadIcon = permissionGroupInfo.icon == 0 ? getDrawable(permissionFallbackIcons[i]) : permissionGroupInfo.loadIcon(packageManager);
                    ImageView imageView = (ImageView) findViewById(permissionIconIds[i]);
                    imageView.setImageDrawable(loadIcon);
                    // SRC_IN paints the drawable in one solid color, so system icons and fallback
                    // icons end up with the same tint.
                    imageView.setColorFilter(getColor(R.color.permission_notice_icon_color), PorterDuff.Mode.SRC_IN);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.log("PermissionNoticeActivity", e.toString());
                }
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.nestedScrollView == null) {
            return;
        }
        int j = DeviceUtils.getSidePadding(this);
        this.nestedScrollView.setPadding(j, 0, j, 0);
    }
}
