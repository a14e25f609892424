/*
 * Checks that TintedCheckBox and MaterialThemeTintView, after setUseMaterialThemeColors(true),
 * carry a button tint list built from their context's Material theme colours. Passing false
 * removes the list again, and a theme lacking surface colours is refused with
 * IllegalArgumentException. Expected colours are resolved from the theme through themeColor, so
 * the tests do not depend on fixed colour values.
 */
package widget.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;

import com.samsung.android.calendar.R;

import material.theme.MaterialThemeTintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TintedCheckBoxTest {
    /**
     * A Material Components theme defines the colorControlActivated, colorOnSurface and
     * colorSurface attributes the tests resolve.
     */
    private final Context material = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light);

    /**
     * Resolves the attribute, following references, and returns the raw data, which for a colour
     * is its ARGB int.
     */
    private int themeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Test
    public void theThemeColoursTintTheCheckedBox() {
        TintedCheckBox box = new TintedCheckBox(material, null);
        box.setUseMaterialThemeColors(true);

        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        // The enabled plus checked state selects the checked colour; 0 is returned only if no
        // state in the list matches.
        int checked = tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        assertEquals(themeColor(box.getContext(), R.attr.colorControlActivated), checked);

        box.setUseMaterialThemeColors(false);
        // Turning theme colours off clears the tint to null rather than setting another list.
        assertNull(CompoundButtonCompat.getButtonTintList(box));
    }

    @Test
    public void theRadioButtonBlendsItsUncheckedColour() {
        MaterialThemeTintView radio = new MaterialThemeTintView(material, null);
        radio.setUseMaterialThemeColors(true);

        ColorStateList tint = CompoundButtonCompat.getButtonTintList(radio);
        // A negated state_checked asks for the unchecked colour.
        int unchecked = tint.getColorForState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, 0);
        // 54 % of the on-surface colour over the surface
        int onSurface = themeColor(radio.getContext(), R.attr.colorOnSurface);
        int surface = themeColor(radio.getContext(), R.attr.colorSurface);
        // Takes 54 % of the on-surface alpha: for an opaque on-surface colour, 255 × 0.54 = 137.7,
        // rounded to 138. That colour is composited over the surface.
        int expected = ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(onSurface, Math.round(Color.alpha(onSurface) * 0.54f)), surface);
        assertEquals(expected, unchecked);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aThemeWithoutSurfaceColoursIsRefused() {
        // Theme.AppCompat.Light does not define the Material surface colour attributes, so the
        // test expects IllegalArgumentException.
        Context plain = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
        new TintedCheckBox(plain, null).setUseMaterialThemeColors(true);
    }
}
