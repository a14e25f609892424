/*
 * Relative layout in the sticker picker that passes vertical drags to the sticker panel once they
 * exceed a pixel threshold read from resources. A down records raw y, and a move past the
 * threshold asks forwardTouchToPanel to start forwarding. Later moves go to the panel while
 * children are skipped, and an up ends forwarding, sending the up to the panel and a cancel to the
 * children. The controller is obtained by casting the touch listener to StickerTouchHandler.
 */
package com.samsung.android.app.calendar.view.sticker;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.samsung.android.calendar.R;

import stickerpicker.StickerTouchListener;
import stickerpicker.StickerTouchHandler;
import stickerpanel.StickerPanelController;

public class CustomRelativeLayout extends RelativeLayout {
    public final float scrollThreshold;
    public StickerTouchListener touchListener;
    public boolean forwarding = false;
    /**
     * Raw screen y of the last down, so the distance doesn't depend on this view's own position.
     */
    public float touchDownY;
    public boolean touchStarted = false;

    public CustomRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scrollThreshold = (float) context.getResources().getDimensionPixelSize(R.dimen.sticker_picker_expand_scroll_thresh_hold_y);
    }

    public final boolean forwardTouchToPanel(MotionEvent motionEvent) {
        if (this.touchListener != null) {
            int height = getRootView().findViewById(R.id.sticker_grid_layout).getHeight();
            int action = motionEvent.getAction();
            // Example: with the grid 600 px high and the touch at y 150, the panel gets offset
            // 450.
            int offset = (int) (height - motionEvent.getY());
            StickerPanelController controller = ((StickerTouchHandler) this.touchListener).panelController;
            // Returns false without calling the panel for a down, during panel animation or while
            // drag is locked.
            if (!controller.isAnimating && action != 0 && !controller.isDragLocked) {
                return controller.handlePanelTouch(action, offset);
            }
        }
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean forwarded;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStarted = true;
            this.touchDownY = motionEvent.getRawY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!this.touchStarted) {
                return super.dispatchTouchEvent(motionEvent);
            }
            float distance = Math.abs(motionEvent.getRawY() - this.touchDownY);
            // Forwarding starts only if the panel accepts the move. A refused move leaves
            // forwarding false, so the next move past the threshold tries again.
            if (!this.forwarding && !(distance < this.scrollThreshold)) {
                this.forwarding = forwardTouchToPanel(motionEvent);
            } else if (this.forwarding) {
                forwardTouchToPanel(motionEvent);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.forwarding) {
                forwardTouchToPanel(motionEvent);
                forwarded = true;
            } else {
                forwarded = false;
            }
            this.forwarding = false;
            this.touchStarted = false;
            if (forwarded) {
                // Send ACTION_CANCEL to the children once the panel has taken over the gesture
                return super.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
            }
        }
        return this.forwarding || super.dispatchTouchEvent(motionEvent);
    }

    public void setTouchEventListener(StickerTouchListener stickerTouchListener) {
        this.touchListener = stickerTouchListener;
    }
}
