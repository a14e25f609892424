/*
 * Supplies the settings a diagnostic log base provider reads when it collects and uploads failure
 * logs. These are user consent from a system setting, a service id, the client package name, a
 * config bundle carrying the app version, and a single log file path. Fail-log upload is reported
 * as enabled and debug mode as off.
 */
package com.android.calendar;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import qs.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiagMonProvider extends com.sec.android.diagmon.log.provider.BaseLogProvider {
    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected boolean hasUserAgreed() {
        // The setting defaults to 0 when absent, so consent counts only when it is stored as
        // exactly 1.
        return Settings.System.getInt(getContext().getContentResolver(),
                "samsung_errorlog_agree", 0) == 1;
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected List<String> getServiceIds() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add("com.sec.android.log.YOUR_SERVICE_ID");
        return arrayList;
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected String getClientPackageName() {
        return getContext().getPackageName();
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected String getDeviceId() {
        return super.getDeviceId();
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected Bundle getConfigBundle() {
        Bundle bundle = new Bundle();
        // Each nested level is put before the next getBundle call reads it; reordering these lines
        // would make a getBundle return null and the chain throw.
        bundle.putBundle("DiagMon", new Bundle());
        bundle.getBundle("DiagMon").putBundle("CFailLogUpload", new Bundle());
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").putBundle("Ext", new Bundle());
        // If the package lookup fails, the error is logged and the bundle is still returned, with
        // an empty Ext level and no ClientV.
        try {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext")
                    .putString("ClientV", getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info("DiagMonProvider", "Error : " + e.getMessage());
        }
        return bundle;
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected List<String> getLogFilePaths() {
        List<String> arrayList = new ArrayList<>();
        // The path is already absolute, so the same string is logged and then returned as the
        // list's only entry.
        Logger.info("DiagMonProvider", "File path: "
                + new File("/data/data/com.samsung.android.calendar/diagmon/diagmon.log")
                .getAbsolutePath());
        arrayList.add(new File("/data/data/com.samsung.android.calendar/diagmon/diagmon.log")
                .getAbsolutePath());
        return arrayList;
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected String getServiceId() {
        return "com.sec.android.log.YOUR_SERVICE_ID";
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected boolean isFailLogUploadEnabled() {
        return true;
    }

    @Override // com.sec.android.diagmon.log.provider.BaseLogProvider
    protected boolean isDebugMode() {
        return false;
    }
}
