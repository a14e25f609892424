package com.samsung.android.calendar;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Placeholder art of buttons that have no text: a word on the shape, and a colour per state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonArtTest {
    @Test
    public void drawerAddAndOpenInButtonsCarryAWordAndTellPressedFromPlain() {
        for (int id : new int[]{R.drawable.ic_drawer_menu, R.drawable.ic_fab_icon, R.drawable.image_viewer_open_in}) {
            Drawable icon = RuntimeEnvironment.getApplication().getDrawable(id);
            icon.setState(new int[]{android.R.attr.state_enabled});
            Drawable plain = icon.getCurrent();
            icon.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
            assertNotEquals(plain, icon.getCurrent());
            // the word is cut out of the middle of the solid shape
            Bitmap shape = ((BitmapDrawable) plain).getBitmap();
            int see = 0;
            for (int x = shape.getWidth() / 4; x < shape.getWidth() * 3 / 4; x++) {
                see += (shape.getPixel(x, shape.getHeight() / 2) >>> 24) < 128 ? 1 : 0;
            }
            assertTrue(see > 0);
        }
    }
}
