/*
 * Hosts the calendar settings screen: onCreate wires a settings model, view wrapper and listener
 * set into a SettingsContract, keeps it in presenterHolder, and swaps a SettingsFragment into the
 * extended-toolbar container. Results of the home time zone picker, the SmartThings alert setup
 * and a permission screen come back through onActivityResult and are saved in preferences or
 * passed on to the model and fragment. On a landscape tablet outside desktop mode a month preview
 * is also shown. A local broadcast receiver registered in onCreate redraws that preview. onDestroy
 * undoes in order what onCreate set up: the receiver, the Rx subscriptions, the contract and the
 * preview's pending task.
 */
package com.samsung.android.app.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.calendar.commonlocationpicker.TimeZoneResultConsumer;
import com.samsung.android.app.calendar.view.settings.MonthPreview;
import com.samsung.android.app.calendar.view.settings.SmartThingsAlertPreference;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout;
import com.samsung.android.libcalendar.platform.smartthings.SmartThingsGsonData;
import com.samsung.android.libcalendar.platform.smartthings.SmartThingsGsonProvider;

import base.BaseActivity;
import base.PermissionDeniedCallback;
import base.SettingsClickListener;
import base.SettingsViewListener;

import dv.ObservableCreator;
import dv.ReleaseSpanObserver;
import disposable.DisposableSet.Disposable;

import smartthingsconfig.SmartThingsConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

import disposable.DisposableSet;

import preference.PreferenceColorUtils;
import util.StringUtils;

import rxfunctions.FunctionsHolder;

import rxobserver.CallbackObserver;

import smartthingsaccount.AccountConsumer;

import calendartype.CalendarType;
import device.DeviceTypeUtils;
import debug.Debug;
import fragmentutil.FragmentAction;
import fragmentutil.FragmentCheck;
import fragmentutil.FragmentMapper;
import fragmentutil.ViewCallable;
import holder.ObjectHolder;
import qs.Logger;
import permission.PermissionRequestBuilder;
import permissionlistener.PermissionGrantedCallback;
import permissiontype.PermissionGroups;
import settings.ExtendedFragmentCallback;
import al.SampleEventData;
import settings.SettingsActionListener;
import settings.SettingsFragment;
import settingsmodel.SettingsModel;
import settingspresenter.SettingsContract;
import settingspresenter.SettingsObserver;
import settingsview.SettingsViewWrapper;
import smartthings.SmartThingsManager;
import a8.BnrTask;
import timezone.TimeZoneUtils;
import common.AppTrace;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import utils.PermissionUtils;

public class SettingsActivity extends BaseActivity implements ExtendedFragmentCallback {
    public static final int DEFAULT_STATE = 0;
    /**
     * Guards against registering the month preview receiver twice; set true after registration in
     * onCreate and reset after unregistration in onDestroy.
     */
    public boolean isReceiverRegistered = false;
    /**
     * Collects observers started from onActivityResult; all are disposed in onDestroy so pending
     * time zone saves do not outlive the activity.
     */
    public final DisposableSet subscriptions = new DisposableSet();
    public androidx.appcompat.app.ScreenUpdateReceiver monthPreviewReceiver;
    public MonthPreview monthPreview;
    public RoundedCornerLinearLayout monthPreviewContainer;
    /**
     * Holds the SettingsContract as its value; onActivityResult and onDestroy reach the model,
     * view and subscriptions through it, and onDestroy sets it to null after clearing the
     * contract.
     */
    public ObjectHolder presenterHolder;

    public CalendarType calendarType;

    public SettingsActivity() {
        super(0);
    }

    /**
     * Forwards the refresh to whichever fragment currently fills the extended-toolbar container;
     * nothing happens if it is empty or does not implement the callback.
     */
    @Override
    public final void refreshExtendedFragment() {
        Fragment extendedFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
        if (extendedFragment instanceof ExtendedFragmentCallback) {
            ((ExtendedFragmentCallback) extendedFragment).refreshExtendedFragment();
        }
    }

    @Override
    public final void updateExtendedFragment() {
        Fragment extendedFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
        if (extendedFragment instanceof ExtendedFragmentCallback) {
            ((ExtendedFragmentCallback) extendedFragment).updateExtendedFragment();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three branches: request code 306 with RESULT_OK saves the chosen home time zone; 20013
        // with RESULT_OK applies the returned SmartThings configuration; 20014 refreshes the
        // settings fragment's permission state whenever the permission is now held, whatever the
        // result code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 306 && data != null) {
            // Home time zone picked
            String timeZoneID = data.getStringExtra("timezone");
            Context applicationContext = getBaseContext();
            TimeZoneResultConsumer timeZoneConsumer = new TimeZoneResultConsumer(applicationContext, 1);
            CallbackObserver observer = new CallbackObserver(timeZoneConsumer, FunctionsHolder.ERROR_CONSUMER);
            // The save runs as an observable; the observer is kept in subscriptions so onDestroy
            // can dispose it if the save has not finished.
            TimeZoneUtils.saveHomeTimeZone(timeZoneID).subscribe(observer);
            this.subscriptions.add(observer);
            // The zone ID is also written straight to the "preferences_home_tz" preference,
            // separately from the observable save above.
            PreferenceColorUtils.putString(this, "preferences_home_tz", timeZoneID);
            return;
        } else if (resultCode == RESULT_OK && requestCode == 20013 && this.presenterHolder != null) {
            // SmartThings alert configuration returned
            Bundle extras = data.getExtras();
            // The SmartThings manager comes from the model built in onCreate; its context is the
            // application context set there.
            SmartThingsManager smartThingsManager = (SmartThingsManager) ((SettingsModel) ((SettingsContract) this.presenterHolder.value).model).smartThingsManager;
            Context context = smartThingsManager.context;
            String string = extras.getString("configuration_data");
            // An empty or missing configuration string leaves the stored configuration_data
            // unchanged.
            if (!TextUtils.isEmpty(string)) {
                AppTrace.putString(context, "configuration_data", string);
            }
            String smartThingsTag = SmartThingsConstants.TAG;
            // When the result has no master_switch_status, the currently stored
            // "preferences_alert_smartthings" value is kept, or false when the manager has no
            // context.
            boolean masterSwitchStatus = extras.getBoolean("master_switch_status", context != null ? AppTrace.getPreferences(context).getBoolean("preferences_alert_smartthings", false) : false);
            if (context != null) {
                AppTrace.putBoolean(context, "preferences_alert_smartthings", masterSwitchStatus);
            }
            String string2 = extras.getString("meta_data");
            // meta_data is parsed as JSON with Gson into SmartThingsGsonData, and each entry of
            // its account list is handed to an AccountConsumer bound to the manager.
            if (!TextUtils.isEmpty(string2)) {
                ((SmartThingsGsonData) SmartThingsGsonProvider.gson.fromJson(string2, SmartThingsGsonData.class)).mAccountList.forEach(new AccountConsumer(smartThingsManager, 2));
            }
            // The alert preference is told to measure the new configuration only when both the
            // fragment and its SmartThings preference exist.
            SettingsFragment presenterView = (SettingsFragment) ((SettingsContract) this.presenterHolder.value).view;
            if (presenterView != null) {
                SmartThingsAlertPreference smartThingsAlertPreference = presenterView.smartThingsAlertPreference;
                if (smartThingsAlertPreference != null) {
                    smartThingsAlertPreference.measureConfigurationData();
                    return;
                }
                return;
            }
            return;
        } else if (requestCode == 20014 && PermissionUtils.hasPermission(this)) {
            ((SettingsFragment) ((SettingsContract) this.presenterHolder.value).view).refreshPermissionState(true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Optional.map yields empty when the mapper returns null, so the FragmentAction runs only
        // when the mapped value is non-null and passes the FragmentCheck.
        Optional.ofNullable(fragmentManager).map(new FragmentMapper(6)).filter(new FragmentCheck(1)).ifPresent(new FragmentAction(fragmentManager, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        super.onCreate(bundle);
        // The split layout with the month preview is used only when all three hold, e.g. a tablet
        // in landscape and not in desktop mode; a phone, or a tablet in portrait, gets the
        // single-pane layout and monthPreview stays null.
        boolean isTable = DeviceTypeUtils.isTablet(this) && PreferenceColorUtils.isLandscape(this) && !PreferenceColorUtils.isDesktopMode();
        setContentView(isTable ? R.layout.activity_main_settings_land : R.layout.activity_main_settings);
        if (isTable) {
            this.monthPreview = (MonthPreview) findViewById(R.id.setting_preview_1_weeks);
            this.monthPreviewContainer = (RoundedCornerLinearLayout) findViewById(R.id.month_preview_1_weeks);
            RoundedCornerLinearLayout roundedCornerLinearLayout = this.monthPreviewContainer;
            if (roundedCornerLinearLayout != null) {
                // The preview's height comes from PreferenceColorUtils.getPreviewHeight rather
                // than from the layout file.
                roundedCornerLinearLayout.setRoundedCorners(15);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.monthPreviewContainer.getLayoutParams();
                layoutParams.height = PreferenceColorUtils.getPreviewHeight(this);
                this.monthPreviewContainer.setLayoutParams(layoutParams);
            }
            AppCompatButton changeCalendarStyleButton = (AppCompatButton) findViewById(R.id.change_calendar_style_button);
            if (changeCalendarStyleButton != null) {
                changeCalendarStyleButton.setOnClickListener(new SettingsClickListener(this, 0));
            }
        }
        activityType = 1;
        // Saved state wins over the launch intent's extras. If neither holds "key_calendar_type",
        // calendar type value 4 is used.
        Bundle target = bundle == null ? getIntent().getExtras() : bundle;
        this.calendarType = CalendarType.fromValue(target != null ? target.getInt("key_calendar_type", 4) : 4);
        setFinishOnTouchOutside(true);
        this.presenterHolder = new ObjectHolder(21, false);
        SettingsContract contract = new SettingsContract();
        ArrayList arrayList = new ArrayList();
        contract.subscriptions = arrayList;
        Context applicationContext = getApplicationContext();
        SettingsModel model = new SettingsModel();
        model.context = applicationContext;
        // createdTime and timeZone are captured before load() so the model has them when it loads.
        model.createdTime = System.currentTimeMillis();
        model.timeZone = TimeZoneUtils.getCurrentTimeZone();
        model.smartThingsManager = new SmartThingsManager(applicationContext);
        model.load();
        FragmentManager fm = getSupportFragmentManager();
        SettingsViewWrapper viewWrapper = new SettingsViewWrapper(1);
        viewWrapper.fragmentManager = fm;
        contract.model = model;
        contract.viewWrapper = viewWrapper;
        contract.calendarListener = new SettingsViewListener(this);
        contract.alertListener = new SettingsViewListener(this);
        contract.themeListener = new SettingsViewListener(this);
        contract.timeZoneListener = new SettingsViewListener(this);
        contract.weekListener = new SettingsViewListener(this);
        contract.viewListener = new SettingsViewListener(this);
        contract.notificationListener = new SettingsViewListener(this);
        contract.stickerListener = new SettingsViewListener(this);
        contract.syncListener = new SettingsViewListener(this);
        contract.accountListener = new SettingsViewListener(this);
        contract.taskListener = new SettingsViewListener(this);
        contract.styleListener = new SettingsViewListener(this);
        contract.smartThingsListener = new SettingsViewListener(this);
        contract.aboutListener = new SettingsViewListener(this);
        contract.holidayListener = new SettingsViewListener(this);
        // The contract is stored in the holder before the view subscription starts, so anything
        // reaching it through presenterHolder already finds it there.
        this.presenterHolder.value = contract;
        // The disposable from subscribeWith goes into contract.subscriptions, which onDestroy
        // iterates and disposes.
        arrayList.add(ObservableCreator.create(new ViewCallable(viewWrapper, 9)).subscribeWith(new SettingsObserver(contract, 0)));
        SettingsViewWrapper wrapper = (SettingsViewWrapper) contract.viewWrapper;
        FragmentManager manager = (FragmentManager) wrapper.fragmentManager;
        // fragmentManager was assigned from getSupportFragmentManager() above, so this throws only if getSupportFragmentManager() returned null.
        if (manager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        // Any fragment already on the wrapper is kept; a SettingsFragment is created only when
        // none is set.
        if (wrapper.fragment == null) {
            wrapper.fragment = new SettingsFragment();
        }
        SettingsFragment settingsFragment = (SettingsFragment) wrapper.fragment;
        ReleaseSpanObserver listener = (ReleaseSpanObserver) wrapper.listener;
        // The fragment's action listener wraps the wrapper's listener, so fragment actions flow
        // back through the view wrapper.
        settingsFragment.actionListener = new SettingsActionListener(listener, 0);
        FragmentTransaction fragmentTransition = manager.beginTransaction();
        // replace drops whatever fragment the container held, including one restored after
        // recreation, and installs the wrapper's fragment.
        fragmentTransition.replace(R.id.fragment_extended_toolbar_content, (SettingsFragment) wrapper.fragment, null);
        fragmentTransition.commit();
        // In pop-over mode the last setupToolbar argument is false; otherwise it is true.
        boolean isSubLayout = ConfigurationSemKt.semIsPopOver(getResources().getConfiguration());
        StringUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new SettingsClickListener(this, 1), !isSubLayout);
        StringUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
        StringUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));
        int collapsingToolbarTextColor = getColor(R.color.theme_text_color);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(collapsingToolbarTextColor);
        collapsingToolbarLayout.setCollapsedTitleTextColor(collapsingToolbarTextColor);
        collapsingToolbarLayout.setTitle(getString(R.string.preferences_title));
        // The receiver is built even when monthPreview is null, as it is in the single-pane
        // layout, so it is registered in both layouts.
        this.monthPreviewReceiver = new androidx.appcompat.app.ScreenUpdateReceiver(this.monthPreview);
        String message = "registerMonthPreviewReceiver " + this.isReceiverRegistered;
        boolean debugEnabled = Debug.enabled;
        Logger.info("SettingsActivity", message);
        if (!this.isReceiverRegistered && this.monthPreviewReceiver != null) {
            IntentFilter filter = new IntentFilter();
            // Only this action reaches the receiver, and it is registered with
            // LocalBroadcastManager, so only broadcasts sent in-process through that manager are
            // delivered.
            filter.addAction("com.samsung.android.calendar.ACTION_SETTINGS_UPDATE_MONTH_PREVIEW");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.monthPreviewReceiver, filter);
            this.isReceiverRegistered = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        String message = "unregisterMonthPreviewReceiver " + this.isReceiverRegistered;
        boolean debugEnabled = Debug.enabled;
        Logger.info("SettingsActivity", message);
        // Unregistering only when the flag is set avoids calling unregisterReceiver for a receiver
        // that was never registered.
        if (this.isReceiverRegistered && this.monthPreviewReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.monthPreviewReceiver);
            this.isReceiverRegistered = false;
        }
        // Observers from onActivityResult are disposed before the contract is torn down.
        this.subscriptions.dispose();
        ObjectHolder holder = this.presenterHolder;
        if (holder != null) {
            SettingsContract contract = (SettingsContract) holder.value;
            if (contract != null) {
                // The contract's own subscriptions, such as the view subscription from onCreate,
                // are disposed and the list cleared before every reference the contract holds is
                // set to null.
                ArrayList arrayList = (ArrayList) contract.subscriptions;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((Disposable) it.next()).dispose();
                }
                arrayList.clear();
                contract.view = null;
                contract.model = null;
                contract.viewWrapper = null;
                contract.calendarListener = null;
                contract.alertListener = null;
                contract.themeListener = null;
                contract.timeZoneListener = null;
                contract.weekListener = null;
                contract.viewListener = null;
                contract.notificationListener = null;
                contract.stickerListener = null;
                contract.holidayListener = null;
                contract.syncListener = null;
                contract.accountListener = null;
                contract.styleListener = null;
                contract.taskListener = null;
                contract.smartThingsListener = null;
                contract.aboutListener = null;
            }
            this.presenterHolder.value = null;
            // After this, the SmartThings branch of onActivityResult skips its work because its
            // presenterHolder null check fails.
            this.presenterHolder = null;
        }
        MonthPreview monthPreview2 = this.monthPreview;
        if (monthPreview2 != null) {
            SampleEventData drawer = monthPreview2.sampleData;
            if (drawer != null) {
                // A pending task held by the preview's sample data is cancelled so it does not run
                // against a destroyed preview.
                BnrTask bnrTask = (BnrTask) drawer.bnrTask;
                if (bnrTask != null) {
                    bnrTask.cancel();
                }
            }
            this.monthPreview = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The calendar permission is requested as mandatory on every resume, so returning to the
        // screen checks it again; the granted and denied callbacks both receive this activity.
        PermissionRequestBuilder builder = new PermissionRequestBuilder(this);
        builder.mandatory = true;
        builder.setPermissions(PermissionGroups.CALENDAR);
        builder.requestType = 1;
        builder.setCallbacks(new PermissionGrantedCallback(this, 6), new PermissionDeniedCallback(this, 5));
        builder.build().request();
    }
}
