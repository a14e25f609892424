package com.android.calendar.common.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import duration.Duration;
import duration.DurationParseException;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands the events and tasks picked on a pick screen back to the app that asked for them, as the
 * screen's result, in the form of its share level: 6 the ids ("eventIds", "taskIds"), 5 a text
 * with each event's title and time, any other level the events' content URIs (the first as the
 * result's data, all of them in its clip data) with the ids. A share is done at once; its token
 * tells a screen made again that it is done.
 */
public final class ShareManager {
    public static final String EXTRA_EVENT_IDS = "eventIds";
    public static final String EXTRA_TASK_IDS = "taskIds";

    private static final ShareManager INSTANCE = new ShareManager();

    private final Set<Integer> doneTokens = new HashSet<>();
    private int nextToken;
    private long[] pickedInstance;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** In instance pick mode, the begin and end of the picked occurrence, put in the next result ("startMillis", "endMillis"). */
    public synchronized void setPickedInstance(long[] instance) {
        pickedInstance = instance;
    }

    /** A screen made again with the token of a share: a share done meanwhile ends the screen. */
    public synchronized void restore(Activity activity, int token, Runnable onFinish) {
        if (doneTokens.contains(token)) {
            onFinish.run();
        }
    }

    /** The calendar picking for itself: the result is handed on the same way. */
    public int shareDirectly(Activity activity, long[] eventIds, long[] taskIds, boolean isSelfPick, boolean asFile,
            int shareLevel, String targetPackage, Runnable onFinish) {
        return share(shareLevel, activity, eventIds, taskIds, onFinish);
    }

    public int share(int shareLevel, Activity activity, long[] eventIds, long[] taskIds, Runnable onFinish) {
        Intent result = new Intent();
        if (shareLevel == 6) {
            result.putExtra(EXTRA_EVENT_IDS, eventIds).putExtra(EXTRA_TASK_IDS, taskIds);
        } else if (shareLevel == 5) {
            result.putExtra(Intent.EXTRA_TEXT, describe(activity, eventIds));
            result.putExtra(EXTRA_EVENT_IDS, eventIds).putExtra(EXTRA_TASK_IDS, taskIds);
        } else {
            ClipData clip = null;
            for (long id : eventIds) {
                android.net.Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                if (clip == null) {
                    result.setData(uri);
                    clip = ClipData.newRawUri(null, uri);
                } else {
                    clip.addItem(new ClipData.Item(uri));
                }
            }
            result.setClipData(clip);
            result.putExtra(EXTRA_EVENT_IDS, eventIds).putExtra(EXTRA_TASK_IDS, taskIds);
        }
        int token;
        synchronized (this) {
            if (pickedInstance != null) {
                result.putExtra("startMillis", pickedInstance[0]);
                result.putExtra("endMillis", pickedInstance[1]);
                pickedInstance = null;
            }
            token = nextToken++;
            doneTokens.add(token);
        }
        activity.setResult(Activity.RESULT_OK, result);
        onFinish.run();
        return token;
    }

    /** One line per event: its title, then its time. */
    private static String describe(Activity activity, long[] eventIds) {
        StringBuilder text = new StringBuilder();
        for (long id : eventIds) {
            try (Cursor c = activity.getContentResolver().query(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id),
                    new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART,
                            CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY,
                            CalendarContract.Events.DURATION}, null, null, null)) {
                if (c == null || !c.moveToFirst()) {
                    continue;
                }
                int flags = DateUtils.FORMAT_SHOW_DATE | (c.getInt(3) != 0 ? DateUtils.FORMAT_UTC : DateUtils.FORMAT_SHOW_TIME);
                if (text.length() > 0) {
                    text.append('\n');
                }
                long end = c.getLong(2);
                if (c.isNull(2) && !c.isNull(4)) {
                    // A repeating event stores a duration in place of its end.
                    Duration duration = new Duration();
                    try {
                        duration.parse(c.getString(4));
                        end = c.getLong(1) + duration.getMillis();
                    } catch (DurationParseException e) {
                        end = c.getLong(1);
                    }
                }
                text.append(c.getString(0)).append('\n')
                        .append(DateUtils.formatDateRange(activity, c.getLong(1), end, flags));
            }
        }
        return text.toString();
    }
}
