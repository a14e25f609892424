/*
 * Layout in the sticker picker that watches vertical drags and, once one passes a pixel threshold,
 * hands the gesture to the panel controller reached through the touch listener. dispatchTouchEvent
 * records the down position and starts forwarding on the first move past the threshold that the
 * controller accepts. It keeps sending moves to the panel while children are skipped, and on up
 * sends the last event to the panel and a cancel to the children.
 */
package com.samsung.android.app.calendar.view.sticker;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.samsung.android.calendar.R;

import stickerpicker.StickerTouchListener;
import stickerpicker.StickerTouchHandler;
import stickerpanel.StickerPanelController;

public class CustomLinearLayout extends LinearLayout {
    public final float scrollThreshold;
    public StickerTouchListener touchListener;
    public boolean forwarding = false;
    public float touchDownY;
    /**
     * Guards against moves with no down seen by this layout; such moves go straight to the
     * children.
     */
    public boolean touchStarted = false;

    public CustomLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scrollThreshold = (float) context.getResources().getDimensionPixelSize(R.dimen.sticker_picker_expand_scroll_thresh_hold_y);
    }

    public final boolean forwardTouchToPanel(MotionEvent motionEvent) {
        if (this.touchListener != null) {
            int height = getRootView().findViewById(R.id.sticker_grid_layout).getHeight();
            int action = motionEvent.getAction();
            // The offset is measured up from the grid's bottom: a grid 800 px tall touched at y
            // 300 gives 500.
            int offset = (int) (height - motionEvent.getY());
            StickerPanelController controller = ((StickerTouchHandler) this.touchListener).panelController;
            // Down events (action 0) are never forwarded, nor is any event while the panel
            // animates or its drag is locked; those cases return false.
            if (!controller.isAnimating && action != 0 && !controller.isDragLocked) {
                return controller.handlePanelTouch(action, offset);
            }
        }
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean forwarded = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStarted = true;
            this.touchDownY = motionEvent.getRawY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!this.touchStarted) {
                return super.dispatchTouchEvent(motionEvent);
            }
            float distance = Math.abs(motionEvent.getRawY() - this.touchDownY);
            // With a 40 px threshold and a down at raw y 500, a move to 530 is ignored and one to
            // 545 tries to start forwarding.
            if (!this.forwarding && !(distance < this.scrollThreshold)) {
                this.forwarding = forwardTouchToPanel(motionEvent);
            } else if (this.forwarding) {
                forwardTouchToPanel(motionEvent);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.forwarding) {
                forwardTouchToPanel(motionEvent);
                forwarded = true;
            }
            this.forwarding = false;
            this.touchStarted = false;
            if (forwarded) {
                // Send ACTION_CANCEL to the children once the panel has taken over the gesture
                return super.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
            }
        }
        // While forwarding, the event is consumed here and the children don't see it.
        return this.forwarding || super.dispatchTouchEvent(motionEvent);
    }

    public void setTouchEventListener(StickerTouchListener stickerTouchListener) {
        this.touchListener = stickerTouchListener;
    }
}
