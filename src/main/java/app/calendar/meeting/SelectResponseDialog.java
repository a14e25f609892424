/*
 * A retained dialog fragment that lets the user pick a meeting response and delivers the result
 * through ResponseListener. A list click maps the item index to a response code in
 * selectedResponse. The code is reported directly when the account is not EAS or no external app
 * handles the meeting-response intent. Otherwise an EAS response dialog opens, or a repeat-event
 * dialog for recurring events. Every path that confirms a choice ends in notifyResponseChanged,
 * either directly or through responseNotifier, which the ResponseChoiceHelper and child dialogs
 * call back. Item 3 instead resets the stored attendee status if needed and launches a
 * propose-new-time activity.
 */
package app.calendar.meeting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.calendar.R;

import app.log.LogUtil;

public class SelectResponseDialog extends DialogFragment {
    public ResponseChoiceHelper responseModel;
    public final boolean isEas;
    public final boolean isRecurring;
    public final long eventId;
    public final long attendeeId;
    public final String eventUid;
    /**
     * Stays 0 until an item is picked; notifyResponseChanged then falls back to originalResponse.
     */
    public int selectedResponse;
    public int originalResponse;
    public String accountEmail;
    public DialogFragment activeDialog;
    public final ResponseListener callback;

    public DialogInterface.OnClickListener responseClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Index to code: 0→1, 1→4, 2→2, 3→4 plus propose-new-time, other→0. Items 1 and 3 both
            // store 4.
            switch (which) {
                case 0:
                    selectedResponse = 1;
                    break;
                case 1:
                    selectedResponse = 4;
                    break;
                case 2:
                    selectedResponse = 2;
                    break;
                case 3:
                    selectedResponse = 4;
                    proposeNewTime();
                    return;
                default:
                    selectedResponse = 0;
                    break;
            }

            // On this path the response is committed even if it equals originalResponse; the
            // no-change check below applies only when the EAS handler exists.
            if (!isEas || !hasResponseHandler()) {
                commitResponse();
                return;
            }

            // No change, do nothing
            if (selectedResponse == originalResponse) return;

            // Both child dialogs receive responseNotifier, so confirming in either one reports the
            // response through notifyResponseChanged.
            if (!isRecurring) {
                showResponseDialog();
            } else {
                showRepeatEventDialog();
            }
        }
    };
    /**
     * Registered with the model in the constructor, so the model's confirmation also reaches
     * notifyResponseChanged.
     */
    public final ResponseChoiceHelper.ChoiceListener responseNotifier = new ResponseChoiceHelper.ChoiceListener() {
        @Override
        public void onConfirmed() {
            notifyResponseChanged();
        }
    };

    public SelectResponseDialog(ResponseListener callback, long eventId,
            String uid, long attendeeId, boolean isEas,
            int originalResponse, String accountEmail, boolean repeat,
            ResponseChoiceHelper model) {
        this.callback = callback;
        this.eventId = eventId;
        this.eventUid = uid;
        this.attendeeId = attendeeId;
        this.isEas = isEas;
        this.originalResponse = originalResponse;
        this.accountEmail = accountEmail;
        this.isRecurring = repeat;
        this.responseModel = model;
        // The no-argument constructor passes a ResponseChoiceHelper built with null, so this
        // registration always runs.
        model.setChoiceListener(responseNotifier);
        setRetainInstance(true);
    }

    /**
     * The framework recreates the fragment through this constructor after the process was killed.
     * The callback is lost then, so onCreate closes the dialog.
     */
    public SelectResponseDialog() {
        this(null, 0L, null, 0L, false, 0, null, false, new ResponseChoiceHelper(null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    public final void notifyResponseChanged() {
        // Example: with nothing picked (0) and originalResponse 2, the listener receives 2.
        int response = selectedResponse == 0 ? originalResponse : selectedResponse;
        if (callback != null) callback.onResponseSelected(response);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!isAdded() || isRemoving()) {
            return null;
        }
        int itemArrayId = isEas ? R.array.select_response_eas_event : R.array.select_response_event;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.response_option_title);
        builder.setItems(itemArrayId, responseClickListener);
        Dialog dialog = builder.create();
        // Tapping outside closes the list without setting a response.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * True only while attached and when some activity resolves the meeting-response action with
     * the default category; a null PackageManager yields false.
     */
    public final boolean hasResponseHandler() {
        if (isAdded() && !isRemoving()) {
            PackageManager pm = getActivity().getPackageManager();
            Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_MEETING_RESPONSE");
            if (pm == null) return false;
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) return true;
        }
        return false;
    }

    public final void commitResponse() {
        if (!isRecurring) {
            notifyResponseChanged();
        } else {
            // For recurring events, the model shows its own choice dialog starting at its current
            // index, and the result returns through responseNotifier.
            responseModel.showChoiceDialog(responseModel.getSelectedIndex());
        }
    }

    public final void showRepeatEventDialog() {
        activeDialog = new ResponseChoiceDialog(eventId, eventUid,
                selectedResponse, accountEmail, responseNotifier,
                responseModel);
        activeDialog.show(getActivity().getSupportFragmentManager(), "Calendar$EASRepeatEventDialog");
    }

    public final void showResponseDialog() {
        activeDialog = new EasResponseDialog(eventId, selectedResponse, accountEmail, responseNotifier);
        activeDialog.show(getActivity().getSupportFragmentManager(), "Calendar$EASResponseDialog");
    }

    /**
     * Relies on a non-null callback, which holds because onCreate dismisses any instance created
     * without one.
     */
    public final void proposeNewTime() {
        // When the stored response equals the code item 3 just set, the attendee row is reset to 0
        // first, and originalResponse is reset to match.
        if (originalResponse == 4) {
            updateAttendeeStatus(eventId, attendeeId, 0);
            originalResponse = 0;
        }
        callback.onResponseUpdated(selectedResponse, true);
        Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_PROPOSE_NEW_TIME");
        intent.putExtra("event_id", eventId);
        intent.putExtra("account_email", accountEmail);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("Calendar$SelectResponseDialog",
                    "Error: Could not find IEventInfo.PROPOSE_NEW_TIME_ACTION activity.");
        }
    }

    /**
     * Writes the attendee row asynchronously; the email is included only when non-empty. Token 0,
     * a null cookie and no selection mean the update targets just the row id appended to the
     * Attendees URI.
     */
    public final void updateAttendeeStatus(long eventId2, long attendeeId2, int status) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(accountEmail)) {
            values.put("attendeeEmail", accountEmail);
        }
        values.put("attendeeStatus", status);
        values.put("event_id", eventId2);
        Uri uri = ContentUris.withAppendedId(CalendarContract.Attendees.CONTENT_URI, attendeeId2);
        AttendeeUpdateHandler attendeeUpdateHandler = new AttendeeUpdateHandler(getActivity().getContentResolver());
        attendeeUpdateHandler.startUpdate(0, null, uri, values, null, null);
    }

    public interface ResponseListener {
        void onResponseSelected(int response);

        void onResponseUpdated(int response, boolean isShowProposeDialog);
    }

    /**
     * Adds no completion callbacks, so the update result is never observed.
     */
    public static class AttendeeUpdateHandler extends AsyncQueryHandler {
        public AttendeeUpdateHandler(ContentResolver cr) { super(cr); }
    }
}
