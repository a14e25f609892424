package uv;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a list view, kept here instead of on the view: the listener sees each touch
 * first and a touch it uses up goes no further. A listener set while a gesture runs waits as
 * pending until the gesture ends.
 */
public class TouchGestureHandler {
    public final Context context;
    public final View view;
    public View.OnTouchListener touchListener;
    public View.OnTouchListener pendingTouchListener;
    /** A second touch listener some views keep here; a view given a new touch listener clears it. */
    public View.OnTouchListener delegateListener;
    /** A touch some views hold back here while a gesture is pending; a new touch listener drops it. */
    public MotionEvent pendingEvent;
    /** A long press chose several items: the list is in multi-selection. */
    public boolean inMultiSelection;
    /** The chosen items may be dragged out of the list. */
    public boolean isDragAllowed;

    public TouchGestureHandler(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /** True when the listener used the touch up. */
    public boolean handleTouchEvent(MotionEvent event) {
        boolean used = touchListener != null && touchListener.onTouch(view, event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pendingTouchListener != null) {
            touchListener = pendingTouchListener;
            pendingTouchListener = null;
        }
        return used;
    }
}
