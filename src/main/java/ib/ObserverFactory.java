/*
 * Registers a ContentObserver on the calendars URI, descendants included, for one activity; every
 * change is delivered on the main thread and passed on to an ActivityCallback. The caller keeps
 * the returned observer and calls unregister, since the resolver keeps it, and with it the
 * activity, until then.
 */
package ib;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import de.ActivityCallback;

/** Watches the calendars table for a screen: a change (made here or by a sync) reads its list again. */
public final class ObserverFactory {
    private ObserverFactory() {
    }

    public static CalendarObserver create(Activity activity) {
        CalendarObserver observer = new CalendarObserver(activity);
        activity.getContentResolver().registerContentObserver(CalendarContract.Calendars.CONTENT_URI, true, observer);
        return observer;
    }

    public static final class CalendarObserver extends ContentObserver {
        private final Activity activity;

        CalendarObserver(Activity activity) {
            super(new Handler(Looper.getMainLooper()));
            this.activity = activity;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each notification builds a new ActivityCallback with the value 1 and passes it null;
            // selfChange is not looked at.
            new ActivityCallback(activity, 1).accept(null);
        }

        public void unregister() {
            activity.getContentResolver().unregisterContentObserver(this);
        }
    }
}
