/*
 * Collects event ids and turns them into sync requests, all on the main thread through one
 * Handler. Because the set of waiting ids is touched only from handleMessage, it needs no locking.
 * The 400 messages add ids; a 300 message drains the whole set, looking up each event's account in
 * the calendar provider and requesting a sync for it.
 */
package com.android.calendar.livescore;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CalendarContract;

import qs.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the live scores of sports events up to date. The score refresh alarm hands the handler the
 * event id (400) and then asks for a refresh (300); a refresh asks the sync adapter of each waiting
 * event's calendar account (which brings the scores from its server) for an expedited sync of that
 * event. One manager per application.
 */
public class LiveScoreManager {
    public static final int MSG_REFRESH = 300;
    public static final int MSG_EVENT_ID = 400;
    private static final String TAG = "OPEN_LiveScoreManager";
    private static LiveScoreManager sInstance;

    private final Context mContext;
    /**
     * A LinkedHashSet keeps ids in arrival order and drops repeats, so an id sent twice before a
     * refresh gives one sync.
     */
    private final Set<String> mPendingEventIds = new LinkedHashSet<>();
    private final Handler mHandler;

    private LiveScoreManager(Context context) {
        mContext = context;
        // Messages run on the main looper whatever thread sent them.
        mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    public static synchronized LiveScoreManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is rebuilt only when none exists or a different application context comes
        // in. Ids still waiting in the old instance are then left behind.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LiveScoreManager(app);
        }
        return sInstance;
    }

    public Handler getHandler() {
        return mHandler;
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_EVENT_ID:
                // A null obj is ignored. Any obj that is not a String throws a ClassCastException.
                if (msg.obj != null) {
                    mPendingEventIds.add((String) msg.obj);
                }
                return true;
            case MSG_REFRESH:
                refresh();
                return true;
            default:
                return false;
        }
    }

    private void refresh() {
        for (String eventId : mPendingEventIds) {
            Account account = getEventAccount(eventId);
            // An event with no row, or with a null account name, is logged and skipped. It is
            // still cleared below, so it is not tried again.
            if (account == null) {
                Logger.debug(TAG, "no calendar account for event " + eventId);
                continue;
            }
            Bundle extras = new Bundle();
            // A manual sync ignores the automatic-sync settings and backoff, and an expedited one
            // goes to the front of the sync queue.
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            extras.putString("Event_id", eventId);
            ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras);
        }
        // Every id is dropped after one pass, synced or skipped. A second refresh with no new ids
        // does nothing.
        mPendingEventIds.clear();
    }

    private Account getEventAccount(String eventId) {
        // try-with-resources closes the cursor; a null cursor is skipped.
        try (Cursor cursor = mContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[] {CalendarContract.Events.ACCOUNT_NAME, CalendarContract.Events.ACCOUNT_TYPE},
                CalendarContract.Events._ID + "=?", new String[] {eventId}, null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.getString(0) == null) {
                return null;
            }
            return new Account(cursor.getString(0), cursor.getString(1));
        }
    }
}
