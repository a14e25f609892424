/*
 * Offers either the only_this_event and all_repetitive_events options, or just the latter when no
 * email was given. It then opens EasResponseDialog with the same event id, response type, address
 * and callback. The first option goes through isResponseChanged, which opens the second dialog
 * only when the response differs. The other option always opens it and dismisses this one. Like
 * EasResponseDialog, it is retained and closes itself when rebuilt without a callback.
 */
package app.calendar.meeting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.calendar.R;

public class ResponseChoiceDialog extends DialogFragment {
    public ResponseChoiceHelper.ChoiceListener responseCallback;
    public long eventId;
    public int responseType;
    public int selectedResponse;
    public boolean hasEmail;
    public final String email;
    public ResponseChoiceHelper choiceHelper;

    /**
     * Maps the tapped row to a response. With an email, row 0 is 0 and row 1 is 1; without one,
     * the single row 0 becomes 1. The value is stored in the helper before branching.
     */
    public DialogInterface.OnClickListener responseClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            int response;
            switch (which) {
                case 0:
                    response = hasEmail ? 0 : 1;
                    break;

                case 1:
                    response = 1;
                    break;

                default:
                    response = -1;
                    break;
            }

            choiceHelper.setSelectedIndex(response);
            if (response == 0) {
                isResponseChanged();
            } else {
                showResponseDialog();
                dialog.dismiss();
            }
        }
    };

    public ResponseChoiceDialog(long eventId, String email, int responseType,
                                       String encResponseRequested, ResponseChoiceHelper.ChoiceListener callback,
                                       ResponseChoiceHelper choiceHelper) {
        this.eventId = eventId;
        this.hasEmail = !TextUtils.isEmpty(email);
        this.responseType = responseType;
        // The field named email holds encResponseRequested, while hasEmail comes from the email
        // argument; the stored value is what EasResponseDialog receives as its account address.
        this.email = encResponseRequested;
        this.responseCallback = callback;
        this.choiceHelper = choiceHelper;
        setRetainInstance(true);
    }

    /**
     * The framework recreates the fragment through this constructor after the process was killed.
     * The callback is lost then, so onCreate closes the dialog.
     */
    public ResponseChoiceDialog() {
        this(0L, null, 0, null, null, null);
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
     * The item order must match the click mapping: with hasEmail false, all_repetitive_events is
     * the only item, at index 0.
     */
    public final CharSequence[] buildOptions() {
        CharSequence[] options;
        int eventOption = 1;

        if (!hasEmail) {
            options = new CharSequence[1];
            eventOption = 0;
        } else {
            options = new CharSequence[2];
            options[0] = getActivity().getText(R.string.only_this_event);
        }

        options[eventOption] = getActivity().getText(R.string.all_repetitive_events);
        return options;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!isAdded() || isRemoving()) {
            return null;
        }

        CharSequence[] items = buildOptions();

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(R.string.change_response_title);
        b.setItems(items, responseClickListener);

        return b.create();
    }

    public final boolean isResponseChanged() {
        // With no stored responseType, the original falls back to selectedResponse, so both match
        // and nothing opens. For example, responseType 2 with selectedResponse 0 differs and shows
        // EasResponseDialog.
        int originalResponse = responseType != 0 ? responseType : selectedResponse;
        int newResponse = selectedResponse;

        if (originalResponse == newResponse) {
            return false;
        }

        showResponseDialog();
        return true;
    }

    public final void showResponseDialog() {
        DialogFragment frag = new EasResponseDialog(
                eventId, responseType, email, responseCallback);
        // Uses the activity's support fragment manager, so getActivity must be a FragmentActivity
        // at this point.
        frag.show(getActivity().getSupportFragmentManager(), "Calendar$EASResponseDialog");
    }
}
