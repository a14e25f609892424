/*
 * Shows the week-number setting screen: a ShowWeekNumberFragment placed in the extended-toolbar
 * layout, with a collapsing title, a back-click handler and floating toolbar and bottom layouts
 * that follow the page's nested scroll view. Everything is done in onCreate, in an order where the
 * scroll view is looked up before the floating layouts that are attached to it.
 */
package com.samsung.android.app.calendar.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import com.samsung.android.sesl.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.calendar.R;

import base.BaseActivity;

import common.AppTrace;

import weeknumber.ShowWeekNumberFragment;

import animation.AnimationUpdateListener;

import ui.ToolbarUtils;

import weeknumbercontroller.WeekNumberController;

public class ShowWeekNumberActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public WeekNumberController viewController;

    public AppBarLayout appBarLayout;

    public FloatingToolbarLayout floatingToolbarLayout;

    public FloatingBottomLayout floatingBottomLayout;
    public NestedScrollView nestedScrollView;

    public ShowWeekNumberActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_extended_toolbar);
        // Looked up first because both floating layouts below are attached to this scroll view.
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        activityType = 15;
        this.viewController = new WeekNumberController(25);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("ShowWeekNumberFragment");
            // A fragment restored under the "ShowWeekNumberFragment" tag is reused; otherwise a
            // new one is made. replace then puts it into the container under the same tag.
            ShowWeekNumberFragment weekNumberFragment = fragment instanceof ShowWeekNumberFragment ? (ShowWeekNumberFragment) fragment : new ShowWeekNumberFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_extended_toolbar_content, weekNumberFragment, "ShowWeekNumberFragment")
                    .commit();
            ToolbarUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler(this, 25));
            ToolbarUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
            ToolbarUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
            int collapsingToolbarTextColor = getColor(R.color.theme_text_color);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setExpandedTitleColor(collapsingToolbarTextColor);
                collapsingToolbarLayout.setCollapsedTitleTextColor(collapsingToolbarTextColor);
                // Both title colors use the same theme text color so the title looks the same
                // expanded and collapsed.
                collapsingToolbarLayout.setTitle(getTitle());
            }
            this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            this.floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
            FloatingToolbarLayout floatingToolbarLayout2 = this.floatingToolbarLayout;
            if (floatingToolbarLayout2 != null) {
                // Each floating layout is attached to the scroll view only when the current layout
                // contains it.
                floatingToolbarLayout2.setNestedScrollView(this.nestedScrollView);
            }
            this.floatingBottomLayout = (FloatingBottomLayout) findViewById(R.id.sesl_floating_bottom_layout);
            FloatingBottomLayout floatingBottomLayout2 = this.floatingBottomLayout;
            if (floatingBottomLayout2 != null) {
                floatingBottomLayout2.setNestedScrollView(this.nestedScrollView);
            }
            // The fading edge uses the theme color so that scrolled content fades into the
            // background.
            this.nestedScrollView.seslSetFadingEdgeEnabled(true);
            this.nestedScrollView.seslSetFadingEdgeColor(getResources().getColor(R.color.theme_color, null));
            // The floating toolbar is driven from the app bar and the floating toolbar layout
            // found above, so it must run after those lookups.
            AppTrace.setupFloatingToolbar(this, this.appBarLayout, this.floatingToolbarLayout, new AnimationUpdateListener(this, 16));
            setFinishOnTouchOutside(true);
            return;
        }
        // Reached only when getSupportFragmentManager() returned null. Nothing after setContentView has been set up at
        // that point.
        throw new IllegalStateException("mFragmentManager must not null");
    }
}
