package app.calendar.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.samsung.android.calendar.R;

/**
 * Helper for displaying a popup dialog with radio buttons to change the
 * meeting response.
 */
public class ResponseChoiceHelper implements DialogInterface.OnClickListener {
    public final Activity activity;
    public ChoiceListener choiceListener;
    public AlertDialog choiceDialog;
    /**
     * -1 means no item has been tapped. The preselected defaultIndex is never copied here, so the
     * value stays as it was until a tap or setSelectedIndex.
     */
    public int selectedIndex = -1;

    /**
     * A callback used by the dialog.
     * */
    public interface ChoiceListener {
        /**
         * The function called when the OK button is pressed.
         */
        void onConfirmed();
    }

    /**
     * @param activity The activity used to create the dialog
     */
    public ResponseChoiceHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Show choice dialog
     *
     * @param defaultIndex The preselected item, or -1 for none
     */
    public void showChoiceDialog(int defaultIndex) {
        // AlertDialog.getButton returns null until the dialog is shown, so the OK button can only
        // be disabled after show().
        choiceDialog = new AlertDialog.Builder(activity)
                            .setTitle(R.string.change_response_title)
                            .setSingleChoiceItems(R.array.change_response_labels,
                                                  defaultIndex,
                                                  choiceItemListener)
                            .setPositiveButton(android.R.string.ok, positiveListener)
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
        choiceDialog.setOwnerActivity(activity);

        // If nothing is preselected, disable OK button
        if (defaultIndex == -1) {
            choiceDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setChoiceListener(ChoiceListener callback) {
        choiceListener = callback;
    }

    /**
     * Does nothing; the dialog uses choiceItemListener and positiveListener instead.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    // Positive button listener
    public final DialogInterface.OnClickListener positiveListener
            = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a listener, OK just closes the dialog.
                    if (choiceListener == null) {
                        return;
                    }
                    choiceListener.onConfirmed();
                }
            };

    // Choice items listener
    public DialogInterface.OnClickListener choiceItemListener
            = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedIndex = which;
                    // Any tap re-enables OK after it was disabled for lack of a preselection.
                    // choiceDialog is assigned before any tap can arrive.
                    choiceDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            };

    public void setSelectedIndex(int newIndex) {
        selectedIndex = newIndex;
    }

}
