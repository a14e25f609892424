/*
 * Subclasses supply the choice and the title, and onCreateDialog builds the dialog from them. The
 * choice's describe result decides the form. Text gives Save and Cancel buttons. Null, or a null
 * choice, gives the parse-error message with a single OK.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.samsung.android.calendar.R;

/**
 * Asks whether to save the received items, naming them; its choice does the saving. A record
 * without items only says so.
 */
public abstract class ImportDialogFragment extends DialogFragment {
    protected abstract ImportChoice choice();

    protected abstract int titleRes();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImportChoice choice = choice();
        // A null choice is folded into items being null, so the Save branch below only runs with a
        // non-null choice.
        String items = choice == null ? null : choice.describe();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(titleRes());
        if (items == null) {
            return builder.setMessage(R.string.parse_error)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> cancel(choice))
                    .create();
        }
        return builder.setMessage(items)
                .setPositiveButton(R.string.vcal_save, (dialog, which) -> choice.onSave())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancel(choice))
                .create();
    }

    /**
     * Null-guarded because the parse-error branch can reach here with no choice.
     */
    private static void cancel(ImportChoice choice) {
        if (choice != null) {
            choice.onCancel();
        }
    }
}
