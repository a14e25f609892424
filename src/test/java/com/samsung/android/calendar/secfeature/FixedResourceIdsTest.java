/*
 * Checks that the resource ids in this package's R class equal the app's generated ids, and that
 * those ids still resolve to real strings, arrays, layouts and drawables. Some ids are checked as
 * literal numbers because code refers to them by number.
 */
package com.samsung.android.calendar.secfeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The numeric resource ids written in the first-commit code are the ids the build gives (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
public class FixedResourceIdsTest {

    /**
     * Every public field of this package's R.string must have a same-named field in the app's
     * R.string with the same value. A missing field throws NoSuchFieldException.
     */
    @Test
    public void secfeatureRIdsAreTheAppIdsAndResolve() throws Exception {
        for (Field f : R.string.class.getFields()) {
            assertEquals(f.getName(), f.getInt(null),
                    com.samsung.android.calendar.R.string.class.getField(f.getName()).getInt(null));
        }
        assertEquals(R.array.solar_terms_24_title_array, com.samsung.android.calendar.R.array.solar_terms_24_title_array);

        // Beyond matching numbers, the ids must also load the expected default English text.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("White Dew", context.getString(R.string.chn_24solarterms_white_dew));
        assertEquals("Calendar", context.getString(R.string.app_name));
        String[] terms = context.getResources().getStringArray(R.array.solar_terms_24_title_array);
        // The array has exactly 24 entries, so its last index is 23.
        assertEquals(24, terms.length);
        assertEquals("Winter Solstice", terms[23]);
    }

    @Test
    public void reminderOptionSettingsLayoutAndContainerKeepTheirNumbers() {
        // These literal numbers must stay equal to the generated ids, because the inflate and
        // lookup below use the numbers directly.
        assertEquals(2131558411, com.samsung.android.calendar.R.layout.activity_base_extended_toolbar);
        assertEquals(2131362922, com.samsung.android.calendar.R.id.fragment_extended_toolbar_content);

        // The layout is inflated under the app theme so that themed attributes in it can resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.samsung.android.calendar.R.style.Theme_Calendar);
        View root = LayoutInflater.from(context).inflate(2131558411, null);
        assertNotNull(root.findViewById(2131362922));
    }

    @Test
    public void alertBackgroundDrawablesKeepTheirNumbersAndLoad() {
        Context context = RuntimeEnvironment.getApplication();
        // The ten consecutive ids, both ends included, must each load a drawable. The third of
        // them is alert_bg_preview_1_port.
        for (int id = 2131235707; id <= 2131235716; id++) {
            assertNotNull(context.getDrawable(id));
        }
        assertEquals(2131235709, com.samsung.android.calendar.R.drawable.alert_bg_preview_1_port);
    }
}
