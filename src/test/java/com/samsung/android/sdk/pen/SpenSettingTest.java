/*
 * Covers two pen setting helpers. SpenPaletteUtil builds the defined palette in full or for a
 * requested list of indices. SpenBrushMoveAlignEnd computes pen angle, color flip, next view angle
 * and view placement for a device angle of 90 in left-to-right and right-to-left layouts.
 */
package com.samsung.android.sdk.pen;

import static org.junit.Assert.assertEquals;

import android.util.Size;
import android.view.View;

import com.samsung.android.sdk.pen.setting.SpenBrushMoveAlignEnd;
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPaletteUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpenSettingTest {
    @Test
    public void definedPaletteHasTwentyOneSwatchesInTheOrderAsked() {
        List<SpenColorPaletteData> all = SpenPaletteUtil.getDefinedPaletteData(RuntimeEnvironment.getApplication());
        assertEquals(21, all.size());
        // Indices start at 1: the entry at position 20, the 21st, has index 21.
        assertEquals(21, all.get(20).index);
        // The requested order is kept and duplicates are allowed, so [3, 3, 1] yields three
        // entries. The two index-3 entries carry the same first color value.
        List<SpenColorPaletteData> some = SpenPaletteUtil.getDefinedPaletteData(RuntimeEnvironment.getApplication(), Arrays.asList(3, 3, 1));
        assertEquals(Arrays.asList(3, 3, 1), Arrays.asList(some.get(0).index, some.get(1).index, some.get(2).index));
        assertEquals(some.get(0).values[0], some.get(1).values[0]);
    }

    @Test
    public void endAlignTurnsThePenOnlyWhenTheDeviceFacesTheSelector() {
        SpenBrushMoveAlignEnd align = new SpenBrushMoveAlignEnd();
        // With the device at 90, the pen angle is 180 in LTR and 0 in RTL. The LTR layout flips
        // colors to RTL, and getNextViewAngle(true, LTR, 9) returns -1.
        align.setDeviceAngle(90);
        assertEquals(180, align.getPenAngle(View.LAYOUT_DIRECTION_LTR));
        assertEquals(0, align.getPenAngle(View.LAYOUT_DIRECTION_RTL));
        assertEquals(View.LAYOUT_DIRECTION_RTL, align.getColorFlip(View.LAYOUT_DIRECTION_LTR));
        assertEquals(-1, align.getNextViewAngle(true, View.LAYOUT_DIRECTION_LTR, 9));
        View view = new View(RuntimeEnvironment.getApplication());
        // For a 100 by 40 size, the view ends up rotated by -90. Its translations of 30 and -30
        // match half of 100 minus 40.
        align.moveView(view, new Size(100, 40), View.LAYOUT_DIRECTION_LTR);
        assertEquals(-90f, view.getRotation(), 0f);
        assertEquals(30f, view.getTranslationX(), 0f);
        assertEquals(-30f, view.getTranslationY(), 0f);
    }
}
