/*
 * Draws a white 400 by 200 RoundedCornerRelativeLayout into a bitmap and reads single pixels to
 * see which corners were cut. Mask 1 should round only the top-left corner, so only that corner
 * pixel is not white; the top-right, bottom-left and centre pixels stay white.
 */
package corners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLayoutPaintsOnlyTheCornersItIsGiven() {
        RoundedCornerRelativeLayout layout = new RoundedCornerRelativeLayout(context, null);
        layout.setBackgroundColor(Color.WHITE);
        layout.layout(0, 0, 400, 200);
        layout.setRoundedCorners(1);

        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        // Pixel (1, 1) lies inside the curve cut from the top-left corner, so it is not the
        // background color.
        assertNotEquals(Color.WHITE, bitmap.getPixel(1, 1));
        assertEquals(Color.WHITE, bitmap.getPixel(398, 1));
        assertEquals(Color.WHITE, bitmap.getPixel(1, 198));
        assertEquals(Color.WHITE, bitmap.getPixel(200, 100));
    }
}
