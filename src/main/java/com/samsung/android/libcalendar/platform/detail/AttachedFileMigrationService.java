/*
 * Completes the attached-file migration step without doing any work. It reads the shared migrated
 * flag and logs that there is nothing left to migrate.
 */
package com.samsung.android.libcalendar.platform.detail;

import android.util.Log;

import migration.BaseMigrationService;

import status.MigrationStatus;

public class AttachedFileMigrationService extends BaseMigrationService {
    @Override
    public final void migrate() {
        boolean migrated = MigrationStatus.migrated;
        Log.i("AttachedFileMigrationService", "Already migrated. It's empty work.");
    }
}
