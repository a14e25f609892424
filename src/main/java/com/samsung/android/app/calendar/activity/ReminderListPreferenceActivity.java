/*
 * Hosts ReminderListFragment to edit one default-reminder setting, chosen by the "key" value, and
 * carries the fragment's state across re-creation through a tagged RetainedFragment. onCreate
 * reads key and title from the saved state and then from the intent. It then builds a chain
 * ViewHolder → Presenter → FragmentHolder, where second holds the FragmentManager, first holds the
 * saved Bundle and third holds the fragment. onDestroy copies the fragment's saved state into the
 * retained fragment, and the next onCreate passes it back as arguments. A back press, or a release
 * outside the touch area, commits the edits.
 */
package com.samsung.android.app.calendar.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.app.BackInvokedHandler;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.sesl.widget.NestedScrollView;

import base.BaseActivity;
import base.RetainedFragment;

import qs.Logger;

import fragments.FragmentHolder;

import reminder.ReminderListFragment;

import common.AppTrace;

import viewholder.ViewHolder;

import util.StringUtils;

import presentation.Presenter;

import device.TouchUtils;

public class ReminderListPreferenceActivity extends BaseActivity {
    public static final int NONE_VALUE = 0;
    public AppBarLayout appBarLayout;
    public FloatingBottomLayout floatingBottomLayout;
    public FloatingToolbarLayout floatingToolbarLayout;
    public NestedScrollView nestedScrollView;
    public ViewHolder presenter;
    public RetainedFragment retainedFragment;
    public String title;
    /**
     * This one Rect is passed to TouchUtils.isTouchOutside on every touch, so no Rect is created
     * per event.
     */
    public final Rect touchRect = new Rect();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public final BackInvokedHandler backCallback = new BackInvokedHandler(this, 5);

    public ReminderListPreferenceActivity() {
        super(0);
    }

    /**
     * The key decides the inherited type field. For example, "preferences_default_reminder_allday"
     * sets type 6. An unknown or missing key leaves type unchanged. title is always overwritten,
     * so a bundle without "title" sets it to null.
     */
    public final void getBundleValues(Bundle bundle) {
        if (bundle == null) {
            Logger.log("ReminderListPreferenceActivity", "getBundleValues | bundle == NULL");
            return;
        }
        String string = bundle.getString("key");
        if ("preferences_default_reminder".equals(string)) {
            this.type = 5;
        } else if ("preferences_default_reminder_allday".equals(string)) {
            this.type = 6;
        } else if ("preferences_default_reminder_contact_birthday".equals(string)) {
            this.type = 12;
        }
        this.title = bundle.getString("title");
    }

    @Override
    public final void onBackPressed() {
        // This walks the chain presenter.presenter → holder → third to reach the fragment set in
        // onCreate, so onCreate must already have run.
        ReminderListFragment reminderListFragment = (ReminderListFragment) ((FragmentHolder) ((Presenter) this.presenter.presenter).holder).third;
        reminderListFragment.firstPicker.setEditTextMode(false);
        reminderListFragment.secondPicker.setEditTextMode(false);
        // The edits are committed before super.onBackPressed, so they are stored before the
        // activity leaves.
        reminderListFragment.commitChanges();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reminder_setting);
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        // The saved state is read first and the intent extras second. When both carry a title, the
        // intent's value wins, and an intent without a title resets it to null.
        if (bundle != null) {
            getBundleValues(bundle);
        }
        Intent intent = getIntent();
        if (intent != null) {
            getBundleValues(intent.getExtras());
        }
        this.presenter = new ViewHolder(0);
        Presenter presenter = new Presenter(12, (byte) 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentHolder fragmentHolder = new FragmentHolder(8);
        fragmentHolder.second = fragmentManager;
        presenter.holder = fragmentHolder;
        ViewHolder viewHolder = this.presenter;
        viewHolder.presenter = presenter;
        FragmentManager retainedFragmentManager = getSupportFragmentManager();
        // On the first launch no retained fragment exists, so a new one is added and no saved
        // state is passed on. After re-creation, the savedState that the previous instance stored
        // in onDestroy is used.
        RetainedFragment retainedFragment = (RetainedFragment) retainedFragmentManager.findFragmentByTag("RetainedFragment");
        this.retainedFragment = retainedFragment;
        Bundle bundle2;
        if (retainedFragment == null) {
            this.retainedFragment = new RetainedFragment<>();
            FragmentTransaction retainedTransaction = retainedFragmentManager.beginTransaction();
            retainedTransaction.add(this.retainedFragment, "RetainedFragment");
            retainedTransaction.commit();
            bundle2 = null;
        } else {
            bundle2 = retainedFragment.savedState;
        }
        Presenter presenter2 = (Presenter) viewHolder.presenter;
        FragmentHolder fragmentHolder2 = (FragmentHolder) presenter2.holder;
        fragmentHolder2.first = bundle2;
        FragmentHolder fragmentHolder3 = (FragmentHolder) presenter2.holder;
        FragmentManager manager = (FragmentManager) fragmentHolder3.second;
        if (manager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        // After re-creation the existing fragment is found by its tag and reused. Otherwise a new
        // one is created.
        ReminderListFragment reminderListFragment = (ReminderListFragment) manager.findFragmentByTag("ReminderListPreferenceFragment");
        fragmentHolder3.third = reminderListFragment;
        if (reminderListFragment == null) {
            fragmentHolder3.third = new ReminderListFragment();
        }
        Bundle bundle3 = (Bundle) fragmentHolder3.first;
        // Only a Bundle taken from the retained fragment becomes the fragment's arguments.
        if (bundle3 != null) {
            ((ReminderListFragment) fragmentHolder3.third).setArguments(bundle3);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_extended_toolbar_content, (ReminderListFragment) fragmentHolder3.third, "ReminderListPreferenceFragment");
        transaction.commit();
        StringUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler(this, 21), true);
        // An empty or null title falls back to the activity title for collapsing_app_bar. The
        // collapsing_toolbar below receives this.title as it is.
        StringUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), TextUtils.isEmpty(this.title) ? getTitle() : this.title);
        StringUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
        int color = getColor(R.color.theme_text_color);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setExpandedTitleColor(color);
            collapsingToolbarLayout.setCollapsedTitleTextColor(color);
            collapsingToolbarLayout.setTitle(this.title);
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
        AppTrace.setupFloatingToolbar(this, this.appBarLayout, this.floatingToolbarLayout, new Presenter(this, 16));
        // From API 36 the callback is registered with priority -2; earlier versions use the
        // default priority 0.
        int priority = Build.VERSION.SDK_INT >= 36 ? -2 : 0;
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(priority, this.backCallback);
    }

    @Override
    public final void onDestroy() {
        // The fragment's state is stored in the retained fragment before destroy, so the next
        // instance can restore it as arguments.
        Bundle savedState = ((ReminderListFragment) ((FragmentHolder) ((Presenter) this.presenter.presenter).holder).third).getSavedState();
        RetainedFragment retainedFragment = this.retainedFragment;
        if (retainedFragment != null) {
            retainedFragment.savedState = savedState;
        }
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the title is saved here. type is worked out again from the intent's key in
        // getBundleValues.
        bundle.putString("title", this.title);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Only a release that TouchUtils.isTouchOutside reports
        // as outside acts like back and commits the edits. Every other event goes to the default
        // handling.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || !TouchUtils.isTouchOutside(this, this.touchRect, motionEvent)) {
            return super.onTouchEvent(motionEvent);
        }
        onBackPressed();
        return true;
    }
}
