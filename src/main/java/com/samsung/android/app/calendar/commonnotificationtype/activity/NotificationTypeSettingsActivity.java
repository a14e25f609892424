/*
 * Hosts the notification-type settings screen. onCreate wires a NotificationTypeController to a
 * FragmentStateHolder that holds the support FragmentManager. It subscribes the controller to a
 * NotificationTypeEmitter stream over that holder, then places a NotificationTypeFragment whose
 * typeListener forwards to the holder's observer. The rest of onCreate sets up the toolbar, the
 * collapsing title and the app bar.
 */
package com.samsung.android.app.calendar.commonnotificationtype.activity;

import action.LocationClickAction;

import adapter.ObserverCallback;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import core.BaseSettingsActivity;

import callback.SettingsActivityCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.calendar.R;

import emitter.NotificationTypeEmitter;

import holder.FragmentStateHolder;

import java.util.Objects;

import notificationcontrol.NotificationTypeController;

import notificationtype.NotificationTypeFragment;

import observable.ObservableCreator;
import observable.ReleaseSpanObserver;

import observer.ControllerObserver;

import presenter.SettingsPresenter;

import ui.ToolbarUtils;

public class NotificationTypeSettingsActivity extends BaseSettingsActivity {
    public static final int DEFAULT_VALUE = 0;
    public SettingsPresenter presenter;

    public NotificationTypeSettingsActivity() {
        super(1);
    }

    /**
     * Builds pop-over placement values under the pop_over_* keys: a fixed gravity plus zero top
     * and side margins.
     */
    public static Bundle createPopOverBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("pop_over_gravity", 51);
        bundle.putInt("pop_over_top_margin", 0);
        bundle.putInt("pop_over_side_margin_portrait", 0);
        bundle.putInt("pop_over_side_margin_landscape", 0);
        return bundle;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_extended_toolbar);
        activityType = 10;
        presenter = new SettingsPresenter(14);

        NotificationTypeController controller = new NotificationTypeController();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentStateHolder fragmentStateHolder = new FragmentStateHolder(22);
        fragmentStateHolder.fragmentManager = supportFragmentManager;
        controller.fragmentStateHolder = fragmentStateHolder;
        // The primary and secondary callbacks each get their own SettingsActivityCallback instance
        // for this activity.
        controller.primaryCallback = new SettingsActivityCallback(this);
        controller.secondaryCallback = new SettingsActivityCallback(this);
        ObservableCreator.create(new NotificationTypeEmitter(fragmentStateHolder, 18))
                .subscribe(new ControllerObserver(controller, 12));
        // The holder is read back through the controller after subscribe. A null fragment manager
        // here throws IllegalStateException.
        FragmentStateHolder fragmentStateHolder2 = (FragmentStateHolder) controller.fragmentStateHolder;
        FragmentManager fragmentManager = (FragmentManager) fragmentStateHolder2.fragmentManager;
        if (fragmentManager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        // A fragment already in the holder is reused. A new one is created and stored only when
        // none is there.
        NotificationTypeFragment fragment = (NotificationTypeFragment) fragmentStateHolder2.fragment;
        if (fragment == null) {
            fragment = new NotificationTypeFragment();
            fragmentStateHolder2.fragment = fragment;
        }
        // The observer must be non-null by this point, or requireNonNull throws
        // NullPointerException before the fragment is shown.
        ReleaseSpanObserver observer = (ReleaseSpanObserver) fragmentStateHolder2.observer;
        Objects.requireNonNull(observer);
        fragment.typeListener = new ObserverCallback(observer, 4);
        // replace swaps out whatever occupies the content container. commit schedules that change
        // asynchronously rather than applying it at once.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_extended_toolbar_content, (NotificationTypeFragment) fragmentStateHolder2.fragment, null);
        transaction.commit();

        ToolbarUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new LocationClickAction(this, 25));

        ToolbarUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(
                R.id.collapsing_app_bar), this.getTitle());
        ToolbarUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));

        int color = getColor(R.color.theme_text_color);
        // This view is optional: when the layout lacks it, the title colors and text are left
        // untouched.
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbar != null) {
            collapsingToolbar.setExpandedTitleColor(color);
            collapsingToolbar.setCollapsedTitleTextColor(color);
            collapsingToolbar.setTitle(getTitle());
        }
        // A touch outside the window finishes the activity when it is shown as a floating window.
        setFinishOnTouchOutside(true);
    }
}
