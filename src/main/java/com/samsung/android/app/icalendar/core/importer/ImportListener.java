package com.samsung.android.app.icalendar.core.importer;

/** Progress of one import: the total, the start, then each event's index (1-based). */
public interface ImportListener {
    void onTotal(int totalEvents);

    void onProgress(int eventIndex, int totalEvents);

    void onStart();
}
