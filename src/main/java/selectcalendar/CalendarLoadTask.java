package selectcalendar;

import java.util.concurrent.Callable;

import observable.ReleaseSpanObserver;
import request.BnrRequest;

/**
 * The picker request's streams: 0 the fragment, once its views stand (waits for it); 1 and 2 the
 * request itself, whose group toggles (1) and reloads (2) the presenter then hears.
 */
public final class CalendarLoadTask implements Callable<Object> {
    public final BnrRequest request;
    public final int stream;

    public CalendarLoadTask(BnrRequest request, int stream) {
        this.request = request;
        this.stream = stream;
    }

    @Override
    public Object call() throws Exception {
        if (stream == 0) {
            ((ReleaseSpanObserver) request.observer).await();
            return request.fragment;
        }
        return request;
    }
}
