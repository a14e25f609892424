package o4;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.model.EventModel;

import logging.AppLogger;

/**
 * Loads the event from the watch's calendar (or, for a common view intent, from the calendar the
 * phone shares with the watch) and hands it to the fragment on the main thread; a screen shown
 * again after a pause loads it once more, as the phone may have changed it meanwhile.
 */
public class DetailPresenterImpl implements DetailPresenter {
    private static final String TAG = "DetailPresenterImpl";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DetailFragment view;
    private EventModel eventModel;
    private Bundle arguments = Bundle.EMPTY;
    private boolean paused;
    private boolean released;

    public DetailPresenterImpl(Context context) {
    }

    @Override
    public void attachView(DetailFragment view) {
        this.view = view;
    }

    @Override
    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    @Override
    public void init(Bundle arguments) {
        this.arguments = arguments;
        load();
    }

    private void load() {
        long eventId = arguments.getLong("eventId", -1);
        long begin = arguments.getLong("begin", -1);
        EventModel.EventCallback callback = new EventModel.EventCallback() {
            @Override
            public void onEventLoaded(Event event) {
                handler.post(() -> {
                    if (!released && view != null) {
                        view.showEvent(event);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                AppLogger.error(TAG, "load: " + error.getMessage());
                handler.post(() -> {
                    if (!released && view != null) {
                        view.showNoEvent();
                    }
                });
            }
        };
        if (arguments.getBoolean("KEY_IS_COMMON_INTENT", false)) {
            eventModel.getEventFromWearableCalendarProvider(eventId, begin, callback);
        } else {
            eventModel.getEvent(eventId, begin, callback);
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            load();
        }
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (eventModel != null) {
            eventModel.destroy();
        }
    }
}
