package reactive;

import com.samsung.android.app.calendar.data.Event;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;

/** The emitter of a {@link Single} of the watch's events: a load's event list is its value. */
public interface EventCallback extends SingleEmitter<Object> {
    default void onEvent(List<Event> events) {
        onSuccess(events);
    }
}
