/*
 * Checks that ScreenshotView removes itself once the main looper runs after its second onDraw. It
 * becomes GONE, drops and recycles any bitmap, and calls its removed listener exactly once, even
 * if onDraw runs again. A last test checks that an unattached view without a bitmap reports its
 * night mode as matching the context.
 */
package window.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theStoredImageGoesAwayAfterTheSecondDrawAndTellsTheListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenshotView view = new ScreenshotView(activity, null);
        // Attaching the view to a window lets its visibility change and posted work act as on
        // screen.
        activity.setContentView(view);
        Bitmap image = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        view.bitmap = image;
        // The fields are set directly; both rects cover the whole 20 by 40 bitmap.
        view.srcRect = new Rect(0, 0, 20, 40);
        view.dstRect = new Rect(0, 0, 20, 40);
        int[] removed = {0};
        view.setOnRemovedListener(() -> removed[0]++);
        // An off-screen canvas of the same size; the tests call onDraw directly rather than
        // through invalidation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888));

        view.onDraw(canvas);
        ShadowLooper.idleMainLooper();
        // One draw is not enough, so the view is still visible.
        assertEquals(View.VISIBLE, view.getVisibility());

        view.onDraw(canvas);
        // The third draw must not trigger a second removal, so the listener count stays at 1.
        view.onDraw(canvas);
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, view.getVisibility());
        assertNull(view.bitmap);
        // The bitmap is recycled, not only unreferenced.
        assertTrue(image.isRecycled());
        assertEquals(1, removed[0]);
    }

    @Test
    public void withoutAStoredImageTheViewStillGoesAwayAfterTheSecondDraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenshotView view = new ScreenshotView(activity, null);
        activity.setContentView(view);
        int[] removed = {0};
        view.setOnRemovedListener(() -> removed[0]++);
        Canvas canvas = new Canvas(Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888));

        view.onDraw(canvas);
        view.onDraw(canvas);
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1, removed[0]);
    }

    @Test
    public void withoutAStoredImageNothingIsShown() {
        ScreenshotView view = new ScreenshotView(context, null);

        // This view is never attached and has no bitmap; the night mode check against the same
        // context must return true.
        assertTrue(view.isNightModeMatched(context));
        assertNull(view.bitmap);
    }
}
