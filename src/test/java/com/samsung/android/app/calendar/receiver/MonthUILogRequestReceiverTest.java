/*
 * Checks how the month-UI dump request is routed by its TYPE extra. APP is re-sent as a local
 * broadcast inside the process, WIDGET is re-broadcast to the calendar package, and any other
 * value sends nothing.
 */
package com.samsung.android.app.calendar.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonthUILogRequestReceiverTest {
    /**
     * The request action shared by all three cases; only the TYPE extra changes.
     */
    private static final String DUMP = "com.samsung.android.calendar.DUMP_MONTH_UI";

    @Test
    public void anAppDumpRequestStaysInsideTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> local = new ArrayList<>();
        // Listens through LocalBroadcastManager, which delivers only within this process, for the
        // local-app dump action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("com.samsung.android.calendar.DUMP_MONTH_UI_FOR_LOCAL_APP"));

        // Unlike the other two cases, this one goes through sendBroadcast instead of calling the
        // receiver. Idling the main looper delivers both that broadcast and the local re-send
        // before they are counted.
        app.sendBroadcast(new Intent(DUMP).setPackage(app.getPackageName()).putExtra("TYPE", "APP"));
        ShadowLooper.idleMainLooper();

        assertEquals(1, local.size());
    }

    @Test
    public void aWidgetDumpRequestGoesToTheCalendarPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // Calls the receiver directly; the last recorded broadcast is its re-send.
        new MonthUILogRequestReceiver().onReceive(app, new Intent(DUMP).putExtra("TYPE", "WIDGET"));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // The re-send is taken as the last broadcast recorded by the shadow application.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.samsung.android.calendar.DUMP_MONTH_UI_FOR_LOCAL_WIDGET", last.getAction());
        assertEquals("com.samsung.android.calendar", last.getPackage());
    }

    @Test
    public void anUnknownTypeSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new MonthUILogRequestReceiver().onReceive(app, new Intent(DUMP).putExtra("TYPE", "OTHER"));
        // For an unknown TYPE not a single broadcast is recorded.
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
