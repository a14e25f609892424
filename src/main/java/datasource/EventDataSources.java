/*
 * Builds an EventDataSource on a repository that gets the application context of whatever context
 * is passed in.
 */
package datasource;

import android.content.Context;

public final class EventDataSources {
    private EventDataSources() {
    }

    public static EventDataSource from(Context context) {
        return new EventDataSource(new repository.EventRepository(context.getApplicationContext()));
    }
}
