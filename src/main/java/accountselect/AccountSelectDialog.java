/*
 * A dialog that queries the calendar provider each time it is built and keeps the rows as records
 * in query order. It shows their names as a single-choice list. A pick reports the index and
 * record to the listener, then dismisses. Every dismissal, whether from a pick, cancel or back,
 * then calls the listener's onDismiss. The listener lives only in a field, not in the arguments,
 * so it must be set again on a new instance.
 */
package accountselect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.calendar2.AccountQuery;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the calendar an event is saved to: the calendars the user may write events
 * into (access level contributor or above), with the one at the given index checked.
 */
public class AccountSelectDialog extends DialogFragment {
    private static final String KEY_SELECTED = "selected";

    /**
     * Null is allowed, and both callbacks check for it.
     */
    private AccountSelectListener<AccountQuery.AccountRecord> listener;
    /**
     * Refilled on each onCreateDialog. Index i of the names array is records.get(i), which the
     * click handler relies on.
     */
    private final List<AccountQuery.AccountRecord> records = new ArrayList<>();

    public static AccountSelectDialog newInstance(int selectedIndex) {
        AccountSelectDialog dialog = new AccountSelectDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_SELECTED, selectedIndex);
        dialog.setArguments(args);
        return dialog;
    }

    public void setAccountSelectListener(AccountSelectListener<AccountQuery.AccountRecord> listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loadCalendars();
        String[] names = new String[records.size()];
        for (int i = 0; i < names.length; i++) {
            AccountQuery.AccountRecord record = records.get(i);
            // A calendar with no display name is listed by its account name.
            names[i] = record.displayName != null ? record.displayName : record.accountName;
        }
        // With no arguments or no stored key, the first row is checked.
        int selected = getArguments() == null ? 0 : getArguments().getInt(KEY_SELECTED, 0);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.vcal_select_calendar)
                .setSingleChoiceItems(names, selected < names.length ? selected : -1, (dialog, which) -> {
                    if (listener != null) {
                        // The pick is reported before dismiss(), so onAccountSelected always comes
                        // before onDismiss.
                        listener.onAccountSelected(which, records.get(which));
                    }
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void loadCalendars() {
        records.clear();
        // The query keeps calendars whose access level is at least contributor, sorted by _ID. The
        // reads below take columns 0 to 8 by position, so the first nine columns of
        // accountProjection must stay in that order. The cursor is closed by try-with-resources,
        // and a null cursor leaves the list empty.
        try (Cursor cursor = requireContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                java.util.Arrays.copyOf(AccountQuery.accountProjection, 9), CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, CalendarContract.Calendars._ID)) {
            while (cursor != null && cursor.moveToNext()) {
                AccountQuery.AccountRecord record = new AccountQuery.AccountRecord();
                record.id = cursor.getLong(0);
                record.accountName = cursor.getString(1);
                record.accountType = cursor.getString(2);
                record.ownerAccount = cursor.getString(3);
                record.name = cursor.getString(4);
                record.displayName = cursor.getString(5);
                record.colorIndex = cursor.getInt(6);
                // Flags arrive as ints, and any nonzero value counts as true.
                record.visible = cursor.getInt(7) != 0;
                record.syncEvents = cursor.getInt(8) != 0;
                records.add(record);
            }
        }
    }
}
