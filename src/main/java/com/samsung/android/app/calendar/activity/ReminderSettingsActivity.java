/*
 * Hosts ReminderSettingsFragment in the extended-toolbar layout and writes a value chosen on a
 * sub-screen back into the matching list preference. onCreate builds a FragmentHolder whose first
 * field is the FragmentManager and whose second field is the fragment, subscribes a
 * SettingsSubscriber to an observable over that holder, and then wraps holder.third into the
 * fragment's changeCallback. It also sets up the toolbar, the app bar and the floating layouts
 * around the scroll view. Each onResume requests Permissions.REQUIRED again.
 */
package com.samsung.android.app.calendar.activity;

import appcallback.AppTraceCallback;

import listener.ObserverCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.app.calendar.commonlocationpicker.SettingsSubscriber;
import com.samsung.android.app.calendar.view.settings.reminder.ReminderSettingsListPreference;
import com.samsung.android.calendar.R;
import com.samsung.android.sesl.widget.NestedScrollView;

import settings.SettingsCallback;

import base.BaseActivity;
import base.ErrorCallback;

import observable.ObservableCreator;
import observable.ReleaseSpanObserver;

import fragments.FragmentHolder;

import source.SettingsSource;

import reminder.ReminderSettingsFragment;
import reminder.ValueConsumer;

import controller.SettingsController;

import common.AppTrace;

import request.RequestBuilder;

import util.PreferenceColorUtils;

import state.SettingsHolder;

import permission.Permissions;

import callback.SuccessCallback;

import ui.ToolbarUtils;

import java.util.Optional;

public class ReminderSettingsActivity extends BaseActivity {
    public static final int NONE_VALUE = 0;
    public AppBarLayout appBarLayout;
    public SettingsController controller;
    public FloatingBottomLayout floatingBottomLayout;
    public FloatingToolbarLayout floatingToolbarLayout;
    public FragmentHolder holder;
    public NestedScrollView nestedScrollView;

    public ReminderSettingsActivity() {
        super(0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored, and the activity stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != 1 || intent == null) {
            finish();
            return;
        }
        String stringExtra = intent.getStringExtra("key");
        String stringExtra2 = intent.getStringExtra("value");
        // holder.second is the fragment stored in onCreate.
        ReminderSettingsFragment reminderSettingsFragment = (ReminderSettingsFragment) this.holder.second;
        ListPreference listPreference = (ReminderSettingsListPreference) reminderSettingsFragment.findPreference(stringExtra);
        // When no preference matches the key, only this step is skipped and the steps below still
        // run.
        if (listPreference != null) {
            listPreference.setValue(stringExtra2);
        }
        // ValueConsumer receives the key and value only when the fragment currently has a context.
        Optional.ofNullable(reminderSettingsFragment.getContext()).ifPresent(new ValueConsumer(stringExtra, stringExtra2, 0));
        Context context = reminderSettingsFragment.getContext();
        Uri preferenceUri = PreferenceColorUtils.PREFERENCE_URI;
        if (context != null && "preferences_default_reminder_contact_birthday".equals(stringExtra)) {
            Intent intent2 = new Intent("com.samsung.android.calendar.BIRTHDAY_ALARM_SETTING");
            // setPackage limits the broadcast to the calendar provider package.
            intent2.setPackage("com.android.providers.calendar");
            context.sendBroadcast(intent2);
        }
        if ("preferences_default_reminder".equals(stringExtra) || "preferences_default_reminder_allday".equals(stringExtra)) {
            // Only the two general default-reminder keys are also stored through
            // PreferenceColorUtils. String.valueOf turns a missing value into the text "null".
            PreferenceColorUtils.setPreference(reminderSettingsFragment.getContext(), stringExtra, String.valueOf(stringExtra2));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_extended_toolbar);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        this.nestedScrollView = nestedScrollView;
        this.type = 4;
        this.controller = new SettingsController(16);
        SettingsHolder settingsHolder = new SettingsHolder(18);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fields of this holder are read below by role: first is the FragmentManager, second
        // is the fragment and third is the observer.
        FragmentHolder fragmentHolder = new FragmentHolder(9);
        fragmentHolder.first = fragmentManager;
        settingsHolder.fragmentHolder = fragmentHolder;
        this.holder = fragmentHolder;
        settingsHolder.callback = new SettingsCallback(this, 14);
        // The subscription is made before the fragment lookup, and fragmentHolder.third is read
        // only after it.
        ObservableCreator.create(new SettingsSource(fragmentHolder, 19)).subscribe(new SettingsSubscriber(settingsHolder, 29));
        FragmentHolder fragmentHolder2 = (FragmentHolder) settingsHolder.fragmentHolder;
        FragmentManager manager = (FragmentManager) fragmentHolder2.first;
        // All of the setup below needs a FragmentManager. Without one, the method ends in
        // IllegalStateException.
        if (manager != null) {
            // The tag lets a re-created activity reuse the fragment that is already attached
            // rather than adding a second one.
            ReminderSettingsFragment reminderSettingsFragment = (ReminderSettingsFragment) manager.findFragmentByTag("ReminderSettingsFragment");
            fragmentHolder2.second = reminderSettingsFragment;
            if (reminderSettingsFragment == null) {
                fragmentHolder2.second = new ReminderSettingsFragment();
            }
            ReminderSettingsFragment reminderSettingsFragment2 = (ReminderSettingsFragment) fragmentHolder2.second;
            ReleaseSpanObserver releaseSpanObserver = (ReleaseSpanObserver) fragmentHolder2.third;
            reminderSettingsFragment2.changeCallback = new ObserverCallback(releaseSpanObserver, 12);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_extended_toolbar_content, (ReminderSettingsFragment) fragmentHolder2.second, "ReminderSettingsFragment");
            // As primary navigation fragment, this fragment's child FragmentManager gets the first
            // chance at back-stack pops.
            transaction.setPrimaryNavigationFragment((ReminderSettingsFragment) fragmentHolder2.second);
            transaction.commit();
            ToolbarUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler(this, 22));
            ToolbarUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
            ToolbarUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
            int color = getColor(R.color.theme_text_color);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setExpandedTitleColor(color);
                collapsingToolbarLayout.setCollapsedTitleTextColor(color);
                collapsingToolbarLayout.setTitle(getTitle());
            }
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
            this.nestedScrollView.seslSetFadingEdgeEnabled(true);
            this.nestedScrollView.seslSetFadingEdgeColor(getResources().getColor(R.color.theme_color, null));
            AppTrace.setupFloatingToolbar(this, this.appBarLayout, this.floatingToolbarLayout, new AppTraceCallback(this, 13));
            setFinishOnTouchOutside(true);
            return;
        }
        throw new IllegalStateException("mFragmentManager must not null");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The request runs on every resume, so the permission state is checked again each time the
        // user returns to this screen.
        RequestBuilder requestBuilder = new RequestBuilder(this);
        requestBuilder.setPermissions(Permissions.REQUIRED);
        requestBuilder.setCallbacks(new SuccessCallback(this, 5), new ErrorCallback(this, 4));
        requestBuilder.build().request();
    }
}
