/*
 * Relays the picker fragment's three events to one request. On readiness it stores the fragment
 * and releases the waiting observers. Toggles and resumes go to optional callbacks, which are
 * skipped while unset.
 */
package selectcalendar;

import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import observable.ReleaseSpanObserver;
import request.BnrRequest;

/** What the picker fragment tells its request: its views stand, an account was toggled, it came back. */
public final class CalendarSelectionListener {
    public final BnrRequest request;

    public CalendarSelectionListener(BnrRequest request) {
        this.request = request;
    }

    public void onViewReady(SelectCalendarFragment fragment) {
        // Both casts below throw ClassCastException unless the request's listener and observer are
        // ReleaseSpanObserver instances.
        request.fragment = fragment;
        ((ReleaseSpanObserver) request.listener).deliver(fragment);
        ((ReleaseSpanObserver) request.observer).complete();
    }

    public void onGroupToggled(CalendarGroup group, boolean checked) {
        if (request.groupListener != null) {
            request.groupListener.accept(group, checked);
        }
    }

    public void onResumed() {
        if (request.reloadListener != null) {
            request.reloadListener.run();
        }
    }
}
