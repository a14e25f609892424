package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The launcher's live calendar icon: the app's icon background with today's date drawn on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveIconLoaderTest {
    @Test
    public void iconIsTheBackgroundWithTheDayDrawnInTheMiddle() {
        Drawable icon = LiveIconLoader.getLiveIcon(RuntimeEnvironment.getApplication());
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        assertEquals(96, bitmap.getWidth());
        int background = 0xFF3E7BF6;
        assertEquals(background, bitmap.getPixel(2, 2));
        // The day's digits are drawn in white around the middle.
        boolean drawn = false;
        for (int x = 20; x < 76 && !drawn; x++) {
            for (int y = 30; y < 62 && !drawn; y++) drawn = bitmap.getPixel(x, y) != background;
        }
        assertNotEquals(false, drawn);
    }
}
