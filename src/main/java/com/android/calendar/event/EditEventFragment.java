/*
 * Runs the event editor screen: it loads an event and its attendees, reminders, map extras,
 * calendars and colors from the calendar provider through asynchronous queries, binds them into an
 * EditEventView, and later writes the edits back or finishes the activity. loadEventArgs picks the
 * load path and sets pendingQueries as a bit mask of query tokens; each apply method clears its
 * bit through markQueryDone. When the mask reaches zero, markQueryDone binds the model to the view
 * and takes a snapshot for change detection. eventModel carries the user's edits and originalModel
 * the loaded values, both filled from the same cursors. Saving runs through saveWithoutConfirm, an
 * optional recurrence-scope dialog that sets editState, then saveEvent and finally SaveAction.run,
 * whose flags decide whether to write and whether to finish. A broadcast receiver and a content
 * observer refresh the calendar list or close the screen when accounts or events change underneath
 * it.
 */
package com.android.calendar.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarInputFilters;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.helper.AsyncQueryHandler2;
import com.samsung.android.calendar.R;

import app.calendar2.CalendarColors;
import app.compat.EventModel;
import app.compat.NfcBeamCallback;
import calendar.eventdelete.EventDeleter;
import app.log.LogUtil;
import palette.AttendeeComparator;
import palette.ColorPalette;
import app.permission2.PermissionHelper;
import calendar.permission.CalendarPermissions;
import duration.Duration;
import duration.DurationParseException;
import recurrence.RecurrenceRule;
import app.calendar.time.CalendarTime;
import app.calendar.ui.SelectRepeatFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Listens to CalendarController through handleEvent and to EventDeleter through onDone, which is
 * empty; all state lives in public fields that the inner QueryHandler and SaveAction read and
 * write directly.
 */
public class EditEventFragment extends Fragment implements CalendarController.ControllerListener, EventDeleter.OnDeleteDoneListener {
    /**
     * Restored in onCreate and built from eventArgs in onSaveInstanceState when absent;
     * loadEventArgs reads it only when eventArgs is null.
     */
    public SavedEventState savedEvent;
    public Intent intent;
    /**
     * Set by newInstance before attachment; loadEventArgs reads its eventId, flags and start and
     * end times, and checkEventExists uses its eventId.
     */
    public CalendarController.EventInfo eventArgs;
    public EditEventView editView;
    public FragmentActivity hostActivity;
    public AlertDialog saveDialog;
    public AlertDialog smsDialog;
    /**
     * Created in onAttach; gives the adjusted default start for new events and performs the actual
     * write in SaveAction through handleSave.
     */
    public AvatarCache timeHelper;
    /**
     * The model being edited; markQueryDone swaps in restoredModel once every query has finished.
     */
    public EventModel eventModel;
    /**
     * Created in applyEventCursor, so it stays null for new events unless onCreate restores one
     * from saved state.
     */
    public EventModel originalModel;
    /**
     * Built by snapshotModel when loading ends; hasEventChanged and saveIfChanged compare
     * eventModel against it and do nothing while it is null.
     */
    public EventModel snapshotModel;
    /**
     * Used only by SaveAction for its delete calls; it is created at the end of onAttach.
     */
    public AsyncQueryHandler asyncHandler;
    public QueryHandler asyncQuery;
    /**
     * 0 means no save scope has been chosen; onSaveChoice sets 1 for the only_this_event item, 2
     * for this_and_future_event and 3 for all_repetitive_events, and new or non-recurring saves
     * use 3.
     */
    public int editState;
    /**
     * One SaveAction shared with EditEventView, so the view and this fragment trigger the same run
     * with whatever flags were last set.
     */
    public SaveAction postQueryAction;
    /**
     * True from construction until SaveAction.run first runs; handleEvent only saves while it is
     * still true.
     */
    public boolean loadInProgress;
    /**
     * Time of the last accepted startConflictCheck call, used to drop calls less than 600 ms
     * apart.
     */
    public long lastDialogTime;
    public EventDeleter conflictTask;
    /**
     * Model from saved state; it replaces eventModel only after all pending queries complete, so
     * cursor data is loaded first and then overwritten by it.
     */
    public EventModel restoredModel;

    /**
     * Refreshes the calendar list after an account is deleted, but only while the fragment is
     * paused, between onPause and onResume.
     */
    public BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.android.provider.calendar.ACCOUNT_DELETED".equals(intent.getAction()) && EditEventFragment.this.paused) {
                // The selection mirrors queryCalendars and loadEventArgs: the JAPAN branch
                // excludes one account name, and when cloud data sync is unsupported one account
                // type is excluded instead.
                String selection = "calendar_access_level>=500 AND deleted!=1";
                if (Feature.getHolidayCountry().equals("JAPAN")) {
                    selection = "calendar_access_level>=500 AND account_name!='docomo' AND deleted!=1";
                } else if (!Feature.supportSamsungCloudDataSync(hostActivity)) {
                    selection = "calendar_access_level>=500 AND deleted!=1 AND account_type!='com.osp.app.signin'";
                }

                // The query runs synchronously on the thread delivering the broadcast, and
                // try-with-resources closes the provider cursor on exit.
                try (Cursor cursor = hostActivity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                        AvatarCache.CALENDAR_PROJECTION, selection, null, null)) {
                    MatrixCursor mCursor = CalendarUtils.matrixCursorFromCursor(cursor);

                    // The view gets a MatrixCursor built from the rows, not the provider cursor
                    // that is closed right after.
                    EditEventFragment.this.editView.loadCursor(mCursor, true, eventModel);
                    EditEventFragment.this.editView.refreshEventViews();
                }
            }
        }
    };
    /**
     * Non-null only when an existing event is being edited; its presence selects the load path in
     * loadEventArgs.
     */
    public Uri eventUri;
    // One bit per query token still outstanding; 0 when every query has completed.
    public int pendingQueries = Integer.MIN_VALUE;
    /**
     * Set in onPause and cleared in onResume; it gates the account receiver and checkEventExists
     * and lengthens the NFC delay in onResume.
     */
    public boolean paused = false;

    /**
     * Handed to the conflict task in startConflictCheck as its completion callback; running it
     * finishes the host activity.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            hostActivity.finish();
        }
    };
    /**
     * -1 means unset; when the caller names an instance, applyEventCursor copies these over the
     * start and end of recurring events.
     */
    public long eventBegin;
    public long eventEnd;
    /**
     * Registered in onCreate only when calendar permissions are held; it watches
     * Events.CONTENT_URI and its descendants.
     */
    public final ContentObserver eventObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            // Asks for self-change notifications too, so changes whose origin is this observer
            // still reach checkEventExists.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            checkEventExists();
        }
    };

    /**
     * Starts with scope 0 and loading in progress; a lastDialogTime of 0 lets the first conflict
     * check through.
     */
    public EditEventFragment() {
        editState = 0;
        this.postQueryAction = new SaveAction();
        loadInProgress = true;
        lastDialogTime = 0;
    }

    /**
     * Stores the arguments before attachment, because onAttach builds eventModel from the intent
     * and may call loadEventArgs, which reads eventArgs.
     */
    public static EditEventFragment newInstance(CalendarController.EventInfo eventInfo, Intent intent) {
        EditEventFragment editEventFragment = new EditEventFragment();
        editEventFragment.setEventArgs(eventInfo);
        editEventFragment.setIntent(intent);
        return editEventFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Locks on the fragment, the same monitor markQueryDone holds when it swaps in
            // restoredModel.
            synchronized (this) {
                if (bundle.containsKey("key_model")) {
                    restoredModel = (EventModel) bundle.getSerializable("key_model");
                }
                if (bundle.containsKey("key_edit_state")) {
                    editState = bundle.getInt("key_edit_state");
                }
                if (bundle.containsKey("key_event")) {
                    savedEvent = (SavedEventState) bundle.getSerializable("key_event");
                }
                if (bundle.containsKey("key_original_model")) {
                    originalModel = (EventModel) bundle.getSerializable("key_original_model");
                }
            }
        }

        // Without the permissions no observer is registered; onDestroy still calls
        // unregisterEventObserver.
        if (PermissionHelper.hasPermissions(this.hostActivity, CalendarPermissions.permissions2)) {
            registerEventObserver();
        }
    }

    /**
     * Handles token 2: fills the attendee lists of both models with the same Attendee instances,
     * closes the cursor in finally, then clears bit 2.
     */
    public final void applyAttendees(Cursor cursor) {
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                String email = cursor.getString(2);
                int status = cursor.getInt(4);
                // Rows whose fourth column is 2 set ownerAccount and calendarDisplayName on both
                // models; isOwner compares that email with each model's accountEmail ignoring
                // case, and an empty name falls back to the owner account.
                if (cursor.getInt(3) == 2) {
                    if (email != null) {
                        eventModel.ownerAccount = email;
                        eventModel.isOwner = eventModel.ownerAccount
                                .equalsIgnoreCase(eventModel.accountEmail);
                        originalModel.ownerAccount = email;
                        originalModel.isOwner = email
                                .equalsIgnoreCase(originalModel.accountEmail);
                    }
                    if (TextUtils.isEmpty(name)) {
                        eventModel.calendarDisplayName = eventModel.ownerAccount;
                        originalModel.calendarDisplayName = originalModel.ownerAccount;
                    } else {
                        eventModel.calendarDisplayName = name;
                        originalModel.calendarDisplayName = name;
                    }
                }
                // A row whose email matches eventModel.accountEmail ignoring case is not added as
                // an attendee; its first column and status column go into calendarLocalId and
                // calendarColor instead. Rows with a null email are always added.
                if (email == null || !email.equalsIgnoreCase(eventModel.accountEmail)) {
                    EventModel.Attendee attendee = new EventModel.Attendee(name, email);
                    attendee.status = status;
                    eventModel.addAttendee(attendee);
                    originalModel.addAttendee(attendee);
                } else {
                    int calendarId = cursor.getInt(0);
                    eventModel.calendarLocalId = calendarId;
                    eventModel.calendarColor = status;
                    originalModel.calendarLocalId = calendarId;
                    originalModel.calendarColor = status;
                }
            }
        } finally {
            cursor.close();
        }

        // Reached only when iteration did not throw, since it sits after the try-finally.
        markQueryDone(2);
    }

    /**
     * Handles token 8: loads the calendar list into the view and binds calendar fields into the
     * model, then clears bit 8 and starts the colors query under token 16.
     */
    public final void applyCalendarData(Cursor cursor) {
        try {
            // With no calendar yet (-1), or a local calendar whose id is 1, the view only receives
            // the list and the model is not bound from the cursor.
            if (eventModel.calendarId == -1 || (EventViewUtils.isLocalCalendarName(eventModel.accountEmail) && eventModel.calendarId == 1)) {
                MatrixCursor mCursor = CalendarUtils.matrixCursorFromCursor(cursor);
                editView.loadCursor(mCursor, isAdded() && isResumed(), eventModel);
            } else if (("").equals(eventModel.accountType)) {
                if (eventModel.accountEmail == null || EventViewUtils.isLocalCalendarName(eventModel.accountEmail)) {
                    if (editView == null || !editView.isSyncIdLoaded(eventModel.syncId)) {
                        AvatarCache.bindCursor(eventModel, cursor);
                        AvatarCache.bindCursor(originalModel, cursor);
                        if (editView != null) {
                            // Birthday flag, title from the cursor's third column and reminder
                            // index are pushed only when the view exists.
                            editView.setBirthdayCalendar(eventModel.birthdayCalendar);
                            String eventTitle = cursor.getString(2);
                            editView.restoreTitleText(eventTitle);
                            editView.setReminderIndex(eventModel.reminderIndex);
                        }
                    } else {
                        MatrixCursor mCursor = CalendarUtils.matrixCursorFromCursor(cursor);
                        editView.loadCursor(mCursor, isAdded() && isResumed(), eventModel);
                        AvatarCache.bindCursor(eventModel, cursor);
                    }
                } else {
                    MatrixCursor mCursor = CalendarUtils.matrixCursorFromCursor(cursor);
                    editView.loadCursor(mCursor, isAdded() && isResumed(), eventModel);
                    AvatarCache.bindCursor(eventModel, cursor);
                }
            } else {
                MatrixCursor mCursor = CalendarUtils.matrixCursorFromCursor(cursor);
                editView.loadCursor(mCursor, isAdded() && isResumed(), eventModel);
                AvatarCache.bindCursor(eventModel, cursor);
            }
        } finally {
            cursor.close();
        }

        // An unpersisted model or one with a pending refresh makes the activity hide delete and
        // redraw its menu and action bar.
        if (!AvatarCache.isPersisted(eventModel) || eventModel.hasPendingRefresh) {
            ((EditEventActivity) hostActivity).setDeletable(false);
            hostActivity.invalidateOptionsMenu();
            ((EditEventActivity) hostActivity).updateFakeActionBar();
        }
        // Bit 8 is cleared before the colors query starts; bit 16 is still set at this point, so
        // markQueryDone cannot reach zero here and binding waits for applyColors.
        markQueryDone(8);
        if (editView != null) {
            editView.setColor(eventModel.color);
        }
        // Token 16 is routed by QueryHandler to applyColors.
        asyncQuery.startQuery(16, null, CalendarContract.Colors.CONTENT_URI, AvatarCache.COLOR_PROJECTION, null, null, null);
    }

    /**
     * Splits color rows by the sixth column: 1 goes to eventColorCache and any other value to
     * calendarColorCache, each sorted with AttendeeComparator. An empty cursor leaves both caches
     * unchanged but still clears bit 16.
     */
    public final void applyColors(Cursor cursor) {
        if (cursor.moveToFirst()) {
            ColorPalette primary = new ColorPalette();
            ColorPalette secondary = new ColorPalette();
            do {
                int status = cursor.getInt(4);
                int color = cursor.getInt(3);
                int realAttendeeType = cursor.getInt(5);
                String name = cursor.getString(1);
                String email = cursor.getString(2);
                if (realAttendeeType == 1) {
                    primary.add(name, email, color, status);
                } else {
                    secondary.add(name, email, color, status);
                }
            } while (cursor.moveToNext());
            primary.sort(new AttendeeComparator());
            secondary.sort(new AttendeeComparator());
            eventModel.eventColorCache = primary;
            eventModel.calendarColorCache = secondary;
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        markQueryDone(16);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Trace.beginSection("onCreateView.EditEventFragment");
        EditEventView.BooleanCallback privacyContainerCallback = new EditEventView.BooleanCallback() {
            @Override
            public void onToggle(boolean state) {
                ((EditEventActivity) hostActivity).setDetailMode(state);
                hostActivity.invalidateOptionsMenu();
                ((EditEventActivity) hostActivity).updateFakeActionBar();
                ((EditEventActivity) hostActivity).updateButtonVisibility();

            }
        };

        View view = layoutInflater.inflate(R.layout.edit_event, viewGroup, false);
        Intent intent = hostActivity.getIntent();
        // With the shared_element extra the root view is made visible at once.
        if (intent != null && intent.getBooleanExtra("shared_element", false)) {
            view.setVisibility(View.VISIBLE);
        }

        // The last argument tells the view whether the activity runs in mode 1, the same mode
        // checkEventExists requires.
        editView = new EditEventView(hostActivity, view, this.postQueryAction, privacyContainerCallback, (((EditEventActivity) hostActivity).getMode() == 1));
        editView.setEditState(editState);
        editView.updateFieldStates();

        // eventBegin and eventEnd were already set by loadEventArgs during onAttach.
        editView.setTimeRange(eventBegin, eventEnd);


        // Reads back the flag onSaveInstanceState stored from getPressDoneNewDialog and applies it
        // as the view's dirty state.
        if (bundle != null && bundle.containsKey("key_press_done_new_dialog")) {
            editView.setDirty(bundle.getBoolean("key_press_done_new_dialog"));
        }

        // Registered here and unregistered in onDestroy, so registration follows view creation
        // rather than onCreate.
        registerAccountReceiver();
        // Resets the debounce so a recreated view can start a conflict check immediately.
        lastDialogTime = 0;
        Trace.endSection();
        return view;
    }

    /**
     * Handles token 1: copies the event row into both models, fixes instance times and end time,
     * then starts the dependent queries and clears bit 1.
     */
    public final void applyEventCursor(Cursor cursor) {
        boolean z = false;
        // No row for the URI: flag 1 alone makes SaveAction.run skip writing and finish the
        // activity; no other query starts and pendingQueries keeps its bits.
        if (cursor.getCount() == 0) {
            cursor.close();
            postQueryAction.setFlags(1);
            loadInProgress = false;
            postQueryAction.run();
            return;
        }

        // originalModel is made fresh here, and both models are filled from the same row before
        // the cursor is closed.
        originalModel = new EventModel();
        AvatarCache.populateEventFields(originalModel, cursor);
        AvatarCache.populateEventFields(eventModel, cursor);

        cursor.close();

        originalModel.uriString = eventUri.toString();
        eventModel.uriString = eventUri.toString();

        // With instance times known, the original fields record the instance; start and end are
        // replaced only when the event has an rrule or rdate.
        if (eventBegin != -1 && eventEnd != -1) {
            eventModel.originalStartMillis = eventBegin;
            eventModel.originalEndMillis = eventEnd;

            if (!TextUtils.isEmpty(eventModel.rrule) || !TextUtils.isEmpty(eventModel.rdate)) {
                eventModel.startMillis = eventBegin;
                eventModel.endMillis = eventEnd;
            }
        } else {
            eventModel.originalStartMillis = eventModel.startMillis;
            eventModel.originalEndMillis = eventModel.endMillis;
        }

        //duration 우선처리
        if (eventModel.endMillis == -1 && eventModel.duration != null) {
            // An endMillis of -1 with a duration string derives the end from start plus the parsed
            // duration, e.g. start 36000000 and a one-hour duration give 39600000 for both end
            // fields. A parse error is only logged and leaves them as they were.
            Duration duration = new Duration();
            try {
                duration.parse(eventModel.duration);
                eventModel.originalEndMillis = eventModel.endMillis = eventModel.startMillis + duration.getMillis();
            } catch(DurationParseException e) {
                LogUtil.error("Calendar$EditEventFragment", "error on parse duration " + e);
            }
        }

        // True only when the requested begin equals the loaded series start; with eventBegin at -1
        // it is false unless the stored start is -1 too.
        if (eventBegin == originalModel.startMillis) {
            z = true;
        }

        eventModel.isOriginalInstance = z;
        // editView is null before onCreateView and after onDestroy, and query results can arrive in either window.
        if (editView != null) {
            editView.setTitleText(eventModel.title);
        }
        // Edit cards are hidden while a refresh or reload is pending.
        if (eventModel.hasPendingRefresh || eventModel.hasPendingReload) {
            if (editView != null) {
                editView.hideEditCards();
            }
        }



        // Each helper either starts its query or clears its bit at once when it is not needed; the
        // calendar query always runs and later starts the colors query, and bit 1 is cleared last.
        queryEventExtras(eventModel.eventId);
        queryAttendees(eventModel.eventId);
        queryReminders(eventModel.eventId);
        queryCalendars();
        markQueryDone(1);
    }

    @Override
    public void onDestroy() {
        if (editView != null) {
            SelectRepeatFragment.selectedRepeatPosition = 0;
            SelectRepeatFragment.textChangeCount = 1;
            editView.releaseResources();
            editView = null;
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }
        if (Feature.isMSGReminderSupported() && smsDialog != null) {
            smsDialog.dismiss();
            smsDialog = null;
        }
        if (conflictTask != null) {
            conflictTask.clearCallbacks();
            conflictTask = null;
        }

        // Pairs with registerAccountReceiver in onCreateView.
        unregisterAccountReceiver();
        unregisterEventObserver();

        super.onDestroy();
    }

    /**
     * Handles token 32: decodes the first row's blob into one Bitmap assigned to both models; an
     * empty cursor leaves mapImage unset. finally closes the cursor only if the normal path did
     * not.
     */
    public final void applyPhoto(Cursor cursor) {

        try {
            if (cursor.moveToFirst()) {
                byte[] blob = cursor.getBlob(0);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                originalModel.mapImage = decodeByteArray;
                eventModel.mapImage = decodeByteArray;
            }
            cursor.close();
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        // 16 * 2 is 32, the token queryEventExtras uses for this query.
        markQueryDone(16 * 2);
    }

    /**
     * Handles token 4: each Reminder built from the second and third columns goes into both lists
     * as the same instance, and both lists are then sorted by Reminder's natural order.
     */
    public final void applyReminders(Cursor cursor) {
        try {
            while (cursor.moveToNext()) {
                EventModel.Reminder reminder = EventModel.Reminder
                        .create(cursor.getInt(1), cursor.getInt(2));
                eventModel.reminders.add(reminder);
                originalModel.reminders.add(reminder);
            }
            Collections.sort(eventModel.reminders);
            Collections.sort(originalModel.reminders);
        } finally {
            cursor.close();
        }

        markQueryDone(4);
    }

    @Override
    public void onDestroyView() {
        // Releases the controller for the host activity when the view goes, ahead of onDestroy.
        CalendarController.release(hostActivity);
        super.onDestroyView();
    }

    /**
     * False without a view or for a null name; otherwise the view's owner-account match decides.
     */
    public boolean isCalendarNameMatch(String str) {
        if (editView != null) {
            return str != null ? editView.matchesOwnerAccount(str) : false;
        }
        return false;
    }

    /**
     * True only when both the start shift and the end shift are negative or not a whole number of
     * days (86400000 ms). Moving an event one hour later gives 3600000 for both, so true; moving
     * it exactly one day later gives 86400000, so false; a one-day start shift with a one-hour end
     * shift is also false.
     */
    public final boolean isTimeChanged() {
        long j = eventModel.startMillis - originalModel.startMillis;
        long j2 = eventModel.endMillis - originalModel.endMillis;
        return (j < 0 || j % 86400000 != 0) && (j2 < 0 || j2 % 86400000 != 0);
    }

    @Override
    public void onPause() {
        paused = true;
        if (editView != null) {
            editView.pauseEditing();
        }

        // A showing save dialog is dismissed and cleared, so the next check is true only for a
        // dialog that exists but is not showing.
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
            saveDialog = null;
        }

        if (saveDialog != null) {
            new Handler().postDelayed(() -> hideKeyboard(), 100);
        }

        // The soft keyboard is hidden only when the input method manager reports active.
        if (hostActivity != null && ((InputMethodManager) hostActivity.getSystemService("input_method")).isActive()) {
            EventViewUtils.hideSoftInput(hostActivity);
        }

        // Paired with the delayed register in onResume.
        NfcBeamCallback.unregister(hostActivity);
        super.onPause();
    }

    /**
     * Skipped, clearing bit 2 at once, when the event has no attendees or its id is -1.
     */
    public final void queryAttendees(long j) {
        if (eventModel.hasAttendees && j != -1) {
            Uri uri = CalendarContract.Attendees.CONTENT_URI;
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(j);
            asyncQuery.startQuery(2, null, uri, AvatarCache.ATTENDEE_PROJECTION, "event_id=?", strArr, null);
            return;
        }
        markQueryDone(2);
    }

    /**
     * At access level 500 or above the full filtered calendar list is loaded with the same filters
     * as loadEventArgs; below it only the event's own calendar row is fetched by _id. Both use
     * token 8.
     */
    public final void queryCalendars() {
        boolean z = eventModel.calendarAccessLevel >= 500;

        if (z) {
            if (Feature.getHolidayCountry().equals("JAPAN")) {
                asyncQuery.startQuery(8, null,
                        CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION, "calendar_access_level>=500 AND account_name!='docomo' AND deleted!=1", null, null);
            } else if (Feature.supportSamsungCloudDataSync(hostActivity)) {
                asyncQuery.startQuery(8, null,
                        CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION, "calendar_access_level>=500 AND deleted!=1", null, null);
            } else {
                asyncQuery.startQuery(8, null,
                        CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION, "calendar_access_level>=500 AND deleted!=1 AND account_type!='com.osp.app.signin'", null, null);
            }
        } else {
            String[] strArr = new String[1];
            strArr[0] = Long.toString(eventModel.calendarId);
            asyncQuery.startQuery(8, null, CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION,
                    "_id=?", strArr, null);
        }
    }

    /**
     * Queries map rows under token 32 only when extraCount or extendedCount is non-zero, otherwise
     * bit 32 is cleared at once; the id is written into the selection text rather than passed as
     * an argument.
     */
    public final void queryEventExtras(long id) {
        if (eventModel.extraCount == 0 && eventModel.extendedCount == 0) {
            markQueryDone(16 * 2);
            return;
        }

        Uri uri = EditEventActivity.MAPS_URI;
        String[] strArr = EditEventActivity.MAP_PROJECTION;
        asyncQuery.startQuery(16 * 2, null, uri, strArr, "event_id = " + id, null, null);
    }

    /**
     * Only events with hasAlarm fetch reminders; others clear bit 4 immediately.
     */
    public final void queryReminders(long j) {
        if (eventModel.hasAlarm) {
            Uri uri = CalendarContract.Reminders.CONTENT_URI;
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(j);
            asyncQuery.startQuery(4, null, uri, AvatarCache.REMINDER_PROJECTION, "event_id=?", strArr, null);
            return;
        }
        markQueryDone(4);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored preference requests a full reload once permissions are granted; it is cleared
        // only after loadEventArgs has started the queries.
        if (CalendarUtils.getBooleanPreference(getActivity(), "need_requery_after_permission", false)) {
            if (PermissionHelper.hasPermissions(hostActivity, CalendarPermissions.permissions2)) {
                loadEventArgs();
                CalendarUtils.setBooleanPreference(getActivity(), "need_requery_after_permission", false);
            }
        }

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (hostActivity != null && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                    NfcBeamCallback.register(hostActivity, EditEventFragment.this, false);
                }
            }
        };

        // Returning from a pause delays NFC registration by two seconds, otherwise it is posted
        // with no delay; the runnable rechecks that the activity is not finishing or destroyed
        // before registering.
        long delay = 0;
        if (this.paused) {
            delay = TimeUnit.SECONDS.toMillis(2);
        }
        handler.postDelayed(runnable, delay);

        // paused is cleared only after it chose the delay; editView must exist here, as
        // resumeEditing is called without a null check.
        paused = false;
        editView.resumeEditing();

        // Conflict-dialog work still pending on resume is cancelled.
        if (conflictTask != null && conflictTask.getDialogFragment() != null && conflictTask.getDialogFragment().getPendingCount() != 0) {
            conflictTask.getDialogFragment().cancelPending();
        }
    }

    /**
     * Listens for the ACCOUNT_DELETED action only; onDestroy pairs it with
     * unregisterAccountReceiver.
     */
    public final void registerAccountReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.provider.calendar.ACCOUNT_DELETED");

        hostActivity.registerReceiver(accountReceiver, intentFilter);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        editView.canEditAttendees();
        bundle.putSerializable("key_model", eventModel);
        bundle.putInt("key_edit_state", editState);
        if (originalModel != null) {
            bundle.putSerializable("key_original_model", originalModel);
        }

        // Without an existing SavedEventState one is built from eventArgs: calendarId receives the
        // event id, which loadEventArgs later copies into eventModel.eventId, and originalTime
        // receives eventType.
        if (savedEvent == null && eventArgs != null) {
            savedEvent = new SavedEventState();
            savedEvent.calendarId = eventArgs.eventId;
            if (eventArgs.startTime != null) {
                savedEvent.startTime = eventArgs.startTime.normalize();
            }

            if (eventArgs.endTime != null) {
                savedEvent.endTime = eventArgs.endTime.normalize();
            }

            savedEvent.originalTime = eventArgs.eventType;
        }

        bundle.putSerializable("key_event", savedEvent);
        // Read back in onCreateView through setDirty.
        bundle.putBoolean("key_press_done_new_dialog", editView.getPressDoneNewDialog());
    }

    /**
     * Watches Events.CONTENT_URI with descendants; nothing is registered before onAttach sets
     * hostActivity.
     */
    public final void registerEventObserver() {
        if (hostActivity != null) {
            hostActivity.getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, eventObserver);
        }
    }

    /**
     * Does nothing until loading has produced a snapshot, or without a view; with changes it saves
     * through saveWithoutConfirm, else it shows the event_not_saved toast.
     */
    public void saveIfChanged() {
        if (snapshotModel == null) {
            return;
        }
        EditEventView view = this.editView;
        if (view != null) {
            view.canEditAttendees();

            if (this.eventModel.hasChanges(snapshotModel)) {
                saveWithoutConfirm();
            } else {
                Toast.makeText(hostActivity, R.string.event_not_saved, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A recurring original (rrule or rdate) needs a scope: an all-day edit goes straight to scope
     * 3 and saves, anything else opens the choice dialog, which calls saveEvent after a pick.
     * Otherwise, including new events with no originalModel, it saves with scope 3.
     */
    public void saveWithoutConfirm() {
        if (eventModel == null) {
            return;
        }

        if (originalModel != null && (!TextUtils.isEmpty(originalModel.rrule) || !TextUtils.isEmpty(originalModel.rdate))) {
            if (editView.isAllDay) {
                editState = 3;
                editView.setEditState(3);
                editView.updateFieldStates();
                saveEvent();
                return;
            }
            showEditChoiceDialog();
            return;
        }

        editState = 3;
        saveEvent();
    }

    /**
     * Copies into a fresh model the fields hasChanges compares, taken right after binding; null
     * title, description and location become empty strings.
     */
    public final void snapshotModel() {
        snapshotModel = new EventModel(hostActivity);

        if (eventModel.title == null) {
            snapshotModel.title = "";
        } else {
            snapshotModel.title = eventModel.title;
        }

        if (eventModel.description == null) {
            snapshotModel.description = "";
        } else {
            snapshotModel.description = eventModel.description;
        }

        if (eventModel.location == null) {
            snapshotModel.location = "";
        } else {
            snapshotModel.location = eventModel.location;
        }

        // For new all-day events the start and end have hour, minute and second zeroed in the
        // event's timezone, are switched to UTC before normalizing, and the end gets DAY_IN_MILLIS
        // added.
        if (eventModel.allDay && eventArgs != null && eventArgs.eventId == -1) {
            CalendarTime start = new CalendarTime(this.eventModel.timezone);
            CalendarTime end = new CalendarTime(this.eventModel.timezone);

            start.setMillis(eventModel.startMillis);
            start.setHour(0);
            start.setMinute(0);
            start.setSecond(0);

            start.setTimezone("UTC");
            snapshotModel.startMillis = start.normalize();

            end.setMillis(eventModel.endMillis);
            end.setHour(0);
            end.setMinute(0);
            end.setSecond(0);

            end.setTimezone("UTC");
            snapshotModel.endMillis = end.normalize() + DateUtils.DAY_IN_MILLIS;
            snapshotModel.allDay = true;
        } else {
            snapshotModel.allDay = eventModel.allDay;
            snapshotModel.startMillis = eventModel.startMillis;
            snapshotModel.endMillis = eventModel.endMillis;
        }

        snapshotModel.eventId = eventModel.eventId;
        snapshotModel.accessLevel = eventModel.accessLevel;

        snapshotModel.reminders = eventModel.reminders;

        snapshotModel.calendarColor = eventModel.calendarColor;

        // A new event (id -1) compares against the default-calendar preference, falling back to
        // "My calendar", with an empty title.
        if (eventModel.eventId == -1) {
            String account = CalendarUtils.getStringPreference(hostActivity, "preference_defaultCalendar", "My calendar");

            snapshotModel.ownerAccount = account;
            snapshotModel.accountEmail = account;
            snapshotModel.title = "";
        } else {
            snapshotModel.accountEmail = eventModel.accountEmail;
            snapshotModel.ownerAccount = eventModel.ownerAccount;
        }

        snapshotModel.birthdayCalendar = eventModel.birthdayCalendar;
        snapshotModel.rrule = eventModel.rrule;
        snapshotModel.rdate = eventModel.rdate;
        snapshotModel.reminders = eventModel.reminders;
        // LinkedHashMap.clone is shallow: adding or removing attendees on eventModel does not
        // touch the snapshot's map, while the Attendee objects stay shared.
        snapshotModel.attendees = (LinkedHashMap) eventModel.attendees.clone();

        snapshotModel.guestsCanModify = eventModel.guestsCanModify;
        snapshotModel.attendeeStatus = eventModel.attendeeStatus;
        snapshotModel.canInviteOthers = eventModel.canInviteOthers;
    }

    /**
     * Writes reminder changes for an existing event straight to the provider and stops when
     * fillUpdateList returns false. hasAlarm is written only when having any reminders differs
     * from originalModel.hasAlarm, e.g. removing the last reminder of an event with hasAlarm true
     * writes 0.
     */
    public final void updateHasAlarm() {
        ArrayList arrayList = new ArrayList(3);

        if (!AvatarCache.fillUpdateList(arrayList, eventModel.eventId, eventModel.reminders, originalModel.reminders, false)) {
            return;
        }
        AsyncQueryHandler2 asyncQueryHandler2 = new AsyncQueryHandler2(getActivity());
        // The batch goes to the authority of Calendars.CONTENT_URI on a new handler whose results
        // are not observed here.
        asyncQueryHandler2.startBatch(0, null, CalendarContract.Calendars.CONTENT_URI.getAuthority(), arrayList, 0);

        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventModel.eventId);
        boolean isReminderActive = eventModel.reminders.size() > 0;
        if (isReminderActive != originalModel.hasAlarm) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("hasAlarm", Integer.valueOf(isReminderActive ? 1 : 0));
            asyncQueryHandler2.startUpdate(0, null, uri, contentValues, null, null, 0);
        }
        Toast.makeText(hostActivity, R.string.saving_event, Toast.LENGTH_SHORT).show();
    }

    public void setEditEnabled(boolean z) {
        if (editView != null) {
            editView.setEditing(z);
        }
    }

    public void updateViewMode() {
        if (editView != null) {
            editView.scrollToInput();
        }
    }

    @Override
    public void onDone() {

    }

    @Override
    public void handleEvent(CalendarController.EventInfo eventInfo) {
        // Event type 32 while loading is still in progress stores the default calendar and runs
        // with flag 2 only, writing without finishing; canEditAttendees must return true.
        if (eventInfo.eventType == 32 && loadInProgress && editView != null && editView.canEditAttendees()) {
            editView.saveDefaultCalendar();

            postQueryAction.setFlags(2);
            postQueryAction.run();
        }
    }

    @Override
    public long getSupportedEventTypes() {
        return 512L;
    }

    /**
     * Clears the given bits under the fragment lock. pendingQueries starts at Integer.MIN_VALUE,
     * only the sign bit, which no token clears, so it cannot reach zero before loadEventArgs
     * assigns a mask.
     */
    public final void markQueryDone(int queryCode) {
        synchronized (this) {
            pendingQueries &= ~queryCode;

            if (pendingQueries == 0) {
                // restoredModel replaces the loaded model only here, after the last query has
                // cleared its bit.
                if (restoredModel != null) {
                    eventModel = restoredModel;
                }

                //새로은 이벤트일때만 편집을 바로 가능하도록
                if (editState == 0 && AvatarCache.isNewEvent(eventModel)) {
                    // A new event with no pending refresh and no rrule or rdate gets scope 3 at
                    // once; otherwise editState stays as it was.
                    if (!eventModel.hasPendingRefresh && TextUtils.isEmpty(eventModel.rrule) && TextUtils.isEmpty(eventModel.rdate)) {
                        editState = 3;
                    }
                }

                // Without a view nothing is bound and no snapshot is taken, so hasEventChanged
                // keeps returning false.
                if (editView != null) {
                    editView.setEditState(editState);

                    editView.bindEvent(eventModel);

                    snapshotModel();

                }
            }
        }
    }

    /**
     * Decides between loading an existing event and preparing a new one, sets the pending-query
     * mask and starts the first query.
     */
    public final void loadEventArgs() {
        eventUri = null;

        eventBegin = -1;
        eventEnd = -1;
        if (eventArgs != null) {
            // An id of -1 marks a new event, whose all-day flag is true only when eventArgs.flags
            // equals 16.
            if (eventArgs.eventId != -1) {
                eventModel.eventId = eventArgs.eventId;
                eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventModel.eventId);
            } else {
                eventModel.allDay = eventArgs.flags == 16L;
            }

            if (eventArgs.startTime != null) {
                eventBegin = eventArgs.startTime.normalize();
            }
            if (eventArgs.endTime != null) {
                eventEnd = eventArgs.endTime.normalize();
            }
        } else if (savedEvent != null) {
            // SavedEventState.calendarId holds the event id written by onSaveInstanceState.
            if (savedEvent.calendarId != -1) {
                eventModel.eventId = savedEvent.calendarId;
                eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventModel.eventId);
            }
            eventBegin = savedEvent.startTime;
            eventEnd = savedEvent.endTime;
        }

        if (!(eventUri == null)) {
            eventModel.accessLevel = 0;
            // 63 sets bits 1, 2, 4, 8, 16 and 32, one per query an existing event runs;
            // accessLevel is reset before the event row fills it.
            pendingQueries = 63;
            asyncQuery.startQuery(1, null, eventUri,
                    AvatarCache.getEventProjection(), null, null, null);
        } else {
            // With both times unset, the start is the adjusted current time and the end is
            // computed from it. A non-positive start with end 0 or -1, or an end before the start,
            // recomputes the end too; begin 5000 with end 4000 gets computeEndMillis(5000).
            if (eventBegin == -1 && eventEnd == -1) {
                eventBegin = timeHelper.getAdjustedStart(System.currentTimeMillis());
                eventEnd = AvatarCache.computeEndMillis(eventBegin);
            }
            if (eventBegin <= 0 && (eventEnd == 0 || eventEnd == -1)) {
                eventEnd = AvatarCache.computeEndMillis(eventBegin);
            }
            if (eventEnd < eventBegin) {
                eventEnd = AvatarCache.computeEndMillis(eventBegin);
            }
            // 24 is bits 8 and 16: a new event waits only for the calendar list and the colors
            // query that applyCalendarData starts.
            pendingQueries = 24;
            eventModel.startMillis = eventBegin;
            eventModel.endMillis = eventEnd;
            eventModel.calendarColor = 1;

            if (Feature.getHolidayCountry().equals("JAPAN")) {
                asyncQuery.startQuery(8, null,
                        CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION, "calendar_access_level>=500 AND account_name!='docomo' AND deleted!=1", null, null);
            } else if (Feature.supportSamsungCloudDataSync(hostActivity)) {
                asyncQuery.startQuery(8, null,
                        CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION, "calendar_access_level>=500 AND deleted!=1", null, null);
            } else {
                asyncQuery.startQuery(8, null,
                        CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION, "calendar_access_level>=500 AND deleted!=1 AND account_type!='com.osp.app.signin'", null, null);
            }
            // New events save with full scope 3, so showEditChoiceDialog, which needs 0, never
            // opens for them.
            editState = 3;
        }
    }

    public final void unregisterAccountReceiver() {
        // Must follow registerAccountReceiver; onDestroy is its only caller shown.
        hostActivity.unregisterReceiver(accountReceiver);
    }

    public final void unregisterEventObserver() {
        if (hostActivity != null) {
            // Safe to call without a prior register only if the resolver accepts unknown
            // observers; onCreate registers conditionally.
            hostActivity.getContentResolver().unregisterContentObserver(eventObserver);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (editView != null) {
            // Layout transitions are turned off on any configuration change while the view exists.
            editView.disableLayoutTransitions();
        }
    }

    /**
     * Sets flag 1 only, so SaveAction.run skips writing and finishes the attached activity,
     * returning the start time to non-embedded callers.
     */
    public void reloadEvent() {
        postQueryAction.setFlags(1);
        postQueryAction.run();
    }

    /**
     * Routes finished queries by token to the apply method that owns that bit.
     */
    public class QueryHandler extends AsyncQueryHandler {
        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor returns without clearing its bit, so pendingQueries keeps it set.
            if (cursor == null) {
                return;
            }
            Trace.beginSection("onCreate.EditEventFragment.onQueryComplete");
            Activity activity = EditEventFragment.this.getActivity();
            // Results arriving after the activity starts finishing or while the fragment is being
            // removed are closed and ignored, leaving their bits set.
            if (activity != null && !activity.isFinishing() && !EditEventFragment.this.isRemoving()) {
                switch (token) {
                    case 1:
                        applyEventCursor(cursor);
                        break;
                    case 2:
                        applyAttendees(cursor);
                        break;
                    case 4:
                        applyReminders(cursor);
                        break;
                    case 8:
                        applyCalendarData(cursor);
                        break;
                    case 16:
                        applyColors(cursor);
                        break;
                    case 32:
                        applyPhoto(cursor);
                        break;
                    default:
                        // Unknown tokens are closed and no bit is cleared.
                        cursor.close();
                        break;
                }
                Trace.endSection();
                return;
            }
            cursor.close();
        }
    }

    /**
     * flags is a bit set: 1 finishes the activity and 2 writes the event, so 3 does both; it
     * starts at -1, all bits set, until setFlags is called.
     */
    public class SaveAction implements AvatarCache.PostQueryCallback {
        public int flags = -1;

        @Override
        public void run() {
            boolean accountChanged;

            boolean eventDeleted = false;
            // Every run ends loading and turns an undecided scope into 3.
            loadInProgress = false;
            if (editState == 0) {
                editState = 3;
            }
            // accountChanged is true only when both models exist with non-null account emails and
            // non-zero calendar ids, and either the emails differ ignoring case or the calendar
            // ids differ.
            if (eventModel == null || originalModel == null || eventModel.accountEmail == null ||
                    originalModel.accountEmail == null || originalModel.calendarId == 0 ||
                    eventModel.calendarId == 0 || (originalModel.accountEmail.equalsIgnoreCase(eventModel.accountEmail)
                    && originalModel.calendarId == eventModel.calendarId)) {
                accountChanged = false;
            } else {
                accountChanged = true;
            }

            if (eventModel != null) {
                // A new event whose account changed, in any run not using exactly flag 1, deletes
                // the row at its current id, clears uriString and makes the view read-only;
                // eventDeleted then steers the toast text.
                if (AvatarCache.isNewEvent(eventModel) && flags != 1 && accountChanged) {
                    Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventModel.eventId);

                    asyncHandler.startDelete(0, null, uri, null, null);
                    eventModel.uriString = null;
                    eventDeleted = true;
                    if (editView != null) {
                        editView.setReadOnlyMode(true);
                    }
                }
            }

            // For an account type accepted by isExchangeAccountType with scope 3, a changed rrule
            // or an isTimeChanged shift deletes every event row whose original_sync_id equals this
            // event's syncId.
            if (eventModel != null && CalendarColors.isExchangeAccountType(eventModel.accountType) && editState == 3) {
                if (eventModel.rrule != null && originalModel != null && (!eventModel.rrule.equals(originalModel.rrule) || isTimeChanged())) {
                    asyncHandler.startDelete(0, null, CalendarContract.Events.CONTENT_URI,
                            "original_sync_id =? ",
                            new String[]{String.valueOf(eventModel.syncId)});
                }
            }

            // Writing needs flag 2, a model accepted by isReadOnly or isNewEvent, isValid, and
            // true from handleSave; the toast, logging and view updates below run only after that
            // succeeds.
            if ((flags & 2) != 0
                    && eventModel != null
                    && (AvatarCache.isReadOnly(eventModel) || AvatarCache.isNewEvent(eventModel))
                    && eventModel.isValid()
                    && timeHelper.handleSave(eventModel, originalModel, editState, hostActivity, editView)) {
                if (editView != null) {
                    Toast toast = editView.getSaveToast();
                    if (toast != null) {
                        toast.show();
                    }
                }
                // Picks the toast text, default saving_event_with_guest. With no attendees:
                // creating_event when there is no uriString and nothing was deleted, else
                // saving_event. With attendees and no uriString: creating_event_with_a_guest for
                // exactly one, creating_event_with_guest otherwise; when message reminders are
                // supported a local calendar uses the no-guest texts. Two attendees and no uri
                // give creating_event_with_guest.
                int actionMsgId = R.string.saving_event_with_guest;
                if (eventModel.attendees.isEmpty()) {
                    if (eventModel.uriString == null && !eventDeleted) {
                        actionMsgId = R.string.creating_event;
                    } else {
                        actionMsgId = R.string.saving_event;
                    }
                } else if (Feature.isMSGReminderSupported()) {
                    if (EventViewUtils.isLocalCalendarName(eventModel.accountEmail)) {
                        if (eventModel.uriString != null) {
                            actionMsgId = R.string.saving_event;
                        } else {
                            actionMsgId = R.string.creating_event;
                        }
                    } else if (eventModel.uriString == null) {
                        if (eventModel.attendees.size() != 1) {
                            actionMsgId = R.string.creating_event_with_guest;
                        } else {
                            actionMsgId = R.string.creating_event_with_a_guest;
                        }
                    }
                } else if (eventModel.uriString == null) {
                    if (eventModel.attendees.size() != 1) {
                        actionMsgId = R.string.creating_event_with_guest;
                    } else {
                        actionMsgId = R.string.creating_event_with_a_guest;
                    }
                }
                if (Feature.isGateMsgEnabled()) {
                    LogUtil.info("GATE", "<GATE-M>EVENT_CREATED</GATE-M>");
                }

                // Survey logging needs originalModel and either an existing event or a changed
                // account.
                if (originalModel != null && (eventModel.uriString != null || accountChanged)) {
                    CalendarUtils.logEventEditSurvey(hostActivity, originalModel, eventModel, accountChanged);
                }

                // Pending attendees on a non-deleted event put the view back into editing instead
                // of toasting; hidden edit cards also suppress the toast.
                if (editView != null) {
                    if (editView.hasPendingAttendees() && !eventDeleted) {
                        editView.setReadOnlyMode(false);
                    } else if (!editView.isCardHidden) {
                        Toast.makeText(hostActivity, actionMsgId, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Flag 1 finishes the activity; getActivity is null once detached, and then nothing is
            // finished.
            if ((flags & 1) != 0) {
                if ((flags & 2) != 0 && hostActivity != null && eventModel != null) {
                    long newStart = eventModel.startMillis;
                    long newEnd = eventModel.endMillis;
                    if (eventModel.allDay) {
                        String timezone = CalendarUtils.getTimeZone(hostActivity, null);
                        CalendarTime calendarTime = new CalendarTime("UTC");
                        calendarTime.setMillis(newStart);
                        calendarTime.setTimezone(timezone);
                        calendarTime.setTimezone("UTC");
                        calendarTime.setMillis(newEnd);
                        calendarTime.setTimezone(timezone);
                    }
                }
                Activity activity = EditEventFragment.this.getActivity();
                if (activity != null) {
                    // Callers that are not embedded get the event's start time back.
                    if (eventArgs == null || !eventArgs.embedded) {
                        Intent intent = new Intent();
                        intent.putExtra("time_start_of_event", eventModel.startMillis);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    activity.finish();
                }
            }

            if (hostActivity != null) {
                ((InputMethodManager) hostActivity.getSystemService("input_method")).isActive();
            }
        }

        @Override
        public void setFlags(int i) {
            // Replaces the whole bit set; earlier flags are not merged.
            flags = i;
        }
    }

    /**
     * Serialized under key_event; -1 in a field means unset, and loadEventArgs tests calendarId
     * and copies both times as they are.
     */
    public static class SavedEventState implements Serializable {
        public long calendarId = -1;
        public long startTime = -1;
        public long endTime = -1;
        public long originalTime = -1;

        public SavedEventState() {
        }
    }

    /**
     * Maps the tapped index back to a scope, following the item order built in
     * showEditChoiceDialog: only_this_event gives 1, this_and_future_event 2 and
     * all_repetitive_events 3. With a syncId, not the original instance and not an exchange-type
     * account, index 1 is this_and_future_event and gives 2. Scope 1 also records syncId and
     * eventId in savedSyncId and savedEventId.
     */
    private void onSaveChoice(boolean z, boolean z2, boolean z3, DialogInterface dialogInterface, int i) {
        if (i == 0) {
            if (z) {
                if (!z2 && !z3) {
                    editState = 2;
                } else {
                    editState = 3;
                }
            } else {
                editState = 1;
                eventModel.savedSyncId = eventModel.syncId;
                eventModel.savedEventId = eventModel.eventId;
            }
        } else if (i == 1) {
            if (z3 || z2 || z) {
                editState = 3;
            } else {
                editState = 2;
            }
        } else if (i == 2) {
            editState = 3;
        }
        // The view takes the chosen scope before saveEvent runs.
        if (editView != null) {
            editView.setEditState(editState);
            editView.updateFieldStates();
        }
        saveEvent();
    }

    /**
     * Backing out of the scope dialog re-enables Save in the activity.
     */
    private void onSaveCancel(DialogInterface dialogInterface) {
        ((EditEventActivity) hostActivity).setSaveEnabled(true);
    }

    /**
     * Also fires after an item is tapped, since choosing an item dismisses the dialog.
     */
    private void onSaveDismiss(DialogInterface dialogInterface) {
        ((EditEventActivity) hostActivity).setSaveEnabled(true);
    }

    /**
     * Confirming the overlap message re-enables Save without saving.
     */
    private void onOverlapConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ((EditEventActivity) hostActivity).setSaveEnabled(true);
    }

    private void onOverlapDismiss(DialogInterface dialogInterface) {
        ((EditEventActivity) hostActivity).setSaveEnabled(true);
    }

    /**
     * Returns true only when it opened the message dialog, whose buttons both go on to save; false
     * means no view or no attendee addresses, and nothing was shown.
     */
    public boolean promptSmsAttendees() {
        if (editView == null) {
            return false;
        }
        ArrayList attendeeEmails = editView.getAttendeeEmails();
        LogUtil.infoDetail("Calendar$EditEventFragment", "checkMSGAttendees smsAttendeeList.size() = " + attendeeEmails.size());
        if (attendeeEmails.size() <= 0) {
            return false;
        }
        showSmsDialog(attendeeEmails);
        return true;
    }

    public void showSmsDialog(ArrayList<String> arrayList) {
        // A body of 1520 characters or more selects the MMS wording; the send further down runs
        // only for non-null bodies shorter than that, so longer ones are saved without sending.
        String messageBody = editView.getMessageBody();
        int msgSmsId = R.string.send_sms_messages_to_participants;
        if (messageBody != null && messageBody.length() >= 1520) {
            msgSmsId = R.string.send_mms_messages_to_participants;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);

        builder.setTitle(android.R.string.ok)
                .setMessage(msgSmsId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String addressBuilder;
                        StringBuilder builder = new StringBuilder();
                        // Joins the addresses with semicolons and no trailing one, e.g. a, b and c
                        // give "a;b;c".
                        if (arrayList != null) {
                            int size = arrayList.size();
                            if (size > 0) {
                                int count = 0;
                                int i2 = 0;
                                while (i2 < size) {
                                    int i3 = count + 1;
                                    String address = (String) arrayList.get(i2);
                                    if (i3 < size) {
                                        builder.append(address);
                                        builder.append(';');
                                        count = i3;
                                    } else {
                                        builder.append(address);
                                        count = i3;
                                    }
                                    i2++;
                                }
                            }
                        }
                        addressBuilder = builder.toString();
                        if (messageBody != null && messageBody.length() < 1520) {
                            // The smsto URI carries the joined addresses, and the intent is
                            // started as a service in the package named by setPackage.
                            Uri sms_uri = Uri.fromParts("smsto", addressBuilder, null);
                            Intent intent = new Intent("android.intent.action.RESPOND_VIA_MESSAGE", sms_uri);
                            intent.setPackage("com.samsung.android.messaging");
                            intent.putExtra("android.intent.extra.TEXT", messageBody);
                            hostActivity.startService(intent);
                        }
                        dialogInterface.dismiss();
                        // Both buttons save after dismissing; only cancelling by back or outside
                        // touch re-enables Save without saving.
                        saveWithoutConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        saveWithoutConfirm();
                    }
                });
        smsDialog = builder.show();
        smsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (hostActivity instanceof EditEventActivity) {
                    ((EditEventActivity) hostActivity).setSaveEnabled(true);
                }
            }
        });
    }

    /**
     * Shown by saveEvent when exceedsRepeatLimit is true; OK and dismissal both re-enable Save.
     */
    public void showOverlapDialog() {
        String message = requireContext().getString(R.string.edit_event_overlap_event_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle(R.string.repeat).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> onOverlapConfirmed(dialog, which));

        AlertDialog create = builder.create();
        create.setOnDismissListener(dialog -> onOverlapDismiss(dialog));
        create.show();
    }

    /**
     * Only acts while the scope is undecided (0). Without a syncId it offers this_and_future_event
     * plus all events, or only all events; with a syncId it adds only_this_event first. The
     * original instance or an exchange-type account hides this_and_future_event, and the last item
     * is always all_repetitive_events.
     */
    public void showEditChoiceDialog() {
        if (editState == 0) {

            boolean onlyThisEvent = TextUtils.isEmpty(eventModel.syncId);
            boolean entireSeries = eventModel.isOriginalInstance;
            boolean hideFutureChange = CalendarColors.isExchangeAccountType(eventModel.accountType);
            CharSequence[] items;
            if (onlyThisEvent) {
                if (entireSeries || hideFutureChange) {
                    items = new CharSequence[1];
                } else {
                    items = new CharSequence[2];
                    items[0] = hostActivity.getText(R.string.this_and_future_event);
                }
            } else if (entireSeries || hideFutureChange) {
                items = new CharSequence[2];
                items[0] = hostActivity.getText(R.string.only_this_event);
            } else {
                items = new CharSequence[3];
                items[0] = hostActivity.getText(R.string.only_this_event);
                items[1] = hostActivity.getText(R.string.this_and_future_event);
            }

            items[items.length - 1] = hostActivity.getText(R.string.all_repetitive_events);

            // A dialog left from an earlier call is dismissed before the new one replaces it.
            if (saveDialog != null) {
                saveDialog.dismiss();
                saveDialog = null;
            }

            saveDialog = new AlertDialog.Builder(hostActivity)
                    .setTitle(R.string.save)
                    .setItems(items, (dialog, which) -> onSaveChoice(onlyThisEvent, entireSeries, hideFutureChange, dialog, which))
                    .show();
            // Touching outside cancels, which re-enables Save through onSaveCancel.
            saveDialog.setCanceledOnTouchOutside(true);
            saveDialog.setOnCancelListener(dialog -> onSaveCancel(dialog));
            saveDialog.setOnDismissListener(dialog -> onSaveDismiss(dialog));

        }
    }

    public final void saveEvent() {
        // Existing events not accepted by isReadOnly only finish with flag 1; recurring ones with
        // an id and originalModel first write reminder changes through updateHasAlarm when
        // canEditAttendees is true.
        if (!AvatarCache.isNewEvent(eventModel) && !AvatarCache.isReadOnly(eventModel)) {
            if (AvatarCache.isRecurring(eventModel) && eventModel.eventId != -1 && originalModel != null)
                if (editView.canEditAttendees()) {
                    updateHasAlarm();
                }
            postQueryAction.setFlags(1);
            postQueryAction.run();
            return;
        }

        // Without a view, or when canEditAttendees is false, nothing is written and the activity
        // finishes.
        if (editView == null || !editView.canEditAttendees()) {
            postQueryAction.setFlags(1);
            postQueryAction.run();
        } else if (editView.exceedsRepeatLimit()) {
            showOverlapDialog();
            editState = 0;
        } else if (validateAttendeeEmail()) {
            if (editState == 0) {
                editState = 3;
            }
            editView.saveDefaultCalendar();
            postQueryAction.setFlags(3);
            postQueryAction.run();
        } else {
            ((EditEventActivity) hostActivity).setSaveEnabled(true);
            editState = 0;
        }
    }

    /**
     * Returns true unless the rule has an UNTIL date that fails validateRepeatEndDate against the
     * start. Rules without UNTIL, and calls made with no activity, pass.
     */
    public final boolean validateAttendeeEmail() {
        if (!TextUtils.isEmpty(this.eventModel.rrule)) {
            if (getActivity() != null) {
                RecurrenceRule rule = new RecurrenceRule();
                rule.parse(this.eventModel.rrule);
                if (rule.until == null) {
                    return true;
                }
                CalendarTime calendarTime = new CalendarTime(this.eventModel.timezone);
                CalendarTime calendarTime2 = new CalendarTime(this.eventModel.timezone);
                calendarTime.setMillis(this.eventModel.startMillis);
                calendarTime2.setFromRfc2445(rule.until);
                // The substitution happens before validateRepeatEndDate, so that check sees Julian
                // day 2465059 instead of the parsed UNTIL.
                if (CalendarInputFilters.validateDate(calendarTime2) == 1) {
                    calendarTime2.setJulianDay(2465059);
                }
                return CalendarUtils.validateRepeatEndDate(getActivity(), calendarTime, calendarTime2);
            }
        }
        return true;
    }

    /**
     * Calls within 600 ms of the last accepted one return at once: after one at 700, a call at
     * 1000 is dropped and one at 1400 runs. It starts an EventDeleter for this event's times and
     * id with finishRunnable as its callback.
     */
    public void startConflictCheck() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDialogTime < 600) {
            return;
        }
        lastDialogTime = currentTime;
        conflictTask = new EventDeleter(hostActivity, true);
        conflictTask.setSendComment(true);
        conflictTask.setOnDeleteDoneListener(this);
        conflictTask.startDeleteWithCallback(eventModel.startMillis, eventModel.endMillis, eventModel.eventId, -1, finishRunnable);
    }

    public final void setEventArgs(CalendarController.EventInfo eventInfo) {
        eventArgs = eventInfo;
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }

    public EditEventView getEditView() {
        return editView;
    }

    /**
     * True only once every bit of the current mask has cleared; before loadEventArgs the sign bit
     * keeps it false.
     */
    public boolean isQueryIdle() {
        return pendingQueries == 0;
    }

    /**
     * False while loading or without a view.
     */
    public boolean hasEventChanged() {
        if (snapshotModel != null && editView != null) {
            editView.canEditAttendees();
            return eventModel.hasChanges(snapshotModel);
        }
        return false;
    }

    public AlertDialog getSaveDialog() {
        return saveDialog;
    }

    public Uri getEventUri() {
        return eventUri;
    }

    /**
     * Creates what loadEventArgs needs (timeHelper, asyncQuery and eventModel from the stored
     * intent) and starts loading at once when permissions are held, so queries are in flight
     * before onCreate and onCreateView. hostActivity stays null unless the context is a
     * FragmentActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            hostActivity = (FragmentActivity) context;
        }

        timeHelper = new AvatarCache(context);
        asyncQuery = new QueryHandler(context.getContentResolver());
        eventModel = new EventModel(context, this.intent);

        if (PermissionHelper.hasPermissions(context, CalendarPermissions.permissions2)) {
            loadEventArgs();
        }

        asyncHandler = new AsyncQueryHandler(context.getContentResolver()) {
        };
    }

    /**
     * Runs on each event-table change. Only in activity mode 1, with every query done and not
     * paused, does it look up the event: an id below 1, a missing row or a non-zero deleted column
     * finishes the activity. The lookup is a synchronous provider query on the observer's handler.
     */
    public void checkEventExists() {
        boolean finish = false;
        if ((((EditEventActivity) this.hostActivity).getMode() == 1) && isQueryIdle() && !this.paused) {
            CalendarController.EventInfo eventInfo = this.eventArgs;
            if (eventInfo != null) {
                long id = eventInfo.eventId;
                if (id < 1) {
                    finish = true;
                } else {
                    Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                    Cursor cursor = null;
                    try {
                        cursor = hostActivity.getContentResolver().query(uri, new String[]{"deleted"}, null, null, null);
                        if (cursor == null || cursor.getCount() == 0) {
                            finish = true;
                        } else {
                            cursor.moveToFirst();
                            if (cursor.getInt(cursor.getColumnIndex("deleted")) != 0) {
                                finish = true;
                            }
                        }
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
            }

            if (finish) {
                this.hostActivity.finish();

            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.hostActivity.getSystemService("input_method");
    }

}
