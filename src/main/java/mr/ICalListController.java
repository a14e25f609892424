/*
 * Inflates a list with a disabled import button, then reads the file from the activity's intent
 * through an import task that calls back onImportComplete. A usable result fills the list with
 * each event's summary and enables the button. The button starts a save task that writes the
 * stored events into the lowest-numbered calendar with contributor access or more. The task fields
 * act as guards, and the activity closes on a failed parse or a successful save.
 */
package mr;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import app.calendar.ical.ICalComponent;
import app.calendar.vcal.VCalendarImporter;
import app.calendar.vcal.VCalendarUtils;

import calendar.task.EventsSaveTask;
import calendar.task.ImportResultListener;
import calendar.task.ImportTask;

import com.samsung.android.calendar.R;

import java.util.ArrayList;

/**
 * The iCalendar list of both list screens' fragments: lists the events of the calendar file the
 * activity was opened with and imports them into the first writable calendar. A file that cannot
 * be read shows the parse error and closes the screen.
 */
public class ICalListController implements ImportResultListener {
    public ArrayList events = new ArrayList();
    public ImportTask loadTask;
    public EventsSaveTask saveTask;
    private final Activity activity;
    private ArrayAdapter<String> adapter;
    private View view;

    public ICalListController(Activity activity) {
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.ical_list_fragment, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.ical_list)).setAdapter(adapter);
        Button importButton = view.findViewById(R.id.ical_import);
        // Stays off until events have arrived, so the import cannot start on the empty list.
        importButton.setEnabled(false);
        importButton.setOnClickListener(v -> importEvents());
        return view;
    }

    public boolean hasPermissions() {
        return activity.checkSelfPermission("android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission("android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED;
    }

    /** Reads the file once. */
    public void load() {
        // The load task is never cleared, so every call after the first does nothing, including a
        // second permission grant.
        if (loadTask != null) {
            return;
        }
        loadTask = new ImportTask(activity, false);
        loadTask.setCallback(this);
        loadTask.execute(activity.getIntent(), Boolean.FALSE);
    }

    @Override
    public void onImportComplete(int result, VCalendarImporter vcal, ArrayList calendars, ArrayList events,
                                 Uri uri, int importMode) {
        // A result arriving after the screen began closing is dropped without touching any view.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Only an iCalendar file (mode 1) gives the event list this screen shows.
        if (result == 1 || importMode != 1 || events == null || events.isEmpty()) {
            Toast.makeText(activity, R.string.parse_error, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        this.events = events;
        String noTitle = activity.getString(R.string.no_title);
        for (Object item : events) {
            String title = VCalendarUtils.getPropertyText((ICalComponent.ICalEvent) item, "SUMMARY");
            // A missing or empty SUMMARY is listed as the no-title text.
            adapter.add(title == null || title.isEmpty() ? noTitle : title);
        }
        if (view != null) {
            view.findViewById(R.id.ical_import).setEnabled(true);
        }
    }

    private void importEvents() {
        if (saveTask != null) {
            return;
        }
        saveTask = new EventsSaveTask(activity, false, writableCalendarId());
        saveTask.setEvents(events);
        saveTask.setListener(result -> {
            // Result 1 closes the screen; any other result clears the task so the button can start
            // a new save.
            if (result == 1) {
                activity.finish();
            } else {
                saveTask = null;
            }
        });
        saveTask.execute();
    }

    /** The first calendar the user may write to; calendar 1 when none is found. */
    private long writableCalendarId() {
        // Asks for calendar ids with access level at least contributor, ordered by id, and takes
        // the first; the cursor is closed on exit. With calendars 3 (contributor) and 5 (owner)
        // the result is 3; a null or empty cursor falls back to 1.
        try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                CalendarContract.Calendars._ID)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return 1L;
    }
}
