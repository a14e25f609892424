/*
 * Drives ICalService end to end: a calendar row and read permission are set up, then an export
 * message goes through the Messenger from onBind with a reply Messenger attached. The service that
 * the request starts is then run by hand. Replies are posted to the main looper, so each step that
 * posts work is followed by an idle before the last reply's result code is checked.
 */
package com.samsung.android.app.icalendar;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.CalendarContract;

import com.samsung.android.app.icalendar.core.request.DataRequest;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import wq.MessageHandler;

/** The bound ICalService: an export asked by the app itself over the Messenger comes back as MSG_RESULT. */
@RunWith(RobolectricTestRunner.class)
public class ICalServiceTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    @Test
    public void exportOverMessengerAnswersTheClient() throws Exception {
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Mine");
        // 700 is CalendarContract's owner access level for this calendar.
        values.put("calendar_access_level", 700);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR");

        // onBind returns the IBinder that this Messenger wraps, so messages sent on it reach the
        // service's handler.
        ICalService service = Robolectric.buildService(ICalService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        List<Bundle> answers = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.getData());
            }
        });
        Message ask = Message.obtain(null, MessageHandler.MSG_EXPORT);
        // The answers list fills only through this reply Messenger, so the service's MSG_RESULT
        // has to come back here.
        ask.replyTo = client;
        ask.getData().putString(DataRequest.EXTRA_DATA_SOURCE, DataRequest.DataSource.FILE_URI.name());
        messenger.send(ask);
        // Runs the queued message so the service acts on it before the started service is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The export is not done by the bound service itself: it starts ExportCalendarDataService,
        // whose intent is taken here and handled synchronously.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ExportCalendarDataService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ExportCalendarDataService.class).create().get().onHandleIntent(started);
        // Idles again so the reply posted to the client handler lands in answers; only the last
        // answer is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // No event: the export succeeds with no file.
        assertEquals(DataRequest.ResultCode.SUCCESS, answers.get(answers.size() - 1).getSerializable(DataRequest.EXTRA_RESULT_CODE));
        service.onDestroy();
    }
}
