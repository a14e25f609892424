/*
 * Saves one parsed event into the calendar whose id was given to the constructor. The event is
 * handed over through onResult or setEvent, then execute() runs saveEvent in the background, and
 * the resulting 1 or 2 code goes on to CalendarAsyncTask.showResult for the toast and the
 * listener.
 */
package calendar.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.calendar.ical.ICalComponent;
import app.calendar.vcal.VCalendarUtils;
import app.log.LogUtil;

public final class EventSaveTask extends CalendarAsyncTask implements TaskCallback {

    public ICalComponent.ICalEvent event;
    public long calendarId;

    /**
     * Set event property.
     */
    public void setEvent(ICalComponent.ICalEvent event) {
        this.event = event;
    }

    public Integer saveEvent(Void... voids) {
        // If no event was set before execute, the result is 2 and nothing is written.
        if (this.event == null) {
            LogUtil.error("Calendar$AbstractAsyncTask", "mEvents is null");
            return 2;
        }
        final ContentResolver cr = getContext().getContentResolver();
        final ContentValues cv = new ContentValues();
        // A non-null Uri from insertEvent counts as success (1) and null as failure (2).
        final Uri id = VCalendarUtils.insertEvent(cr, event, calendarId,
                1, cv);
        if (id != null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onResult(Object result) {
        setEvent((ICalComponent.ICalEvent) result);
    }

    /**
     * Execute the task.
     */
    @Override
    public void execute() {
        // An empty Void array reaches doInBackground as a zero-length array, which saveEvent
        // ignores.
        super.execute(new Void[0]);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return saveEvent((Void[]) objects);
    }

    /**
     * Construct a task.
     */
    public EventSaveTask(Context context, boolean cancelable, long calendarId) {
        super(context, cancelable);
        this.calendarId = calendarId;
    }
}
