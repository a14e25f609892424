/*
 * Hands the to-do import listener to the base dialog as its choice, with the to-do import title. A
 * null listener makes the base dialog show the parse error.
 */
package dialog;

import com.samsung.android.calendar.R;

import taskimport.TaskImportListener;

/** Asks whether to save the received to-dos. */
public class TaskDialogFragment extends ImportDialogFragment {
    public TaskImportListener listener;

    @Override
    protected ImportChoice choice() {
        return listener;
    }

    @Override
    protected int titleRes() {
        return R.string.nfc_import_task_title;
    }
}
