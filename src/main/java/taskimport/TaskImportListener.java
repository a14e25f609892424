/*
 * Parses the NFC record lazily on first need and caches the resulting rows, so describe and onSave
 * work on the same list. The payload is read as UTF-8 and its line endings are made CRLF before
 * parsing.
 */
package taskimport;

import android.content.ContentValues;
import android.net.Uri;
import android.widget.Toast;

import app.calendar.time.CalendarTime;
import app.calendar.vcal.VCalendarImporter;

import c4.ICalDocument;
import c4.VComponent;
import c4.VProperty;

import com.samsung.android.app.icalendar.NfcImportActivity;
import com.samsung.android.calendar.R;

import dialog.ImportChoice;

import d4.VCalendarFormatException;
import d4.VCalendarParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers the task import dialog. Kind 7: the to-dos (VTODO) of the vCalendar record
 * NfcImportActivity received, saved into the calendar provider's task table (subject, due date,
 * note); either answer closes the activity.
 */
public class TaskImportListener implements ImportChoice {
    private final int kind;
    private final NfcImportActivity activity;
    private List<ContentValues> tasks;

    public TaskImportListener(int kind, NfcImportActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    private List<ContentValues> tasks() {
        if (tasks != null) {
            return tasks;
        }
        // The list is assigned before parsing, so a parse failure caches an empty list and later
        // calls never parse again.
        tasks = new ArrayList<>();
        ICalDocument document = new ICalDocument();
        String text = new String(activity.ndefRecord.getPayload(), StandardCharsets.UTF_8);
        try {
            // The first replace turns CRLF into LF and the second turns every LF into CRLF, so
            // mixed input ends up CRLF throughout. For example, "A\r\nB\nC" becomes "A\r\nB\r\nC".
            new VCalendarParser().parseDocument(text.replace("\r\n", "\n").replace("\n", "\r\n"), document, false);
        } catch (VCalendarFormatException e) {
            return tasks;
        }
        for (VComponent component : document.components) {
            if (!component.name.equalsIgnoreCase("VTODO")) {
                continue;
            }
            ContentValues values = new ContentValues();
            // The default title is set first so a to-do without SUMMARY still gets a subject. A
            // SUMMARY overwrites it, and with several SUMMARY lines the last one wins.
            values.put("subject", activity.defaultTitle);
            for (VProperty property : component.properties) {
                if (property.name.equalsIgnoreCase("SUMMARY")) {
                    values.put("subject", property.value);
                } else if (property.name.equalsIgnoreCase("DESCRIPTION")) {
                    values.put("body", property.value);
                } else if (property.name.equalsIgnoreCase("DUE")) {
                    CalendarTime due = new CalendarTime("UTC");
                    // A DUE value that setFromRfc2445 rejects leaves due_date out, and the to-do
                    // is still kept.
                    if (due.setFromRfc2445(property.value)) {
                        values.put("due_date", due.normalize());
                    }
                }
            }
            tasks.add(values);
        }
        return tasks;
    }

    /** The subjects of the record's to-dos, one a line; null when it holds none. */
    @Override
    public String describe() {
        if (tasks().isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (ContentValues task : tasks()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(task.getAsString("subject"));
        }
        return text.toString();
    }

    @Override
    public void onSave() {
        boolean saved = false;
        for (ContentValues task : tasks()) {
            try {
                Uri uri = activity.getContentResolver().insert(VCalendarImporter.SYNC_TASKS_URI, task);
                // saved is OR-ed with each insert's result, so one stored to-do reports success
                // unless a later insert throws.
                saved |= uri != null;
            } catch (IllegalArgumentException e) {
                // A calendar provider without the task table.
                saved = false;
            }
        }
        // With no to-dos the loop never runs, and the failure toast is shown.
        Toast.makeText(activity, saved ? R.string.nfc_task_saved : R.string.failed, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the activity, and nothing is inserted.
        activity.finish();
    }
}
