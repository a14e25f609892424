/*
 * Dispatches a touched event on the kind fixed at construction. Kinds 1 and 2 reach the navigator
 * through the activity's presenter holder and helper at touch time, so both must be set by then,
 * and they differ only in the flag passed to openEvent.
 */
package de;

import java.util.function.Consumer;

import com.samsung.android.app.calendar.activity.AgendaActivity;
import rf.EventHit;

/** An event in the list was touched: 0 chosen for picking (logged), 1 opened, 2 long-pressed (opened for editing). */
public class ItemCallback implements Consumer<EventHit> {
    private final AgendaActivity activity;
    private final int kind;

    public ItemCallback(AgendaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(EventHit hit) {
        switch (kind) {
            case 0:
                qs.Logger.debug("AgendaActivity", "picked event " + hit.id);
                break;
            case 1:
                activity.presenterHolder.helper.navigator.openEvent(hit, false);
                break;
            case 2:
                activity.presenterHolder.helper.navigator.openEvent(hit, true);
                break;
            default:
                // A kind other than 0, 1 or 2 fails on the first touch, not at construction.
                throw new IllegalArgumentException("ItemCallback " + kind);
        }
    }
}
