/*
 * Tests the expandable calendar picker against the provider from CalendarProviderRule. calendar()
 * inserts a visible, synced calendar under an account and returns its row id, and visible() reads
 * that row's visible column back. The list fills asynchronously, so the tests poll in 10 ms steps
 * while idling the main looper, with a cap on the number of tries. They check that a calendar
 * unticked on screen is stored as hidden once the screen is paused, that a calendar with a null
 * name is still listed, and that a refused permission request closes the screen.
 */
package com.android.calendar.selectcalendars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import app.calendar2.AccountQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandableSelectCalendarActivityTest {
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The new row's id is read from the last path segment of the URI returned by insert.
     */
    private long calendar(String name, String account, String type) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, type);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF3F51B5);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        return Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment());
    }

    /**
     * Expects the id to exist; it reads the single row the id selects.
     */
    private int visible(long id) {
        try (Cursor c = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{"visible"},
                "_id=?", new String[]{String.valueOf(id)}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void aCalendarTurnedOffIsStoredHiddenWhenTheScreenIsLeft() throws Exception {
        long work = calendar("Work", "ann@example.com", "com.google");
        long family = calendar("Family", "ann@example.com", "com.google");
        ActivityController<ExpandableSelectCalendarActivity> controller =
                Robolectric.buildActivity(ExpandableSelectCalendarActivity.class).setup();
        ExpandableListView list = controller.get().findViewById(R.id.listView);
        View familyRow = null;
        // Up to 300 tries of 10 ms (about 3 s); each pass measures and lays out the list at
        // 1080×3000 px so it creates child views that can be searched.
        for (int i = 0; i < 300 && familyRow == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView title = list.getChildAt(c).findViewById(R.id.account_title);
                // contentEquals is used because getText returns a CharSequence, not a String.
                if (title != null && "Family".contentEquals(title.getText())) {
                    familyRow = list.getChildAt(c);
                }
            }
        }
        ((CheckBox) familyRow.findViewById(R.id.account_color_button)).performClick();
        // The change reaches the provider only when the screen is left, so pausing is what
        // triggers the write.
        controller.pause();
        // The write happens asynchronously, so the test polls for up to about 1 s until the row
        // reads 0.
        for (int i = 0; i < 100 && visible(family) != 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, visible(family));
        // Work was not touched and keeps visible = 1.
        assertEquals(1, visible(work));
    }

    @Test
    public void aCalendarWithoutANameIsListedWithTheOthers() throws Exception {
        // A null display name is the case under test.
        calendar(null, "ann@example.com", "com.google");
        calendar("Work", "ann@example.com", "com.google");
        ExpandableListView list = Robolectric.buildActivity(ExpandableSelectCalendarActivity.class).setup().get()
                .findViewById(R.id.listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Groups appear only after the asynchronous query, so the test waits until at least one
        // exists.
        for (int i = 0; i < 100 && adapter.getGroupCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> names = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child is an AccountRecord, and the test expects the calendar's display name
                // in its accountName field.
                names.add(((AccountQuery.AccountRecord) adapter.getChild(g, c)).accountName);
            }
        }
        // The list is passed as the assertion message so that a failure shows which names were
        // found.
        assertTrue(names.toString(), names.contains("Work") && names.contains(null));
    }

    @Test
    public void withoutCalendarAccessItAsksAndClosesOnRefusal() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ExpandableSelectCalendarActivity activity = Robolectric.buildActivity(ExpandableSelectCalendarActivity.class).setup().get();
        // The screen asks for access under request code 1, the code the refusal below answers.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{-1});
        assertTrue(activity.isFinishing());
    }
}
