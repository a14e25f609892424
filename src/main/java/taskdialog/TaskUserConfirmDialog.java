package taskdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.app.calendar.activity.TaskUserConfirmActivity;
import com.samsung.android.calendar.R;

/**
 * Asks the user to confirm going on with their tasks; the message names the Exchange account when
 * one syncs tasks (argument "has_eas_account"). The answer goes to the screen's confirmCallback; the
 * back key counts as no.
 */
public class TaskUserConfirmDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TaskUserConfirmActivity activity = (TaskUserConfirmActivity) requireActivity();
        boolean hasEasAccount = getArguments() != null && getArguments().getBoolean("has_eas_account");
        int message = (Integer) activity.confirmHelper.apply(hasEasAccount);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.task_view)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.confirmCallback.onConfirm(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> activity.confirmCallback.onConfirm(false))
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((TaskUserConfirmActivity) requireActivity()).confirmCallback.onConfirm(false);
    }
}
