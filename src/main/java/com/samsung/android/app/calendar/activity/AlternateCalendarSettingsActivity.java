/*
 * Shows the alternate calendar settings page, all from onCreate in order. The title is chosen by a
 * region check, an AlternateCalendarFragment is reused or created under the tag
 * "AlternateCalendarSettingsFragment" and placed in the content container, and the toolbar,
 * collapsing title and floating layouts are set up around the scroll view. getTitle is read during
 * toolbar setup, so setTitle must come first.
 */
package com.samsung.android.app.calendar.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import com.samsung.android.sesl.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cl.AlternateCalendarFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.pen.setting.handwriting.ViewClickHandler;

import base.BaseActivity;

import j60.AlternateCalendarPresenter;

import common.AppTrace;

import ui.ToolbarUtils;

import xa0.FontSizeSeekListener;

public class AlternateCalendarSettingsActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    public AlternateCalendarPresenter presenter;
    public AppBarLayout appBarLayout;
    public FloatingToolbarLayout floatingToolbarLayout;
    public FloatingBottomLayout floatingBottomLayout;
    /**
     * Looked up first in onCreate; the floating layouts and the fading-edge calls need it, and
     * those calls do not check it for null.
     */
    public NestedScrollView nestedScrollView;

    public AlternateCalendarSettingsActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_extended_toolbar);

        nestedScrollView = findViewById(R.id.nested_scroll_view);

        // When isChineseRegion is true the lunar label is used, otherwise the general alternate
        // calendar label.
        setTitle(com.bumptech.glide.d_2.isChineseRegion()
                        ? R.string.preferences_alternate_calendar_m_lunar
                        : R.string.preferences_alternate_calendar);

        this.screenId = 9;

        this.presenter = new AlternateCalendarPresenter(13);
        AlternateCalendarPresenter alternateCalendarPresenter = this.presenter;
        FragmentManager fragmentManager = getSupportFragmentManager();
        alternateCalendarPresenter.getClass();
        // A null manager stops onCreate here, before any fragment or toolbar work.
        if (fragmentManager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        // A fragment already registered under this tag, such as one the fragment manager restored
        // with the activity, is reused instead of adding a second one; the cast fails if another
        // type holds the tag.
        AlternateCalendarFragment fragment = (AlternateCalendarFragment) fragmentManager.findFragmentByTag("AlternateCalendarSettingsFragment");
        if (fragment == null) {
            fragment = new AlternateCalendarFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any other fragment in the container and keeps the tag, so the lookup
        // above finds this fragment next time.
        fragmentTransaction.replace(R.id.fragment_extended_toolbar_content, fragment, "AlternateCalendarSettingsFragment");
        fragmentTransaction.commit();

        ToolbarUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new ViewClickHandler(this, 10));
        // The collapsing title and the colors below are set on two different view ids; the colors
        // and title are applied only when collapsing_toolbar exists.
        ToolbarUtils.setupCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
        ToolbarUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
        // The same theme text color is used for both the expanded and the collapsed title.
        int themeTextColor = getColor(R.color.theme_text_color);
        CollapsingToolbarLayout layoutChangeCase = findViewById(R.id.collapsing_toolbar);
        if (layoutChangeCase != null) {
            layoutChangeCase.setExpandedTitleColor(themeTextColor);
            layoutChangeCase.setCollapsedTitleTextColor(themeTextColor);
            layoutChangeCase.setTitle(getTitle());
        }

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
        // The app bar and floating toolbar get their scroll handling along with a listener bound
        // to this activity.
        AppTrace.setupAppBarScroll(this, appBarLayout, floatingToolbarLayout, new FontSizeSeekListener(this, 13));

        // The activity finishes when touched outside its window bounds.
        setFinishOnTouchOutside(true);
    }
}
