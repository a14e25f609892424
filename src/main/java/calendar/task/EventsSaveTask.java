/*
 * Saves a list of parsed events into the calendar whose id was given to the constructor. The list
 * is handed over through onResult or setEvents, then execute() runs saveEvents in the background,
 * and the 1 or 2 code goes on to CalendarAsyncTask.showResult for the toast and the listener.
 */
package calendar.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import app.calendar.ical.ICalComponent;
import app.calendar.vcal.VCalendarUtils;
import app.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventsSaveTask extends CalendarAsyncTask implements TaskCallback {

    public ArrayList events;
    public long calendarId;

    /**
     * Set event property.
     */
    public void setEvents(ArrayList events) {
        this.events = events;
    }

    public Integer saveEvents(Void... voids) {
        // If no list was set before execute, the result is 2 and nothing is written.
        if (this.events == null) {
            LogUtil.error("Calendar$AbstractAsyncTask", "mEvents is null");
            return 2;
        }
        // One ContentValues object is passed to every insert in the loop.
        final ContentValues cv = new ContentValues();
        final ContentResolver cr = getContext().getContentResolver();
        int count = 0;
        // Each element is cast to ICalEvent, so any other type in the list throws
        // ClassCastException.
        for (final Iterator it = events.iterator(); it.hasNext(); ) {
            final ICalComponent.ICalEvent event = (ICalComponent.ICalEvent) it.next();
            if (VCalendarUtils.insertEvent(cr, event, calendarId, 1,
                    cv) != null) {
                count++;
            }
        }

        // One insert is enough for success: 3 events with 1 insert gives 1, while an empty list
        // leaves count at 0 and gives 2.
        if (count > 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onResult(Object result) {
        setEvents((ArrayList) result);
    }

    /**
     * Execute the task.
     */
    @Override
    public void execute() {
        super.execute(new Void[0]);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return saveEvents((Void[]) objects);
    }

    /**
     * Construct a task.
     */
    public EventsSaveTask(Context context, boolean cancelable, long calendarId) {
        super(context, cancelable);
        this.calendarId = calendarId;
    }
}
