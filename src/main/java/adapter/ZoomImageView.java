package adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One page of the image viewer: the image fitted to the page; a double tap zooms it to
 * {@link #ZOOM} around the tapped point and back. While zoomed, the pager does not swipe.
 */
public class ZoomImageView extends ImageView {
    public static final float ZOOM = 2f;

    private final GestureDetector gestures;
    private boolean zoomed;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomed) {
                    resetZoom();
                } else {
                    zoomAt(e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void zoomAt(float x, float y) {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(ZOOM, ZOOM, x, y);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        zoomed = true;
    }

    public void resetZoom() {
        setScaleType(ScaleType.FIT_CENTER);
        zoomed = false;
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public boolean getSwipeEnabled() {
        return !zoomed;
    }
}
