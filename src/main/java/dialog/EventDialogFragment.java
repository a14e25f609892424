/*
 * Hands the event import listener to the base dialog as its choice, with the event import title. A
 * null listener makes the base dialog show the parse error.
 */
package dialog;

import com.samsung.android.calendar.R;

import eventimport.EventImportListener;

/** Asks whether to save the received events. */
public class EventDialogFragment extends ImportDialogFragment {
    public EventImportListener listener;

    @Override
    protected ImportChoice choice() {
        return listener;
    }

    @Override
    protected int titleRes() {
        return R.string.nfc_import_event_title;
    }
}
