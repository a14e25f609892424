/*
 * Feeds a GestureDetector for one event list row: onDown claims each touch sequence, and tap and
 * long press forward the layout's event item and item index to the layout's listener.
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.samsung.android.app.calendar.view.eventlist.EventListItemLayout;

/** Gestures on an event row; with 8 a tap or long press goes to the row's listener. */
public final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final EventListItemLayout layout;
    private final int kind;

    public ItemGestureListener(EventListItemLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector go on to report the tap or long press that
        // follows.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // When the kind is not 8 or the row lacks a listener or event, nothing is called and false
        // is returned.
        if (kind == 8 && layout.getListener() != null && layout.getEventItem() != null) {
            layout.getListener().onEventClick(layout.getEventItem(), layout.getItemIndex());
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (kind == 8 && layout.getListener() != null && layout.getEventItem() != null) {
            layout.getListener().onEventLongClick(layout.getEventItem(), layout.getItemIndex());
        }
    }
}
