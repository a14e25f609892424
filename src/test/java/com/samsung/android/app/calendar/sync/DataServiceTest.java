/*
 * Feeds two wearable messages straight into the service's onMessageReceived and watches the
 * broadcasts Robolectric records. This checks that only a known path reaches the alarm receiver,
 * and that the alarm's JSON becomes an Alarm whose event has its end and days filled in.
 */
package com.samsung.android.app.calendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;
import com.samsung.android.app.calendar.alarm.PerformAlarmReceiver;
import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.sync.handler.MessageHandlerFactory;
import com.samsung.android.calendar.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a message event from the four getters only; the payload is encoded as UTF-8 bytes,
     * and the request id and source node are fixed.
     */
    private static MessageEvent message(String path, String data) {
        return new MessageEvent() {
            @Override
            public byte[] getData() {
                return data.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getSourceNodeId() {
                return "watch-1";
            }
        };
    }

    /**
     * Keeps only broadcasts carrying the handheld alarm action, so other broadcasts sent during
     * the test are not counted.
     */
    private List<Intent> alarms() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.samsung.android.app.calendar.alarm.action.ACTION_ALARM_FROM_HANDHELD".equals(i.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void aPerformAlarmMessageFromThePhoneGoesToTheAlarmReceiverAndAnUnknownPathIsDropped() {
        DataService service = Robolectric.setupService(DataService.class);
        String alarm = "{\"type\":\"/c_calendar/perform_alarm\",\"alarm\":{\"eventId\":42,\"begin\":1797584400000,"
                + "\"end\":1797588000000,\"notifyId\":7,\"canByPassDnd\":1,\"event\":{\"eventId\":42,\"title\":\"Standup\","
                + "\"begin\":1797584400000,\"end\":0,\"isAllDay\":0}}}";
        // The same payload goes first to an unknown path; because exactly one broadcast is counted
        // below, that message sent nothing.
        service.onMessageReceived(message("/c_calendar/unknown", alarm));
        service.onMessageReceived(message("/c_calendar/perform_alarm", alarm));
        // Delivery can finish after onMessageReceived returns, so the test waits for a matching
        // broadcast before counting.
        Waits.waitFor(() -> !alarms().isEmpty());

        assertEquals(1, alarms().size());
        Intent sent = alarms().get(0);
        assertEquals(PerformAlarmReceiver.class.getName(), sent.getComponent().getClassName());
        Alarm received = (Alarm) sent.getSerializableExtra("KEY_ALARM");
        assertEquals("Standup", received.event.title);
        // A repeating event's end (0) takes the alarm's end before its days are set.
        assertEquals(1797588000000L, received.event.end.longValue());
        // Begin and end are 3,600,000 ms apart, and the assertion expects both to fall on one day.
        assertEquals(received.event.beginDay, received.event.endDay);
        // The factory has no handler for the unknown path, which matches the single broadcast
        // counted above.
        assertNull(MessageHandlerFactory.getMessageHandler("/c_calendar/unknown"));
    }
}
