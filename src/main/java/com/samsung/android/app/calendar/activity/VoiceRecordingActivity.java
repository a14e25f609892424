/*
 * Shows the voice recording screen inside the extended-toolbar layout. onCreate inflates the
 * layout and looks up the nested scroll view. It then swaps a VoiceRecordingFragment into the
 * content container and wires the toolbar, collapsing titles, app bar, and the floating toolbar
 * and bottom layouts to that scroll view. The fields keep the views found during onCreate, and the
 * activity closes when the user touches outside its window.
 */
package com.samsung.android.app.calendar.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppBarListener;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.sesl.widget.NestedScrollView;

import helper.ContentHelper;

import ui.ToolbarUtils;

import common.AppTrace;

import voice.VoiceRecordingFragment;

public class VoiceRecordingActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public AppBarLayout appBarLayout;
    public ContentHelper contentHelper;
    public FloatingBottomLayout floatingBottomLayout;
    public FloatingToolbarLayout floatingToolbarLayout;
    public NestedScrollView nestedScrollView;

    public VoiceRecordingActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_extended_toolbar);
        // The layout must contain this view: it is handed to both floating layouts and is
        // dereferenced without a null check for the fading edge further down.
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        this.activityType = 17;
        ContentHelper newHelper = new ContentHelper(20);
        this.contentHelper = newHelper;
        FragmentManager fragmentManager = getSupportFragmentManager();
        newHelper.getClass();
        // When no fragment manager is available, nothing below runs and onCreate ends with the
        // IllegalStateException at the bottom, after the content view and helper have already been
        // set.
        if (fragmentManager != null) {
            VoiceRecordingFragment fragment = new VoiceRecordingFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes any fragment already in the container before adding the new one;
            // commit only schedules the transaction, so the fragment attaches after onCreate
            // returns.
            transaction.replace(R.id.fragment_extended_toolbar_content, fragment, null);
            transaction.commit();
            ToolbarUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                    new com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler(this, 26));
            ToolbarUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
            ToolbarUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
            // The same color is used for the expanded and collapsed title, so the title keeps its
            // color while the bar collapses.
            int color = getColor(R.color.theme_text_color);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setExpandedTitleColor(color);
                collapsingToolbarLayout.setCollapsedTitleTextColor(color);
                collapsingToolbarLayout.setTitle(getTitle());
            }
            this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            FloatingToolbarLayout floatingToolbarLayout2 = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
            this.floatingToolbarLayout = floatingToolbarLayout2;
            if (floatingToolbarLayout2 != null) {
                floatingToolbarLayout2.setNestedScrollView(this.nestedScrollView);
            }
            FloatingBottomLayout floatingBottomLayout2 = (FloatingBottomLayout) findViewById(R.id.sesl_floating_bottom_layout);
            this.floatingBottomLayout = floatingBottomLayout2;
            if (floatingBottomLayout2 != null) {
                floatingBottomLayout2.setNestedScrollView(this.nestedScrollView);
            }
            this.nestedScrollView.seslSetFadingEdgeEnabled(true);
            this.nestedScrollView.seslSetFadingEdgeColor(getResources().getColor(R.color.theme_color, null));
            // The floating toolbar may be null here if the layout lacks it; it is passed on
            // unchanged together with the app bar looked up just above.
            AppTrace.setupFloatingToolbar(this, this.appBarLayout, this.floatingToolbarLayout, new AppBarListener(this, 12));
            setFinishOnTouchOutside(true);
            return;
        }
        throw new IllegalStateException("mFragmentManager must not null");
    }
}
