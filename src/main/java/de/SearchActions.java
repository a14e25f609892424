package de;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;

import java.util.List;

import rf.EventHit;

/** What the search screen does with chosen events: hand them back to the app that asked. */
public class SearchActions {
    private final Activity activity;

    public SearchActions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first chosen event is the result's data URI with its id and times; all chosen ids are in
     * "event_ids". The screen then closes.
     */
    public void deliverPicked(List<EventHit> picked) {
        if (picked.isEmpty()) {
            return;
        }
        EventHit first = picked.get(0);
        Intent result = new Intent();
        result.setData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, first.id));
        result.putExtra("event_id", first.id);
        result.putExtra("title", first.title);
        result.putExtra("beginTime", first.begin);
        result.putExtra("endTime", first.end);
        long[] ids = new long[picked.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = picked.get(i).id;
        }
        result.putExtra("event_ids", ids);
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
