/*
 * Stands in for a launcher around Robolectric's shadow AppWidgetManager. add binds a new id and
 * hands APPWIDGET_UPDATE straight to the provider. await polls the shadow until that id shows a
 * new view, then lays it out, and texts flattens what the view shows. Callers compare views by
 * identity, which relies on add making every update recreate its views. calendar and event write
 * the rows the widgets read, so call calendar first and pass its id to event.
 */
package com.android.calendar.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A launcher for the widget tests: places widgets, sends them broadcasts and reads what they show. */
final class WidgetHost {
    final Context app = RuntimeEnvironment.getApplication();
    final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    final ShadowAppWidgetManager shadow = Shadows.shadowOf(manager);
    /**
     * Ids start at 1 for each host. The tests build a new host in every setUp, so each test's
     * first widget is id 1.
     */
    private int nextId = 1;

    /** Binds a new widget id to the provider and sends it APPWIDGET_UPDATE; returns the id. */
    int add(AppWidgetProvider provider) {
        ComponentName component = new ComponentName(app, provider.getClass());
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = component;
        shadow.addInstalledProvider(info);
        shadow.setAllowedToBindAppWidgets(true);
        // Makes each update build a new View instead of reapplying onto the old one, which await's
        // identity check needs in order to see a redraw.
        shadow.setAlwaysRecreateViewsDuringUpdate(true);
        int id = nextId++;
        manager.bindAppWidgetIdIfAllowed(id, component);
        // Delivers the update by calling onReceive directly rather than broadcasting, with the
        // single new id in EXTRA_APPWIDGET_IDS.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    /** Removes the provider's widgets the way a launcher does (APPWIDGET_DELETED for each). */
    void removeAll(AppWidgetProvider provider) {
        // Ids are taken from the manager for this provider's component, so widgets of other
        // providers are not touched.
        for (int id : manager.getAppWidgetIds(new ComponentName(app, provider.getClass()))) {
            provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                    .setComponent(new ComponentName(app, provider.getClass())).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        }
    }

    /** Waits (up to 20 s) until the widget shows views other than {@code before}. */
    View await(int id, View before) throws InterruptedException {
        // After 20 s the loop gives up and returns the current view without failing, even if it is
        // null or still before.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (shadow.getViewFor(id) == null || shadow.getViewFor(id) == before)) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View v = shadow.getViewFor(id);
        // laid out as a launcher would, so that lists bind their rows
        for (int i = 0; v != null && i < 10; i++) {
            // Width exactly 1000 px and height at most 2000 px. Ten passes with 30 ms sleeps and
            // looper idles give lists time to bind their rows after each layout.
            v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        return v;
    }

    /** The texts of the visible text views under the view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree, and empty texts are skipped. For
        // example, a visible group holding "A", "" and a gone child with "B" gives [A].
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Inserts a visible local calendar named Mine and returns its row id, parsed from the last
     * segment of the URI the insert returns.
     */
    long calendar() {
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cv.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        cv.put(CalendarContract.Calendars.VISIBLE, 1);
        cv.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0000FF);
        return Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cv).getLastPathSegment());
    }

    void event(long calendarId, String title, long begin, long end) {
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        cv.put(CalendarContract.Events.TITLE, title);
        cv.put(CalendarContract.Events.DTSTART, begin);
        cv.put(CalendarContract.Events.DTEND, end);
        // Events are stored in UTC, matching the default zone the tests set.
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, cv);
    }
}
