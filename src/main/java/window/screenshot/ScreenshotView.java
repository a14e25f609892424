/*
 * Shows a stored startup image as a placeholder until real drawing has happened, then hides
 * itself. The constructor calls init, which loads the image only when the saved dark-mode
 * preference matches the theme's night-mode flag. onMeasure maps the bottom part of the image onto
 * the view's size, and onDraw paints it. markDrawn counts calls from onDraw and onDrawn: the
 * second call posts the removal, which hides the view, frees the bitmap and then tells the
 * listener once.
 */
package window.screenshot;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.samsung.android.calendar.R;

import calendar.prefs.PreferenceUtils;

import java.io.File;

public class ScreenshotView extends View {
    public Bitmap bitmap;
    public boolean drawn = false;
    public Rect dstRect;
    public OnRemovedListener removedListener;
    public Paint paint;
    public Rect srcRect;

    public interface OnRemovedListener {
        void onRemoved();
    }

    private String getBitmapPath() {
        return "/data/data/com.samsung.android.calendar/CustomStartingWindowImage.jpg";
    }

    private void notifyRemoved() {
        if (removedListener != null) {
            removedListener.onRemoved();
            // Cleared after firing, so the listener runs at most once.
            removedListener = null;
        }
    }

    /**
     * The visibility check makes every call after the first do nothing. The rects are cleared with the
     * bitmap, and onMeasure and onDraw test bitmap before using them. The listener is told in a
     * later message, after the view is hidden.
     */
    private void removeScreenshot() {
        if (getVisibility() != View.GONE) {
            Log.d("Calendar$AllInOneActivity", "ScreenshotView removed");
            setVisibility(View.GONE);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
                srcRect = null;
                dstRect = null;
            }
            post(() -> notifyRemoved());
        }
    }

    public final void postRemoval() {
        post(() -> removeScreenshot());
    }

    /**
     * Returns null for an empty path or a missing file; the decode step can also give null, and
     * init treats every null the same way.
     */
    public final Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            Log.e("Calendar$AllInOneActivity", "image not found");
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    public final void init(Context context) {
        // When the preference and the theme disagree, no bitmap is loaded, so the view draws
        // nothing and only the removal steps run.
        if (isNightModeMatched(context)) {
            this.bitmap = loadBitmap(getBitmapPath());
            if (this.bitmap != null) {
                this.paint = new Paint();
                this.paint.setFilterBitmap(true);
                this.paint.setDither(true);
                this.paint.setAntiAlias(true);
                this.srcRect = new Rect();
                this.dstRect = new Rect();
                Resources resources = context.getResources();
                int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the platform dimension is missing, and then this
                // fixed pixel height is used.
                int bottomNavHeight = 96;
                if (identifier > 0) {
                    bottomNavHeight = resources.getDimensionPixelSize(identifier);
                }
                // Leave out the navigation bar area of the stored image
                this.srcRect.bottom = this.bitmap.getHeight() - bottomNavHeight;
            }
        }
    }

    // The first draw only marks the view; the next one removes the screenshot
    public final void markDrawn() {
        // Every call after the first posts another removal; removeScreenshot ignores the repeats
        // because the view is already GONE.
        if (drawn) {
            postRemoval();
        } else {
            drawn = true;
        }
    }

    public void onDrawn() {
        markDrawn();
    }

    public final boolean isNightModeMatched(Context context) {
        boolean nightMode = PreferenceUtils.getPreferences(context).getBoolean("key_dark_mode", false);
        boolean themeIsNightMode = context.getResources().getBoolean(R.bool.theme_is_night_mode);
        // True when both say dark or both say light.
        return nightMode == themeIsNightMode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            // srcRect and dstRect have been sized by onMeasure, which runs before any draw.
            canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, this.paint);
        }
        markDrawn();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bitmap != null) {
            srcRect.left = 0;
            // Takes a slice of the view's height that ends at srcRect.bottom: with a bitmap height
            // of 2400, a bar height of 144 and a view height of 2000, the source rows are
            // 256..2256 and they are drawn onto rows 0..2000.
            srcRect.top = srcRect.bottom - getMeasuredHeight();
            srcRect.right = getMeasuredWidth();
            dstRect.left = 0;
            dstRect.top = 0;
            dstRect.right = getMeasuredWidth();
            dstRect.bottom = getMeasuredHeight();
        }
    }

    public void setOnRemovedListener(OnRemovedListener onRemovedListener) {
        removedListener = onRemovedListener;
    }

    public ScreenshotView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Loading in the constructor makes the bitmap and rects ready before the first measure and
        // draw.
        init(context);
    }
}
