/*
 * Robolectric tests of the trash content provider's call interface. The provider is set up under
 * its authority and asked for "getTrashInfo", which returns a Bundle with the number of deleted
 * events and the action that opens the trash. Without the calendar read permission, or for any
 * other method name, the result is an empty bundle. Events are written through the calendar
 * provider supplied by CalendarProviderRule.
 */
package com.samsung.android.app.calendar.view.trash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ManageTrashProviderTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private ManageTrashProvider provider() {
        // A fresh instance per call, so each result reflects the calendar data as it is at that
        // moment.
        return Robolectric.setupContentProvider(ManageTrashProvider.class, "com.samsung.android.calendar.managetrash");
    }

    private Uri event(ContentResolver resolver, String title) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, title);
        // Fixed UTC times; the event lasts 3_600_000 ms, that is one hour.
        values.put(Events.DTSTART, 1_800_000_000_000L);
        values.put(Events.DTEND, 1_800_003_600_000L);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        return resolver.insert(Events.CONTENT_URI, values);
    }

    @Test
    public void getTrashInfoCountsDeletedEvents() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(Calendars.ACCOUNT_NAME, "me");
        cal.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        resolver.insert(Calendars.CONTENT_URI, cal);
        Uri first = event(resolver, "Dentist");
        event(resolver, "Gym");
        // The default is -1, so a 0 here shows that the key is present and that nothing is in the
        // trash yet.
        assertEquals(0, provider().call("getTrashInfo", null, null).getInt("TRASH_ITEM_COUNT", -1));
        // After one of the two events is deleted the count is 1, so the event that remains is not
        // counted.
        resolver.delete(first, null, null);
        Bundle info = provider().call("getTrashInfo", null, null);
        assertEquals(1, info.getInt("TRASH_ITEM_COUNT", -1));
        assertEquals("com.samsung.android.app.calendar.action.VIEW_TRASH", info.getString("TRASH_INTENT_ACTION"));
    }

    @Test
    public void deniedPermissionGivesEmptyBundle() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying READ_CALENDAR on the shadow application makes getTrashInfo return an empty
        // bundle instead of a count.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        assertTrue(provider().call("getTrashInfo", null, null).isEmpty());
    }

    @Test
    public void unknownMethodGivesEmptyBundle() {
        assertTrue(provider().call("emptyTrash", null, null).isEmpty());
    }
}
