package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.calendar.common.util.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

/** The app icon with today's day drawn over its background, in the locale's digits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveIconLoaderTest {
    @Test
    public void theIconIsTheBackgroundWithTheDayOnIt() {
        Drawable icon = LiveIconLoader.getLiveIcon(RuntimeEnvironment.getApplication());
        assertNotNull(icon);
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        assertEquals(0xFF2E7D32, bitmap.getPixel(1, 1));
        boolean text = false;
        for (int x = 0; x < bitmap.getWidth() && !text; x++) {
            text = bitmap.getPixel(x, bitmap.getHeight() / 2) != 0xFF2E7D32;
        }
        assertTrue(text);
    }

    @Test
    public void digitsFollowTheLocale() {
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            assertEquals("\u0661\u0667", NumberUtils.localizeNumber("17"));
        } finally {
            Locale.setDefault(Locale.US);
        }
        assertEquals("17", NumberUtils.localizeNumber("17"));
    }
}
