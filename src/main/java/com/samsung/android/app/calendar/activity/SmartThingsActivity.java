/*
 * Hosts the SmartThings alert settings screen. On create it wires up a sync task whose ready
 * signal opens the SmartThings configuration UI, and the string that UI returns is stored in
 * preferences. Results for request code 20013 come back through onActivityResult into the shared
 * ResultPresenter, which must be created, attached and then started in that order. Each resume
 * rechecks whether SmartThings is enabled and closes the screen if it is not. Destroy releases the
 * presenter and the kit.
 */
package com.samsung.android.app.calendar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup;
import com.samsung.android.sdk.stkit.entity.ConfigurationUIRequest;
import com.samsung.android.sdk.stkit.api.SmartThingsKit;

import calendargroup.CalendarGroupProvider;

import qs.Logger;

import presenter.ResultPresenter;

import provider.SourceProvider;

import sync.GroupSource;
import sync.SyncTask;

import util.PreferenceUtils;

public class SmartThingsActivity extends BaseToolbarActivity {
    /**
     * Created lazily on the first ready signal. If the UI was never shown it stays null, and
     * onDestroy then skips terminate.
     */
    private SmartThingsKit smartThingsKit;
    private ResultPresenter<Bundle> resultHolder;

    private void startSmartThingsSync() {

        SyncTask smartThingsSync = new SyncTask<>();

        GroupSource<CalendarGroup> groupList = CalendarGroupProvider.fromFragmentManager(getFragmentManager());
        smartThingsSync.setSource(SourceProvider.get(getApplicationContext()));
        smartThingsSync.setGroups(groupList);
        // showConfigurationUI runs only once the task reports ready. The task is then attached to
        // resultHolder, so resultHolder must already exist when onCreate calls this method.
        smartThingsSync.onReady().subscribe(this::showConfigurationUI);
        resultHolder.attach(smartThingsSync);
    }

    private void showConfigurationUI() {
        if (smartThingsKit == null) {
            smartThingsKit = SmartThingsKit.getInstance();
            smartThingsKit.initialize(this);
        }

        try {
            // The request code 20013 here is the one onActivityResult matches. The callback saves
            // whatever configuration string the UI hands back.
            smartThingsKit.showConfigurationUI(ConfigurationUIRequest.makeNew(this, 20013)
                            .setIsEnabled(com.samsung.android.libcalendar.platform.smartthings.SmartThingsUtils.isEnabled(this))
                            .setConfiguredData(com.samsung.android.libcalendar.platform.smartthings.SmartThingsUtils.getConfiguredData(this))
                            .setTitle(getString(R.string.smartthings_alert, getString(R.string.smartthings_app_label))),
                    this::saveConfigurationData);
        } catch (Exception error) {
            Logger.error("SmartThingsActivity", "Failed to start Configuration UI : " + error.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Extras are forwarded only when all three checks hold: data is present, the result is
        // RESULT_OK and the request code is 20013. Anything else is dropped.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 20013) {
                    resultHolder.deliverResult(data.getExtras());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_extended_toolbar);

        setTitle(getActivityTitle());
        setToolbarOptions(14);

        resultHolder = new ResultPresenter<>();
        startSmartThingsSync();
        resultHolder.start();
        initToolbar();
    }

    private String getActivityTitle() {
        return getString(R.string.preferences_alerts_on_smart_devices);
    }

    @Override
    protected void onDestroy() {
        resultHolder.release();
        if (smartThingsKit != null) {
            smartThingsKit.terminate();
        }
        super.onDestroy();
    }

    private void saveConfigurationData(String configurationData) {
        PreferenceUtils.putString(this, "configuration_data", configurationData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.samsung.android.libcalendar.platform.smartthings.SmartThingsUtils.checkEnabled(this, this::onSmartThingsStateChanged);
    }

    private void onSmartThingsStateChanged(boolean enabled) {
        if (!enabled) {
            finish();
        }
    }
}
