/*
 * Holds the outcome of one import: a status constant and how many items were imported, both fixed
 * at construction.
 */
package com.samsung.android.app.icalendar.core.result;

/** Outcome of an import: STATUS_SUCCESS, STATUS_FAILED or STATUS_PERMISSION_DENIED. */
public class ImportResult {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_PERMISSION_DENIED = 4;

    private final int status;
    private final int importedCount;

    /**
     * Neither value is checked here, so status may be any int.
     */
    public ImportResult(int status, int importedCount) {
        this.status = status;
        this.importedCount = importedCount;
    }

    public int getStatus() {
        return status;
    }

    public int getImportedCount() {
        return importedCount;
    }
}
