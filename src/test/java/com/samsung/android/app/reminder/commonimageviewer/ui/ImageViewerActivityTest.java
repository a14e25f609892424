/*
 * Runs ImageViewerActivity on real PNG files written to the app's files folder. open passes the
 * paths and an optional starting index as extras, then idles the main looper so the pager is
 * built; threeImages writes three single-colour 40x30 images. The tests cover the starting page
 * and its bounds, a missing list, a missing file, and a double-tap zoom that locks swiping. They
 * also cover handing the shown image to another app through a file provider, and the up button.
 */
package com.samsung.android.app.reminder.commonimageviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.app.reminder.commonimageviewer.ui.view.ImagePager;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import adapter.ImageAdapter;
import adapter.ZoomImageView;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String image(String name, int color) throws Exception {
        // The width 40 is read back later from the page's drawable to show the file was decoded.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private ImageViewerActivity open(ArrayList<String> paths, int order) {
        Intent intent = new Intent(app, ImageViewerActivity.class).putStringArrayListExtra("extra_image_path_list", paths);
        // A negative order leaves the extra out, so the activity's default applies.
        if (order >= 0) {
            intent.putExtra("image_order", order);
        }
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private ArrayList<String> threeImages() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image("a.png", Color.RED));
        paths.add(image("b.png", Color.GREEN));
        paths.add(image("c.png", Color.BLUE));
        return paths;
    }

    @Test
    public void attachmentImagesOpenAtTheGivenOrder() throws Exception {
        ImageViewerActivity activity = open(threeImages(), 1);
        ImagePager pager = activity.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Order 1 opens on the second image, b.png, whose file name becomes the page's content
        // description.
        assertEquals(1, pager.getCurrentItem());
        ZoomImageView page = ((ImageAdapter) pager.getAdapter()).getItem(1);
        assertEquals(40, page.getDrawable().getIntrinsicWidth());
        assertEquals("b.png", page.getContentDescription());
    }

    @Test
    public void orderOutOfRangeStartsAtTheFirstImageAndMissingListShowsNothing() throws Exception {
        // Order 7 is past the three images, so the pager starts at index 0.
        ImagePager pager = open(threeImages(), 7).findViewById(R.id.image_pager);
        assertEquals(0, pager.getCurrentItem());

        // With a null list no fragment is created and the pager view is never inflated.
        ImageViewerActivity empty = open(null, -1);
        assertNull(empty.imageViewerFragment);
        assertNull(empty.findViewById(R.id.image_pager));
    }

    @Test
    public void unreadableFileShowsAPlaceholder() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // The path names a file that was never written, yet the page still gets a drawable.
        paths.add(new File(app.getFilesDir(), "missing.png").getPath());
        ImagePager pager = open(paths, 0).findViewById(R.id.image_pager);
        assertTrue(((ImageAdapter) pager.getAdapter()).getItem(0).getDrawable() != null);
    }

    /**
     * Two down/up pairs 50 ms apart at the same point, each up 10 ms after its down, form a double
     * tap; idling lets the zoom finish.
     */
    private static void doubleTap(ZoomImageView view) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 50}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void zoomedImageStopsSwipingUntilThePageChanges() throws Exception {
        ImagePager pager = open(threeImages(), 0).findViewById(R.id.image_pager);
        ZoomImageView first = ((ImageAdapter) pager.getAdapter()).getItem(0);
        doubleTap(first);
        assertTrue(first.isZoomed());
        // While the page is zoomed the pager declines touch events, so a swipe cannot start.
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(pager.onTouchEvent(move));

        // Changing the page resets the zoom on the page left behind and updates currentPosition.
        pager.setCurrentItem(1);
        assertFalse(first.isZoomed());
        assertEquals(1, pager.currentPosition);
    }

    @Test
    public void openInHandsTheShownImageToAnotherApp() throws Exception {
        ImageViewerActivity activity = open(threeImages(), 2);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_bar);
        bar.setSelectedItemId(R.id.image_viewer_open_in);
        // The open-in item starts a chooser whose inner ACTION_VIEW intent carries a file-provider
        // content URI for c.png, the image at index 2, with read permission granted to the
        // receiver.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.samsung.android.calendar.fileprovider/files/c.png", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void upButtonClosesTheViewer() throws Exception {
        ImageViewerActivity activity = open(threeImages(), 0);
        // android.R.id.home is the id of the action bar's up button.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
