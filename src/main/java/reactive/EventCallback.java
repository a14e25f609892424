package reactive;

import com.samsung.android.app.calendar.data.Event;

import java.util.List;

/** The emitter of a {@link Single} of the watch's events: a load's event list is its value. */
public interface EventCallback extends ResultCallback {
    default void onEvent(List<Event> events) {
        onSuccess(events);
    }
}
