/*
 * Drives the editor for a shared group calendar: open passes a calendar child and group data to
 * the activity and waits for the name field to fill. save types a name and presses save, and
 * storedName reads the display name stored for sync id "grp-7". The test needs its calls in order,
 * since the first save creates the row that the second open reads and the second save renames.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.data.GroupCalendarData;
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild;

import static com.samsung.android.calendar.Waits.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class EditSharedCalendarActivityTest {
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first matching display name, or null when no calendar has that sync id.
     */
    private String storedName() {
        try (Cursor c = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.CALENDAR_DISPLAY_NAME}, CalendarContract.Calendars._SYNC_ID + "=?",
                new String[]{"grp-7"}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The child and the group use the same account, and the group's name is only the starting
     * text; on a later open the stored name wins.
     */
    private EditSharedCalendarActivity open() {
        CalendarChild child = new CalendarChild();
        child.syncId = "grp-7";
        child.owner = "ann@example.com";
        child.accountName = "ann@example.com";
        child.accountType = "com.samsung.android.mobileservice";
        GroupCalendarData group = new GroupCalendarData();
        group.name = "Bookclub";
        group.accountName = "ann@example.com";
        group.accountType = "com.samsung.android.mobileservice";
        group.color = 0xFFF44336;
        group.visible = true;
        Intent intent = new Intent(app, EditSharedCalendarActivity.class)
                .putExtra("calendar_child", child).putExtra("group_calendar_data", group);
        EditSharedCalendarActivity activity = Robolectric.buildActivity(EditSharedCalendarActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.shared_calendar_name);
        // The field is filled after loading, so returning before that would show an empty name.
        waitFor(() -> name.length() > 0);
        return activity;
    }

    private static void save(EditSharedCalendarActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.shared_calendar_name)).setText(name);
        activity.findViewById(R.id.shared_calendar_save).performClick();
    }

    @Test
    public void aSharedCalendarIsCreatedThenRenamedAndAnEmptyNameIsRefused() {
        EditSharedCalendarActivity first = open();
        assertEquals("Bookclub", ((EditText) first.findViewById(R.id.shared_calendar_name)).getText().toString());
        // A name of only spaces counts as empty: the error shows, the activity stays open and
        // nothing is written.
        save(first, "  ");
        // One idle lets the click's posted work run before the error's visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, first.findViewById(R.id.shared_calendar_error).getVisibility());
        assertFalse(first.isFinishing());
        save(first, "Readers");
        waitFor(first::isFinishing);
        // A good save finishes with RESULT_OK and stores the typed name in the provider.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals("Readers", storedName());

        EditSharedCalendarActivity second = open();
        // The group data still says "Bookclub", so seeing "Readers" shows the field was filled
        // from the stored row.
        assertEquals("Readers", ((EditText) second.findViewById(R.id.shared_calendar_name)).getText().toString());
        save(second, "Readers club");
        waitFor(second::isFinishing);
        assertTrue(second.isFinishing());
        assertEquals("Readers club", storedName());
    }
}
