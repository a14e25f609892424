/*
 * Shows a single day that has no events. The day comes from the launching intent, and the screen
 * shows its formatted date and, when lunar support is on, its lunar date. The "add on phone"
 * button checks Bluetooth connectivity on a background scheduler. If the device is connected, it
 * sends a request to open the calendar editor with a one-hour event on that day. The connectivity
 * result then either shows a connection dialog or opens the Bluetooth navigator. Each check is
 * held in a shared subscription set that onDestroy clears.
 */
package com.samsung.android.app.calendar.view.noevent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.message.EventMessage;
import com.samsung.android.app.calendar.message.MessageSender;
import com.samsung.android.calendar.R;

import java.util.ArrayList;

import b6.DateTimeFactory;
import d4.BluetoothNavigator;
import e4.BluetoothHelper;
import e4.NotificationGate;
import f4.TouchArea;
import g4.LunarFormatter;
import k5.DateFormatter;
import logging.AppLogger;
import q6.Pipeline;
import r5.DateTime;
import t5.LunarSupport;
import u6.Subscriptions;
import database.TimeZoneUtils;
import y3.AnalyticsLogger;
import y5.ClickHelper;
import y5.Schedulers;
import y5.ViewUtils;

public class NoEventActivity extends AppCompatActivity {

    /**
     * Holds the Bluetooth-check pipelines started by button clicks, so that onDestroy can clear
     * them together.
     */
    private final Subscriptions subscriptions = new Subscriptions();

    private void bindDateViews(DateTime dateTime) {
        // Main date
        TextView mainDate = (TextView) findViewById(R.id.no_event_date);
        // Formats in the date's own time zone, so the text shows the same day that
        // readDateFromIntent set from the Julian day.
        String formattedDate = DateFormatter.format(
                dateTime.getTimeInMillis(), this,
                4,
                dateTime.getTimeZone());
        mainDate.setText(formattedDate);

        // Lunar date
        TextView lunarDate = (TextView) findViewById(R.id.no_event_lunar_date);
        // The lunar row stays GONE unless lunar support is enabled. When it is enabled, the pair's
        // first value is the visible text and its second is the spoken content description.
        int visibility = View.GONE;
        if (LunarSupport.isEnabled()) {
            Pair<String, String> lunarInfo = LunarFormatter.format(this, dateTime);
            lunarDate.setText(lunarInfo.first);
            lunarDate.setContentDescription(lunarInfo.second);
            visibility = View.VISIBLE;
        }
        ViewUtils.setVisibility(lunarDate, visibility);
    }

    private static Boolean checkBluetooth(Context context) {
        return NotificationGate.isBluetoothConnected(context);
    }

    /**
     * The analytics event is logged on every click, even when the device is disconnected. Only a
     * connected device gets the edit request. The event time is built on a copy, so the caller's
     * date is left unchanged. For example, if the page shows a given day, begin is 08:00:00 on
     * that day and end is one hour later, 09:00:00.
     */
    private static void launchEditEvent(DateTime dateTime, Context context, Boolean connected) {
        AnalyticsLogger.logEvent("004", "event0018");
        if (connected) {
            EventMessage message = new EventMessage();
            message.type = "/w_calendar/request_launch_calendar_edit";
            message.eventList = new ArrayList<>();

            Event event = Event.getInstance();
            DateTime morning = DateTimeFactory.now();
            morning.copyFrom(dateTime);
            morning.setHour(8);
            morning.setMinute(0);
            morning.setSecond(0);
            event.begin = morning.getTimeInMillis();
            event.end = event.begin + DateUtils.HOUR_IN_MILLIS;

            message.eventList.add(event);
            MessageSender.sendData(context, message);
        }
    }

    /**
     * Receives the same connectivity flag that launchEditEvent already used. When disconnected, it
     * shows the connection dialog and stops. When connected, it opens the Bluetooth navigator, but
     * only if the context is an Activity.
     */
    private void onBluetoothResult(Context context, Boolean connected) {
        AppLogger.debug("NoEventActivity", "BT connectivity: " + connected);
        if (!connected) {
            BluetoothHelper.showConnectionDialog(context);
            return;
        }
        if (context instanceof Activity) {
            BluetoothNavigator.open(NoEventActivity.this, true);
        }
    }

    /**
     * The edit request is sent in doOnNext before the subscribe callback handles the dialog or
     * navigation. Both steps see the single Boolean produced by checkBluetooth.
     */
    private void onAddOnPhoneClick(DateTime dateTime, View view) {
        Context context = view.getContext();
        subscriptions.add(Pipeline.fromSupplier(() -> checkBluetooth(context))
                .doOnNext(connected -> launchEditEvent(dateTime, context, connected))
                .subscribeOn(Schedulers.background())
                .subscribe(connected -> onBluetoothResult(context, connected)));
    }

    /**
     * If KEY_DATE is missing, the default is the Julian day that the new DateTime already holds in
     * the app's time zone, so setJulianDay leaves that day unchanged.
     */
    private DateTime readDateFromIntent() {
        Intent intent = getIntent();

        DateTime dateTime = DateTimeFactory.create(TimeZoneUtils.getTimeZone(this));
        dateTime.setJulianDay(intent.getIntExtra("KEY_DATE", dateTime.getJulianDay()));

        return dateTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_event_layout);

        DateTime dateTime = readDateFromIntent();

        bindDateViews(dateTime);

        Button addOnPhoneButton = (Button) findViewById(R.id.add_on_phone_button);

        // Expand touch area
        float expandSize = getResources().getDimensionPixelSize(R.dimen.add_on_phone_button_expand_touch_area);
        // Enlarges the button's hit area by the dimension resource on two opposite sides, so taps
        // just outside the visible button still count.
        TouchArea.expand(addOnPhoneButton, 0, expandSize, 0, expandSize);

        // The lambda captures the date read once in onCreate, so every click uses that same day.
        ClickHelper.setOnClick(addOnPhoneButton, view -> onAddOnPhoneClick(dateTime, view));
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }
}
