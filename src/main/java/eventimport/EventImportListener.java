package eventimport;

import android.widget.Toast;

import app.calendar.vcal.VCalendarImporter;

import com.samsung.android.app.icalendar.NfcImportActivity;
import com.samsung.android.calendar.R;

import dialog.ImportChoice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Answers the event import dialog. Kind 7: the events of the vCalendar record NfcImportActivity
 * received; saving inserts them (with their alarms) into the calendar, either answer closes the
 * activity.
 */
public class EventImportListener implements ImportChoice {
    private final int kind;
    private final NfcImportActivity activity;
    private VCalendarImporter importer;

    public EventImportListener(int kind, NfcImportActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    private VCalendarImporter importer() {
        if (importer == null) {
            importer = new VCalendarImporter(activity);
            importer.parse(new String(activity.ndefRecord.getPayload(), StandardCharsets.UTF_8));
        }
        return importer;
    }

    /** The titles of the record's events, one a line; null when the record holds none. */
    @Override
    public String describe() {
        ArrayList<?> events = importer().eventValues;
        if (events.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < events.size(); i++) {
            String title = importer().getTitle(i);
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(title == null || title.isEmpty() ? activity.getString(R.string.no_title) : title);
        }
        return text.toString();
    }

    @Override
    public void onSave() {
        boolean saved = !importer().eventValues.isEmpty() && importer().insertAll();
        Toast.makeText(activity, saved ? R.string.nfc_event_saved : R.string.parse_error, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
