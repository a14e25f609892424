/*
 * Shows the delete confirmation for a calendar event and applies the chosen action to the calendar
 * provider through an AsyncQueryHandler. onAttach creates the handler, dismisses any dialog still
 * held in the static deleteDialog, and loads a cursor from EventDeleter whose rows supply attendee
 * addresses. onCreateDialog then builds one of two dialogs: a plain confirm dialog for events
 * without rrule or rdate, or a single-choice list whose options buildChoices trims first. Button
 * listeners may send a decline response and record deleteType, and they call deleteEvent,
 * declineEvent or deleteAllEvents. Each of those three notifies deleteCallback first, runs
 * onDoneRunnable and may finish the host activity.
 */
package app.compat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.calendar2.CalendarColors;
import com.android.calendar.Feature;
import com.android.calendar.alerts.AlarmBroadcaster;
import com.samsung.android.calendar.R;
import calendar.eventdelete.EventDeleter;
import app.log.LogUtil;
import recurrence.RecurrenceRule;
import app.calendar.time.CalendarTime;

import java.util.ArrayList;
import java.util.Arrays;

public class DeleteEventDialogFragment extends DialogFragment {

    /**
     * Shared across instances. It is set in onCreateDialog and cleared in onDestroyView, so a newly attached
     * fragment can dismiss the previous dialog.
     */
    public static AlertDialog deleteDialog = null;
    /**
     * Action recorded by a listener for performDelete: 1 deletes the single event, 2 runs the
     * recurrence delete with deleteWhich, and 3 marks the event canceled; 0 means nothing is
     * pending.
     */
    public int deleteType;
    /**
     * When true, each completed action also finishes hostActivity.
     */
    public boolean exitWhenDone;
    /**
     * Decides, together with hasRecurrence and the cursor row count, whether the send-comment
     * layout is added to the dialog.
     */
    public boolean showChoices;
    public AsyncQueryHandler queryHandler;
    public EventModel eventModel;
    public LinearLayout contentLayout;
    /**
     * List position of the chosen option, or -1 before any choice; the onShow handler keeps the
     * positive button disabled while it is -1.
     */
    public int selectedWhich = -1;
    /**
     * Value taken from repeatingValues for the chosen position and passed to deleteRecurrence as
     * its type.
     */
    public int deleteWhich;
    /**
     * List position whose selection clears and disables the send-comment check; -1 means no
     * position does this. Set by buildChoices.
     */
    public int selectionState = -1;
    /**
     * Begin of the instance being deleted; it is compared with eventModel.begin to tell the first
     * instance of a series from later ones.
     */
    public long startMillis;
    public long endMillis;
    /**
     * Boxed Integer values parallel to the dialog labels after buildChoices, indexed by list
     * position.
     */
    public ArrayList repeatingValues;
    public boolean sendCommentChecked = false;
    public EventDeleter.OnDeleteDoneListener deleteCallback = null;
    public Runnable onDoneRunnable;
    public Runnable cancelRunnable;
    public Activity hostActivity = null;
    /**
     * Set in onAttach from CalendarColors.isExchangeAccountType on the event's account type, not
     * from the recurrence rule.
     */
    public boolean hasRecurrence;
    /**
     * Cursor handed over by EventDeleter; column 2 of each row is read as an attendee address, and
     * onDestroy closes it if it is still open.
     */
    public Cursor eventCursor;
    public CheckedTextView sendCommentCheck;
    public ArrayList attendeeEmails = new ArrayList();

    public DialogInterface.OnClickListener deleteEventListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With the check set, the decline response is sent first and deleteType records 1; the
            // delete then runs immediately in either case.
            if (sendCommentCheck.isChecked()) {
                sendDeclineResponse();
                deleteType = 1;
            }
            deleteEvent();
        }
    };

    private void onCheckToggled(CheckedTextView checkView, View view) {
        checkView.setChecked(!checkView.isChecked());
        sendCommentChecked = checkView.isChecked();
    }

    private void updateButtonState(DialogInterface state) { 
        // The positive button stays disabled until a choice is made; a restored selection leaves
        // it enabled.
        if (-1 == selectedWhich && state != null) {
            Button buttonState = ((AlertDialog) state).getButton(DialogInterface.BUTTON_POSITIVE); 
            if (buttonState != null) { 
                buttonState.setEnabled(false);
            }
        }
    }

    public DialogInterface.OnClickListener declineListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With the check set, only the response is sent and 3 is recorded for a later
            // performDelete; without the check, the event is marked canceled at once.
            if (sendCommentCheck.isChecked()) {
                sendDeclineResponse();
                deleteType = 3;
            } else {
                declineEvent();
            }
        }
    };

    /**
     * Replays the action recorded by a listener; 0 or any other value does nothing.
     */
    public void performDelete() {
        if (deleteType == 2) {
            deleteAllEvents();
        } else if (deleteType == 1) {
            deleteEvent();
        } else if (deleteType == 3) {
            declineEvent();
        }
    }

    /**
     * Removes the same position from both lists, so labels and values stay aligned by index.
     */
    public static void removeAt(ArrayList arrayStr, ArrayList arrayVal, int position) {
        arrayStr.remove(position);
        arrayVal.remove(position);
    }

    /**
     * Marks the event row canceled instead of deleting it.
     */
    public final void declineEvent() {
        long eventId = eventModel.eventId;
        notifyDeleteCallback();
        ContentValues values = new ContentValues();
        values.put("eventStatus", CalendarContract.Events.STATUS_CANCELED);
        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        // The update is queued asynchronously, so onDoneRunnable and finish run before the
        // provider has applied it.
        queryHandler.startUpdate(0, null, eventUri, values, null, null);
        if (onDoneRunnable != null) {
            onDoneRunnable.run();
        }
        if (exitWhenDone && hostActivity != null) {
            hostActivity.finish();
        }
    }

    public final void deleteEvent() {
        notifyDeleteCallback();
        long eventId = eventModel.eventId;
        // An id of -1 means there is no stored row: the provider call is skipped, but the
        // callbacks and finishing still happen.
        if (eventId != -1)  {
            Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            queryHandler.startDelete(0, null, eventUri, null, null);
            if (Feature.isGateMsgEnabled()) {
                LogUtil.info("GATE", "<GATE-M>EVENT_DELETED</GATE-M>");
            }
        }
        if (onDoneRunnable != null) {
            onDoneRunnable.run();
        }
        // Without a host activity, the alarm notification is skipped as well.
        if (hostActivity == null) {
            return;
        }
        if (exitWhenDone) {
            hostActivity.finish();
        }
        // Runs after finish() is requested; finish only schedules the activity's end, so the
        // activity is still usable as a Context here.
        AlarmBroadcaster.notifyEventDeleted(hostActivity, 5);
    }

    // type 0: only this instance, 1: this and following instances, 2: all instances
    public final void deleteRecurrence(int type) {
        String rrule = eventModel.rrule;
        int allDay = eventModel.allDay ? 1 : 0;
        long dtstart = eventModel.begin;
        long eventId = eventModel.eventId;
        if (type == 0) {
            // Hides one occurrence by inserting an exception row that points at the series through
            // original_id and originalInstanceTime.
            ContentValues values = new ContentValues();
            values.put("title", eventModel.title);
            String tz = eventModel.timezone;
            long calId = eventModel.calendarId;
            values.put("eventTimezone", tz);
            values.put("allDay", allDay);
            values.put("originalAllDay", allDay);
            values.put("calendar_id", calId);
            values.put("dtstart", startMillis);
            values.put("dtend", endMillis);
            values.put("original_sync_id", eventModel.syncId);
            values.put("original_id", eventId);
            values.put("originalInstanceTime", startMillis);
            values.put("eventStatus", CalendarContract.Events.STATUS_CANCELED);
            queryHandler.startInsert(0, null, CalendarContract.Events.CONTENT_URI, values);
            if (Feature.isGateMsgEnabled()) {
                LogUtil.info("GATE", "<GATE-M>EVENT_DELETED</GATE-M>");
            }
        } else if (type == 1) {
            // For a later instance, the series is kept and its rule is cut off just before
            // startMillis. For the first instance, "this and following" covers the whole series,
            // so the row is deleted instead.
            if (dtstart != startMillis) {
                if (!TextUtils.isEmpty(rrule)) {
                    RecurrenceRule rule = new RecurrenceRule();
                    rule.parse(rrule);
                    CalendarTime until = new CalendarTime();
                    // All-day instances are read in UTC, so the until value is computed from the
                    // same clock as their stored times.
                    if (allDay != 0) {
                        until.setTimezone("UTC");
                    }
                    until.setMillis(startMillis);
                    // A freq of 4 or more steps the until back by one month-day; otherwise it
                    // steps back by one second. Example: an instance at 10:00:00 gives an until of
                    // 09:59:59 the same day, so the series ends just before it.
                    if (rule.freq >= 4) {
                        until.addMonthDay(-1);
                    } else {
                        until.addSeconds(-1);
                    }
                    until.normalize();
                    until.changeTimezone("UTC");
                    rule.until = until.toRfc2445String();
                    rule.count = 0;
                    ContentValues values = new ContentValues();
                    values.put("dtstart", dtstart);
                    values.put("rrule", rule.toString());
                    Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                    queryHandler.startUpdate(0, null, eventUri, values, null, null);
                }
            } else if (eventId != -1)  {
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                queryHandler.startDelete(0, null, eventUri, null, null);
                if (Feature.isGateMsgEnabled()) {
                    LogUtil.info("GATE", "<GATE-M>EVENT_DELETED</GATE-M>");
                }
            }
        } else if (type == 2)  {
            if (eventId != -1)  {
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                queryHandler.startDelete(0, null, eventUri, null, null);
                if (Feature.isGateMsgEnabled()) {
                    LogUtil.info("GATE", "<GATE-M>EVENT_DELETED</GATE-M>");
                }
            }
        }
    }

    /**
     * Runs deleteRecurrence with the value chosen in the list; the callbacks run even when that
     * value matches no branch.
     */
    public final void deleteAllEvents() {
        notifyDeleteCallback();
        deleteRecurrence(deleteWhich);
        if (onDoneRunnable != null) {
            onDoneRunnable.run();
        }
        if (exitWhenDone && hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * Called first by each delete path, before any provider call is queued.
     */
    public final void notifyDeleteCallback() {
        if (deleteCallback != null) {
            deleteCallback.onDone();
        }
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, the dismiss message is cleared, so tearing down the view does
        // not deliver a dismiss through the dialog.
        if (this.getDialog() != null && this.getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }
        deleteDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // onCreateDialog may already have closed the cursor, hence the isClosed check.
        if (eventCursor != null && !eventCursor.isClosed()) {
            eventCursor.close();
        }
        super.onDestroy();
    }

    /**
     * Starts an activity for the meeting-response action with the account address, the event id
     * and a fixed response code. If no activity handles the action, the exception is only printed
     * and the delete flow continues.
     */
    public void sendDeclineResponse() {
        String[] emailDestination = new String[attendeeEmails.size()];
        Object[] objArr = this.attendeeEmails.toArray();
        System.arraycopy(objArr, 0, emailDestination, 0, objArr.length);
        LogUtil.debug("EmailDebug", "Sending decline response from DeleteEventDialogFragment");
        Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_MEETING_RESPONSE");
        intent.putExtra("account_email", eventModel.accountEmail);
        intent.putExtra("event_id", eventModel.eventId);
        intent.putExtra("meeting_response", 35);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the repeating-delete options in place and sets selectionState. Removal at index 1
     * happens before removal at 0, so the index of the earlier entry still holds. Example with
     * entries [A, B, C] for a later instance: selectionState starts at 1 (B). If syncId is null, A
     * is removed, B shifts to 0, and selectionState follows it to 0. If hasRecurrence is set or
     * the user is not the organizer, B is removed and selectionState becomes -1.
     */
    public final void buildChoices(ArrayList choiceLabels, ArrayList choiceValues) {
        // For the first instance, the entry at 1 is always dropped and selectionState is left
        // unchanged.
        if (startMillis == eventModel.begin) {
            removeAt(choiceLabels, choiceValues, 1);
            if (eventModel.syncId == null) {
                removeAt(choiceLabels, choiceValues, 0);
            }
        } else {
            selectionState = 1;
            if (hasRecurrence || !eventModel.isOrganizer) {
                removeAt(choiceLabels, choiceValues, 1);
                selectionState = -1;
            }
            if (eventModel.syncId == null) {
                removeAt(choiceLabels, choiceValues, 0);
                if (selectionState == 1) {
                    selectionState = 0;
                }
            }
        }
    }

    /**
     * Requires a cursor with at least one row, because the do-while reads the first row without
     * checking moveToFirst. onAttach calls it only when the count exceeds 1.
     */
    public final void loadAttendees() {
        eventCursor.moveToFirst();
        do {
            attendeeEmails.add(eventCursor.getString(2));
        } while (eventCursor.moveToNext());
    }

    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (cancelRunnable != null) {
                cancelRunnable.run();
            }
        }
    };


    public DialogInterface.OnClickListener choiceListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Maps the clicked position to its value; onCreateDialog sets repeatingValues before
            // the list can be clicked.
            deleteWhich = (Integer) repeatingValues.get(which);
            selectedWhich = which;
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            if (selectionState == -1) {
                return;
            }
            // Choosing the position held in selectionState turns the send-comment check off and
            // disables it; choosing another position re-enables it only for organizers.
            if (selectedWhich == selectionState) {
                ((CheckedTextView) contentLayout.findViewById(R.id.deleteCheckButton)).setChecked(false);
                contentLayout.findViewById(R.id.deleteCheckButton).setEnabled(false);
                contentLayout.setEnabled(false);
                sendCommentChecked = false;
            } else if (eventModel.isOrganizer) {
                contentLayout.findViewById(R.id.deleteCheckButton).setEnabled(true);
                contentLayout.setEnabled(true);
            }
        }
    };

    public DialogInterface.OnClickListener deleteItemListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (deleteWhich == -1) {
                return;
            }
            // With the check set, the response goes out and 2 is recorded; the recurrence delete
            // then runs immediately.
            if (sendCommentCheck.isChecked()) {
                sendDeclineResponse();
                deleteType = 2;
            }
            deleteAllEvents();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Saves the fields that onCreateDialog reads back. Callbacks, the cursor, showChoices and
        // hasRecurrence are not saved here and rely on the instance being retained.
        super.onSaveInstanceState(state);
        state.putSerializable("event_model", eventModel);
        state.putInt("which", selectedWhich);
        state.putInt("which_delete", deleteWhich);
        state.putLong("start_millis", startMillis);
        state.putLong("end_millis", endMillis);
        state.putBoolean("checked", sendCommentChecked);
        state.putBoolean("exit_when_done", exitWhenDone);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        // Returns null when not attached, since every view and builder below needs getActivity.
        if (!isAdded()) {
            return null;
        }
        // Each key is restored only if present, so a missing key leaves the constructor value in
        // place.
        if (savedState != null) {
            if (savedState.containsKey("event_model")) {
                eventModel = (EventModel) savedState.getSerializable("event_model");
            }
            if (savedState.containsKey("which")) {
                selectedWhich = savedState.getInt("which");
            }
            if (savedState.containsKey("which_delete")) {
                deleteWhich = savedState.getInt("which_delete");
            }
            if (savedState.containsKey("start_millis")) {
                startMillis = savedState.getLong("start_millis");
            }
            if (savedState.containsKey("end_millis")) {
                endMillis = savedState.getLong("end_millis");
            }
            if (savedState.containsKey("checked")) {
                sendCommentChecked = savedState.getBoolean("checked");
            }
            if (savedState.containsKey("exit_when_done")) {
                exitWhenDone = savedState.getBoolean("exit_when_done");
            }
        }
        Activity dialogActivity = getActivity();
        AlertDialog dialog = null;
        EventModel model = eventModel;
        String rrule = model.rrule;
        String rdate = model.rdate;
        String vOrganizer = model.organizer;
        contentLayout = new LinearLayout(dialogActivity);
        ((LayoutInflater) dialogActivity.getSystemService("layout_inflater"))
            .inflate(R.layout.delete_event_pop_up, contentLayout, true);
        // The send-comment check is wired in every case, even when its layout is not shown,
        // because the button listeners read sendCommentCheck.
        CheckedTextView checkSelf = (CheckedTextView) contentLayout.findViewById(R.id.deleteCheckButton);
        TextView titleText = (TextView) contentLayout.findViewById(R.id.title);
        View lineDivider = contentLayout.findViewById(R.id.line_2);
        // The label depends on role: organizers send to attendees, everyone else sends to the
        // organizer.
        checkSelf.setText(eventModel.isOrganizer ? R.string.send_comment_to_attendees : R.string.send_comment_to_organizer);
        checkSelf.setChecked(sendCommentChecked);
        sendCommentCheck = checkSelf;
        checkSelf.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onCheckToggled(checkSelf, view);
            }
        });
        // Neither rrule nor rdate is set, so the event is handled as a single occurrence.
        if (TextUtils.isEmpty(rrule) && TextUtils.isEmpty(rdate)) {
            // The layout with the check needs enough cursor rows: more than one for organizers, at
            // least one otherwise. Example: an organizer with 1 row gets the plain message dialog.
            if (showChoices && hasRecurrence && eventCursor != null && (
                    (model.isOrganizer && eventCursor.getCount() > 1) || (!model.isOrganizer && eventCursor.getCount() >= 1))
                ) {
                titleText.setVisibility(View.VISIBLE);
                lineDivider.setVisibility(View.VISIBLE);
                dialog = new AlertDialog.Builder(dialogActivity)
                    .setView(contentLayout)
                    .setNegativeButton(android.R.string.cancel, cancelListener)
                    .create();
            } else {
                dialog = new AlertDialog.Builder(dialogActivity)
                    .setMessage(R.string.delete_this_event_title)
                    .setNegativeButton(android.R.string.cancel, cancelListener)
                    .create();
            }
            // -1 is BUTTON_POSITIVE. Without an organizer value, the button deletes; with one, it
            // goes through declineListener.
            if (vOrganizer == null) {
                dialog.setButton(-1, dialogActivity.getText(R.string.delete_title), deleteEventListener);
            } else {
                dialog.setButton(-1, dialogActivity.getText(R.string.delete_title), declineListener);
            }
            deleteDialog = dialog;
        } else {
            Resources res = dialogActivity.getResources();
            // Labels and values come from two resource arrays read in parallel; the values are
            // boxed into a list so buildChoices can remove entries by position.
            ArrayList labels = new ArrayList(Arrays.asList(res.getStringArray(R.array.delete_repeating_labels)));
            int[] valueArr = res.getIntArray(R.array.delete_repeating_values);
            ArrayList values = new ArrayList();
            for (int val : valueArr) {
                values.add(val);
            }
            buildChoices(labels, values);
            // The saved selectedWhich is a list position, and buildChoices may have shifted
            // positions, so it is remapped to the position holding deleteWhich. When the two
            // numbers are equal, the saved number is looked up as a value instead; indexOf gives
            // -1 if it is absent, which leaves nothing selected.
            if (selectedWhich != -1) {
                if (selectedWhich != deleteWhich) {
                    int size = values.size();
                    for (int i = 0; i < size; i += 1) {
                        if (deleteWhich == (Integer) values.get(i)) {
                            selectedWhich = i;
                            break;
                        }
                    }
                } else {
                    selectedWhich = values.indexOf(selectedWhich);
                }
            }
            repeatingValues = values;
            ArrayAdapter adapter = new ArrayAdapter(dialogActivity, R.layout.simple_list_item_single_choice, labels);
            // The check layout is attached only when showChoices, hasRecurrence and more than one
            // cursor row all hold. In that case the cursor is closed once the dialog is built,
            // because onAttach has already read the attendees from it.
            if (!showChoices || !hasRecurrence || eventCursor == null || eventCursor.getCount() <= 1) {
                dialog = new AlertDialog.Builder(dialogActivity)
                    .setTitle(R.string.delete_event)
                    .setSingleChoiceItems(adapter, selectedWhich, choiceListener)
                    .setPositiveButton(R.string.delete_item, deleteItemListener)
                    .setNegativeButton(android.R.string.cancel, cancelListener)
                    .create();
            } else {
                dialog = new AlertDialog.Builder(dialogActivity)
                    .setTitle(R.string.delete_event)
                    .setSingleChoiceItems(adapter, selectedWhich, choiceListener)
                    .setView(contentLayout)
                    .setPositiveButton(R.string.delete_item, deleteItemListener)
                    .setNegativeButton(android.R.string.cancel, cancelListener)
                    .create();
                eventCursor.close();
            }
            deleteDialog = dialog;
            // The positive button exists only once the dialog is shown, so it is disabled here
            // rather than at build time.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public final void onShow(DialogInterface listener) {
                    updateButtonState(listener);
                }
            });
        }
        return dialog;
    }

    public DeleteEventDialogFragment() {
        // Both constructors retain the instance, so fields not saved in onSaveInstanceState, such
        // as the callbacks, survive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Recreated on every attach from the new context's content resolver.
        queryHandler = new AsyncQueryHandler(context.getContentResolver()) {
        };

        // hostActivity is assigned only for a FragmentActivity context; while it is null,
        // finishing and the alarm notification are skipped.
        if (context instanceof FragmentActivity) {
            hostActivity = (Activity) context;
        }

        // A dialog left from an earlier attach is dismissed, so the old and the new dialog are not
        // both shown.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }

        // Without a cursor from EventDeleter, hasRecurrence and the attendee list stay unset,
        // which selects the plainer dialog variants.
        Cursor cursor = EventDeleter.getCursor();
        if (cursor == null) {
            return;
        }

        eventCursor = cursor;

        if (eventModel != null) {
            String accountType = eventModel.accountType;
            if (accountType != null) {
                hasRecurrence = CalendarColors.isExchangeAccountType(accountType);
                // Attendees are loaded only when there is more than one row, which also meets the
                // non-empty precondition of loadAttendees.
                if (hasRecurrence && eventCursor.getCount() > 1) {
                    loadAttendees();
                }
            }
        }
    }

    /**
     * Takes the instance range and the callbacks; the no-argument constructor leaves all of these
     * unset.
     */
    public DeleteEventDialogFragment(EventModel model, long startM, long endM,
            EventDeleter.OnDeleteDoneListener callbackL, Runnable callbackR,
            Runnable cancelCallback, boolean exitWhenDone2, boolean showChoices2) {

        eventModel = model;
        startMillis = startM;
        endMillis = endM;

        deleteCallback = callbackL;
        onDoneRunnable = callbackR;
        cancelRunnable = cancelCallback;
        exitWhenDone = exitWhenDone2;
        showChoices = showChoices2;
        setRetainInstance(true);
    }

    public int getDeleteType() {
        return deleteType;
    }

    /**
     * 1 while an action recorded by a listener (deleteType) still waits for performDelete, else 0.
     */
    public int getPendingCount() {
        return deleteType != 0 ? 1 : 0;
    }

    /** Drops the recorded action, so performDelete does nothing. */
    public void cancelPending() {
        deleteType = 0;
    }

}
