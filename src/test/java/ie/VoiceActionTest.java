package ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.Sbixby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceActionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String voice(String action, String... keyValues) {
        Bundle params = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.putString(keyValues[i], keyValues[i + 1]);
        }
        return Sbixby.getInstance().handleAction(app, action, params);
    }

    @Test
    public void openEventPageStartsTheDetailScreen() {
        assertEquals("{\"result\":\"success\"}", voice("OpenEventPage", "eventId", "7", "beginTime", "1000"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.app.calendar.activity.DetailProxyActivity", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("content://com.android.calendar/events/7", started.getDataString());
        assertEquals(7L, started.getLongExtra("extra_event_id", -1));
        assertEquals(1000L, started.getLongExtra("beginTime", -1));
    }

    @Test
    public void editEventNeedsAnEventId() {
        assertEquals("{\"description\":\"no event id\",\"result\":\"fail\"}", voice("EditEvent"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void permissionSettingsTellTheCalendarGrant() {
        assertEquals("{\"calendarPermission\":false,\"notificationPermission\":true}", voice("GetPermissionSettings"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        assertEquals("{\"calendarPermission\":true,\"notificationPermission\":true}", voice("GetPermissionSettings"));
    }
}
