/*
 * Deletes calendar events and tasks, either one event through a per-event dialog or a batch of ids
 * through a confirmation and then a background task. For one event, startDelete queries the event
 * row; the anonymous handler fills an EventModel and calls queryAttendees, and DeleteQueryHandler
 * answers token 2 by saving the attendee cursor and showing a DeleteEventDialogFragment built from
 * the stored times, listener and callbacks. For a batch, showDeleteDialog dispatches on a code:
 * 1015 shows DeleteConfirmDialog, whose positive button comes back with 1005 to run
 * DeleteAsyncTask. The callbacks, the deleteAll flag and the saved cursor are static, so every
 * deleter, task and dialog shares them and the most recent assignment wins. Negative ids mark
 * tasks.
 */
package calendar.eventdelete;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.helper.AsyncQueryHandler2;
import com.android.calendar.event.AvatarCache;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.TaskAttributes;

import app.compat.DeleteEventDialogFragment;
import app.compat.EventModel;
import app.calendar.util.ViewUtils;
import app.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EventDeleter {
    /**
     * Static, so it is shared across instances; DeleteAsyncTask.finishDelete runs it once and then
     * resets it to null, and DeleteQueryHandler hands it to the per-event dialog.
     */
    public static Runnable doneCallback = null;
    public static Runnable cancelCallback = null;
    /**
     * Written by every constructor call, so isDeleteAll reports the value passed to the most
     * recently built deleter.
     */
    public static boolean deleteAll = false;
    /**
     * Holds the attendee cursor produced in DeleteQueryHandler so that getCursor can return it
     * after the handler has closed its own cursor.
     */
    public static Cursor savedCursor = null;
    public static final String[] ATTENDEE_PROJECTION = {"_id", "attendeeName", "attendeeEmail",
            "attendeeRelationship", "attendeeStatus"};
    public AsyncQueryHandler2 attendeeQueryHandler;
    /**
     * Created only by startDelete, so startDelete must run before queryAttendees is called.
     */
    public DeleteQueryHandler queryHandler;
    public int eventType;
    public EventModel event;
    public long startTime;
    public long endTime;
    public FragmentActivity activity;
    public OnDeleteDoneListener listener = null;
    public DialogFragment dialogFragment = null;
    public boolean sendComment = false;

    /**
     * Builds the event-row handler; its completion starts the attendee query, which is the second
     * step of the single-event flow.
     */
    public EventDeleter(FragmentActivity activity, boolean deleteAll) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }
        this.activity = activity;
        EventDeleter.deleteAll = deleteAll;
        attendeeQueryHandler = new AsyncQueryHandler2(this.activity) {
            @Override
            public void onQueryComplete2(int token, Object cookie, Cursor cursor) {
                // A null cursor ends the flow here, so no dialog appears.
                if (cursor == null) {
                    return;
                }

                try {
                    // The query is by a single event id, so only the first row is read into the
                    // model.
                    cursor.moveToFirst();
                    final EventModel event = new EventModel();
                    AvatarCache.fillFromCursor(event, cursor);
                    // Reads the times and type through the static accessors on the outer instance
                    // rather than from the cursor.
                    queryAttendees(getStartTime(EventDeleter.this), getEndTime(EventDeleter.this), event,
                            getEventType(EventDeleter.this));
                } finally {
                    cursor.close();
                }
            }
        };
    }

    /**
     * Any fragment already tagged "dialog" is removed and the transaction goes on the back stack
     * before the new dialog is shown under the same tag. Code 1010 shows NoEventsDialog, 1015 the
     * confirmation, and 1005 skips the transaction and starts the background delete directly.
     */
    public static void showDeleteDialog(final FragmentActivity activity, final int whichDelete,
                                        final Long[] ids, final boolean deleteAll) {
        final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        final androidx.fragment.app.Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        switch (whichDelete) {
            case 1010:
                NoEventsDialog.newInstance().show(ft, "dialog");
                break;

            case 1005:
                new EventDeleter.DeleteAsyncTask(activity).execute(ids);
                break;

            case 1015:
                DeleteConfirmDialog confirmDialog = DeleteConfirmDialog.newInstance(ids, deleteAll);
                if (!confirmDialog.isAdded()) {
                    confirmDialog.show(ft, "dialog");
                }
                break;
        }
    }

    /**
     * Picks the confirmation text by checking the cases in order: recurring events first, then a
     * single item, then deleteAll, then the mix of events and tasks.
     */
    public static String buildDeleteMessage(Activity activity, Long[] ids, boolean deleteAll) {
        String title;
        String idString = TextUtils.join(",", ids);
        String[] projection = new String[]{
                Events._ID,
        };
        // SQL AND binds tighter than OR, so inside the parentheses a row matches when RRULE is
        // non-empty or RDATE is non-empty, and the outer AND restricts it to the given ids.
        String selection = Events._ID + " IN ("
                + idString + ") AND "
                + " ( "
                + Events.RRULE + " IS NOT NULL AND " + Events.RRULE + " != '' OR "
                + Events.RDATE + " IS NOT NULL AND " + Events.RDATE + " != ''"
                + " ) ";

        ContentResolver cr = activity.getContentResolver();
        Cursor recurrentEventCursor = cr.query(Events.CONTENT_URI, projection, selection, null, null);
        int recurrentEventCount = 0;
        if (recurrentEventCursor != null) {
            recurrentEventCount = recurrentEventCursor.getCount();
            recurrentEventCursor.close();
        }
        // Example: ids {5, -3, -7} with no recurring rows and deleteAll false give itemCount 3,
        // taskCount 2 and eventCount 1, which selects the "this event and these tasks" text with
        // 2.
        int itemCount = ids.length;
        int taskCount = countTasks(ids);
        int eventCount = itemCount - taskCount;

        Resources res = activity.getResources();

        // Any recurring match takes precedence, whatever tasks are in the list.
        if (recurrentEventCount == 1) {
            title = String.format(res.getString(R.string.delete_ask_recurring_event_title));
        } else if (recurrentEventCount > 1) {
            title = String.format(res.getString(R.string.delete_ask_recurring_events_title, recurrentEventCount));
        } else if (itemCount == 1) {
            // With one item, countTasks is 0 or 1, which decides between the event and task
            // wording.
            if (countTasks(ids) == 0) {
                title = res.getString(R.string.delete_this_event_title);
            } else {
                title = res.getString(R.string.delete_this_task_title);
            }
        } else if (deleteAll) {
            if (itemCount == taskCount) {
                title = res.getString(R.string.delete_these_entire_tasks_title);
            } else if (taskCount == 0) {
                title = res.getString(R.string.delete_these_entire_events_title);
            } else {
                title = res.getString(R.string.delete_these_entire_events_and_tasks_title);
            }
        } else if (itemCount == taskCount) {
            title = String.format(res.getString(R.string.delete_these_tasks_title, taskCount));
        } else if (taskCount == 0) {
            title = String.format(res.getString(R.string.delete_these_events_title, itemCount));
        } else if (eventCount == 1 && taskCount == 1) {
            title = res.getString(R.string.delete_these_this_event_and_this_task_title);
        } else if (eventCount == 1) {
            title = String.format(res.getString(R.string.delete_these_this_event_and_these_tasks_title, taskCount));
        } else if (taskCount == 1) {
            title = String.format(res.getString(R.string.delete_these_these_event_and_this_tasks_title, eventCount));
        } else {
            title = String.format(res.getString(R.string.delete_these_these_event_and_these_tasks_title, eventCount, taskCount));
        }

        return title;
    }

    /**
     * Builds a fresh DeleteQueryHandler and starts the event-row query with a new token; the
     * anonymous handler in the constructor receives the result.
     */
    public void startDelete(long startTime, long endTime, long eventId, int eventType) {
        queryHandler = new DeleteQueryHandler(activity);
        Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
        attendeeQueryHandler.startQuery2(AsyncQueryHandler2.nextToken(), null, uri, AvatarCache.getEventProjection(),
                null, null, null);
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventType = eventType;
    }

    public void startDeleteWithCallback(long startTime, long endTime, long eventId, int eventType, Runnable callback) {
        doneCallback = callback;
        startDelete(startTime, endTime, eventId, eventType);
    }

    /**
     * Stores the state the dialog will read, then queries attendees with token 2, the only token
     * DeleteQueryHandler acts on.
     */
    public void queryAttendees(long startTime, long endTime, EventModel event, int eventType) {
        this.eventType = eventType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.event = event;
        Uri uri = Attendees.CONTENT_URI;
        String[] args = new String[]{(Long.toString(event.eventId))};
        queryHandler.startQuery2(2, null, uri, ATTENDEE_PROJECTION,
                "event_id=?", args, null);
    }

    /**
     * Stores both callbacks in the static fields and then opens the confirmation with code 1015,
     * so the dialog and the task find them there.
     */
    public void deleteWithCallbacks(Long[] ids, boolean deleteAll, Runnable callback, Runnable cancelCallback) {
        doneCallback = callback;
        EventDeleter.cancelCallback = cancelCallback;
        showDeleteDialog(activity, 1015, ids, deleteAll);
    }

    /**
     * Clears the done and cancel callbacks.
     */
    public void clearCallbacks() {
        doneCallback = null;
        cancelCallback = null;
    }

    /**
     * Returns the same cursor it stores, so a call can be wrapped around an expression.
     */
    public static Cursor saveCursor(Cursor cursor) {
        savedCursor = cursor;
        return cursor;
    }

    /**
     * These static accessors let the nested classes read an instance's state or the shared static
     * fields.
     */
    public static EventModel getEvent(EventDeleter deleter) {
        return deleter.event;
    }

    public static int getEventType(EventDeleter deleter) {
        return deleter.eventType;
    }

    public static String getDeleteMessage(Activity activity, Long[] ids, boolean deleteAll) {
        return buildDeleteMessage(activity, ids, deleteAll);
    }

    public static void openDeleteDialog(FragmentActivity activity, int whichDelete,
                                        Long[] ids, boolean deleteAll) {
        showDeleteDialog(activity, whichDelete, ids, deleteAll);
    }

    public static long getStartTime(EventDeleter deleter) {
        return deleter.startTime;
    }

    public static long getEndTime(EventDeleter deleter) {
        return deleter.endTime;
    }

    public static OnDeleteDoneListener getListener(EventDeleter deleter) {
        return deleter.listener;
    }

    public static Runnable getDoneCallback() {
        return doneCallback;
    }

    /**
     * Returns its argument; finishDelete passes null to clear the callback after running it.
     */
    public static Runnable setDoneCallback(Runnable doneCallback) {
        EventDeleter.doneCallback = doneCallback;
        return doneCallback;
    }

    public static Runnable getCancelCallback() {
        return cancelCallback;
    }

    public static boolean isDeleteAll() {
        return deleteAll;
    }

    public static boolean isSendComment(EventDeleter deleter) {
        return deleter.sendComment;
    }

    public static FragmentActivity getActivity(EventDeleter deleter) {
        return deleter.activity;
    }

    public static Cursor getCursor() {
        return savedCursor;
    }

    /**
     * A negative id counts as a task; zero and positive ids count as events.
     */
    public static int countTasks(Long[] ids) {
        int count = 0;
        for (Long id : ids) {
            if (id < 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Same as deleteWithCallbacks, with no cancel callback.
     */
    public void deleteWithCallback(Long[] ids, boolean deleteAll, Runnable callback) {
        deleteWithCallbacks(ids, deleteAll, callback, null);
    }

    public DeleteEventDialogFragment getDialogFragment() {
        return (DeleteEventDialogFragment) dialogFragment;
    }

    public void setOnDeleteDoneListener(OnDeleteDoneListener listener) {
        this.listener = listener;
    }

    public void setSendComment(boolean sendComment) {
        this.sendComment = sendComment;
    }

    public interface OnDeleteDoneListener {
        void onDone();
    }

    /**
     * Holds the activity weakly, so each step checks whether it still exists before touching it.
     */
    public static class DeleteAsyncTask extends AsyncTask<Long, Integer, Integer> {
        public final String logTag = "Calendar$DeleteAsyncTask";
        public ProgressDialog progressDialog;
        public WeakReference<Activity> activityRef;

        public DeleteAsyncTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
            // The progress dialog is bound to whatever activity the reference holds at
            // construction.
            progressDialog = new ProgressDialog(activityRef.get());
        }

        @Override
        public void onPreExecute() {
            // Uses a horizontal bar that cannot be cancelled; the maximum is set later from the
            // number of ids.
            progressDialog.setTitle(R.string.event_deleting);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(Long... ids) {
            return deleteEvents2(ids);
        }

        @Override
        public void onPostExecute(Integer integer) {
            finishDelete(integer);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        /**
         * Deletes the ids in groups of up to 50 with a selection of the form "column in ( a, b, c
         * )", and adds each delete's row count to deletedCount, whose starting value comes from
         * the caller. Example: 120 ids give batches of 50, 50 and 20.
         */
        public final int deleteInBatches(ArrayList<Long> idList, int deletedCount, Uri uri, String column, boolean isTs) {
            final int eventBatchSize = 50;
            int index = 0;
            int listSize = idList.size();

            StringBuilder selection = new StringBuilder();

            while (index < listSize) {
                selection.setLength(0);
                // Takes whichever is smaller: 50 or the number of ids still left.
                int size = eventBatchSize < listSize - index ? eventBatchSize : listSize - index;

                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        selection.append(" ( ");
                    } else {
                        selection.append(", ");
                    }

                    // Unboxes the id so that the number is appended rather than the object.
                    selection.append((long) idList.get(index + i));
                }
                selection.append(" ) ");

                // If the activity has gone mid-way, 0 is returned and the count from earlier
                // batches is dropped.
                if (activityRef.get() == null) {
                    LogUtil.error(logTag, "Activity ref is null in deleteEvents()");
                    return 0;
                }

                // Progress is published before each delete, so it shows the count reached by the
                // previous batches.
                publishProgress(deletedCount);

                deletedCount += activityRef.get().getContentResolver().delete(uri,
                        column + " in " + selection.toString(), null);

                index = index + size;

                // Logs once per batch, not once per deleted row.
                logGateMessage(isTs);
            }

            return deletedCount;
        }

        /**
         * Writes a marker line only when the feature flag is on, labelled TASK or EVENT by isTs.
         */
        public final void logGateMessage(boolean isTs) {
            if (!Feature.isGateMsgEnabled()) {
                return;
            }
            LogUtil.info("GATE", "<GATE-M>" + (isTs ? "TASK" : "EVENT") + "_DELETED</GATE-M>");
        }

        /**
         * Splits the ids by sign, deletes events first, then tasks under their negated ids,
         * feeding the event count in as the tasks' starting count so the progress keeps climbing.
         */
        public Integer deleteEvents2(Long[] ids) {
            final ArrayList<Long> allEvents = new ArrayList<Long>();
            final ArrayList<Long> allTasks = new ArrayList<Long>();
            final int progressIndex = 0;

            if (ids == null) {
                return 0;
            }
            int size = ids.length;

            // The bar's maximum is the total number of ids, events and tasks together.
            progressDialog.setMax(size);

            // Negative ids are tasks, stored under the negated id.
            for (Long id : ids) {
                if (id < 0) {
                    allTasks.add(-id);
                } else {
                    allEvents.add(id);
                }
            }

            int result = 0;
            if (allEvents.size() > 0) {
                result += deleteInBatches(allEvents, progressIndex, CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID, false/*isTs*/);
            }
            if (allTasks.size() > 0) {
                result = deleteInBatches(allTasks, result, TaskAttributes.Tasks.CONTENT_URI, "_id", true/*isTs*/);
            }

            // Logs the number of ids requested against the number of rows the deletes reported.
            String message = "Completed to delete the events and tasks ("
                    + String.valueOf(allEvents.size() + allTasks.size()) + "/" + String.valueOf(result) + ")";
            LogUtil.debug(logTag, message);

            return null;
        }

        /**
         * Runs after the background work; if the activity is gone or finishing, it returns before
         * touching the dialog or any callback.
         */
        public void finishDelete(Integer integer) {
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                LogUtil.error(logTag, "Activity ref is null in onPostExecute()");
                return;
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                // Fills the bar before dismissing, and clears the reference so updateProgress
                // ignores any later calls.
                progressDialog.setProgress(progressDialog.getMax());
                progressDialog.dismiss();
                progressDialog = null;
            }

            // The done callback runs at most once per assignment because it is reset to null right
            // after running.
            if (getDoneCallback() != null) {
                getDoneCallback().run();
                EventDeleter.setDoneCallback(null);
            }

            // When deleteAll is set, the activity is closed after the delete completes.
            if (isDeleteAll()) {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activityRef.get().finish();
                    }
                });
            }
        }

        /**
         * values[0] is the count passed to publishProgress in deleteInBatches.
         */
        public void updateProgress(Integer... values) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(values[0]);
            }
        }
    }

    /**
     * Confirms a batch delete; the ids and flag travel in the arguments Bundle, so they come back
     * when the dialog is rebuilt.
     */
    public static class DeleteConfirmDialog extends DialogFragment {
        public static DeleteConfirmDialog newInstance(Long[] ids, boolean deleteAll) {
            DeleteConfirmDialog dialog = new DeleteConfirmDialog();

            Bundle args = new Bundle();
            args.putSerializable("key_ids", ids);
            args.putBoolean("delete_all", deleteAll);
            dialog.setArguments(args);

            return dialog;
        }

        /**
         * For a retained dialog, clearing the dismiss message stops the dialog being dismissed
         * when only the view is torn down.
         */
        @Override
        public void onDestroyView() {
            Dialog dialog = getDialog();
            if (dialog != null && getRetainInstance()) {
                dialog.setDismissMessage(null);
            }
            super.onDestroyView();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Keeps this fragment across configuration changes.
            setRetainInstance(true);

            Bundle args = getArguments();
            // Without arguments there is no id list, so no dialog is created.
            if (args == null) return null;

            final Long[] ids = (Long[]) args.getSerializable("key_ids");
            final boolean deleteAll = args.getBoolean("delete_all");

            LinearLayout checkboxLayout = new LinearLayout(getActivity());
            ViewUtils.inflateLayoutWithOptions(getActivity(), R.layout.delete_event_pop_up, checkboxLayout, true);

            final CheckedTextView checkBox = (CheckedTextView) checkboxLayout.findViewById(R.id.deleteCheckButton);
            checkBox.setText(R.string.send_comment_to_attendees);

            // Clicking anywhere in the row toggles the check mark.
            checkboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });

            String message = getDeleteMessage(getActivity(), ids, deleteAll);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.delete_title);
            builder.setMessage(message);
            // Confirming reopens the flow with code 1005, which starts DeleteAsyncTask on the same
            // ids, then dismisses unless removal is already under way.
            builder.setPositiveButton(R.string.delete_item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        openDeleteDialog(activity, 1005, ids, deleteAll);
                    }

                    if (!isRemoving()) {
                        DeleteConfirmDialog.this.dismiss();
                    }
                }
            });
            // Cancelling dismisses first and then runs the shared cancel callback, if one is set.
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!isRemoving()) {
                        DeleteConfirmDialog.this.dismiss();
                    }

                    if (getCancelCallback() != null) {
                        getCancelCallback().run();
                    }
                }
            });

            return builder.create();
        }

        @Override
        public void onPause() {
            super.onPause();
        }
    }

    /**
     * Tells the user that nothing is selected; the OK button only closes the dialog.
     */
    public static class NoEventsDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(R.string.no_events);
            builder.setMessage(R.string.event_choose);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            return builder.create();
        }

        public static NoEventsDialog newInstance() {
            return new NoEventsDialog();
        }
    }

    /**
     * An inner class, so it reaches the owning deleter's event, times, listener and activity.
     */
    public class DeleteQueryHandler extends AsyncQueryHandler2 {
        public DeleteQueryHandler(Context context) {
            super(context);
        }

        @Override
        public void onQueryComplete2(int token, Object cookie, Cursor cursor) {
            if (cursor == null) {
                return;
            }

            switch (token) {
                // Token 2 is the attendee query started by queryAttendees.
                case 2:
                    final EventModel event = getEvent(EventDeleter.this);
                    try {
                        // The result of CalendarUtils.matrixCursorFromCursor is what getCursor
                        // later returns, while the cursor received here is closed in the finally
                        // block.
                        saveCursor(CalendarUtils.matrixCursorFromCursor(cursor));
                        // Passes in the shared callbacks and deleteAll flag as they stand when the
                        // attendees arrive.
                        dialogFragment = new DeleteEventDialogFragment(event,
                                getStartTime(EventDeleter.this), getEndTime(EventDeleter.this),
                                getListener(EventDeleter.this), getDoneCallback(), getCancelCallback(),
                                isDeleteAll(), isSendComment(EventDeleter.this));

                        try {
                            dialogFragment.show(getActivity(EventDeleter.this).getSupportFragmentManager(),
                                    "DeleteEvent");
                        } catch (IllegalStateException e) {
                            // Ignored: the dialog cannot be shown in the current activity state.
                        }
                    } finally {
                        cursor.close();
                    }
                    break;
            }
        }
    }

}
