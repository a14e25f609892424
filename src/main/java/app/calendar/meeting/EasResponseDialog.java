/*
 * Asks how a meeting response should be sent, then starts an activity for a custom action carrying
 * the account email, event id and a computed response value. The title comes from the response
 * type through mapResponseIndex. Picking a list item reports confirmation to the ChoiceListener
 * and then starts the activity. The instance is retained across configuration changes; when the
 * framework rebuilds it through the no-argument constructor, the callback is null and onCreate
 * closes it.
 */
package app.calendar.meeting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.calendar.R;

import app.log.LogUtil;

public class EasResponseDialog extends DialogFragment implements AlertQueryColumns {

    public final String accountEmail;
    public final long eventId;
    public final int responseType;
    public final int responseIndex;
    public ResponseChoiceHelper.ChoiceListener responseCallback;

    /**
     * Clicks are ignored once the fragment is detached or being removed.
     */
    public DialogInterface.OnClickListener meetingResponseListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!isAdded() || isRemoving()) {
                return;
            }

            Intent intent = new Intent(MEETING_RESPONSE_ACTION);
            intent.putExtra("account_email", accountEmail);
            intent.putExtra("event_id", eventId);

            switch (which) {
                case 0:
                    // The response value is responseIndex + 1 plus 32, 64 or 16 for items 0, 1 and
                    // 2. For example, respType 4 maps to 2, so responseIndex is 1 and item 0 sends
                    // 34. Any other item adds no response extra.
                    intent.putExtra("meeting_response", responseIndex + 1 + 32);
                    break;

                case 1:
                    intent.putExtra("meeting_response", responseIndex + 1 + 64);
                    break;

                case 2:
                    intent.putExtra("meeting_response", responseIndex + 1 + 16);
                    break;
            }

            // The callback runs before the activity starts, so it is notified even when no
            // activity handles the action and only an error is logged.
            responseCallback.onConfirmed();

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.error("Calendar$EASResponseDialog", "Error: Could not find MEETING_RESPONSE_ACTION activity.");
            }
        }
    };

    public DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    };

    /**
     * Intent action handled by the email app to send a meeting response.
     */
    private static final String MEETING_RESPONSE_ACTION
            = "com.samsung.android.email.intent.action.CALENDAR_MEETING_RESPONSE";

    public EasResponseDialog(long parentEventId, int respType,
                                    String emailAddress, ResponseChoiceHelper.ChoiceListener callback) {
        // The fields live only in memory, not in fragment arguments, so the instance is retained
        // to keep them across configuration changes.
        setRetainInstance(true);

        eventId = parentEventId;
        responseType = respType;
        accountEmail = emailAddress;
        // Stored one below mapResponseIndex because it indexes the title array directly; the click
        // listener adds the 1 back.
        responseIndex = mapResponseIndex(responseType) - 1;
        responseCallback = callback;
    }

    /**
     * The framework recreates the fragment through this constructor after the process was killed.
     * The callback is lost then, so onCreate closes the dialog.
     */
    public EasResponseDialog() {
        this(0L, 0, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (responseCallback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * Maps a response type flag (1, 2 or 4) to its position in the
     * response title array; any other value maps to 0.
     */
    public static int mapResponseIndex(int respType) {
        int responseIndex = 0;

        switch (respType) {
            case 4:
                responseIndex = 2;
                break;
            case 2:
                responseIndex = 3;
                break;
            case 1:
                responseIndex = 1;
                break;
        }

        return responseIndex;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No dialog is built once the fragment is detached or being removed.
        if (!isAdded() || isRemoving()) {
            return null;
        }

        Resources res = getResources();
        String[] responseTypes = res.getStringArray(R.array.select_response_event);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(responseTypes[responseIndex]);
        b.setItems(R.array.eas_edit_response_array, meetingResponseListener);
        b.setNeutralButton(R.string.discard_label, dismissListener);

        return b.create();
    }
}
