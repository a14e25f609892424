/*
 * Binds single settings row preferences to their inflated layouts through a test view holder and
 * checks what each row shows. The about row's badge follows a boolean stored under the row's own
 * key, and the customization status follows its summary text. The spacer row takes the navigation
 * bar height, and the home timezone summary gets a coloured span.
 */
package com.samsung.android.app.calendar.view.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsRowPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("com.android.calendar_preferences", 0);

    /**
     * Inflates the layout without a parent, binds the preference to it with PreferenceViewHolder's
     * test factory, and returns the row so its children can be checked.
     */
    private View bind(androidx.preference.Preference preference, int layout) {
        View row = LayoutInflater.from(context).inflate(layout, null);
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        return row;
    }

    @Test
    public void aboutRowShowsBadgeWhileUpdateFlagIsSet() {
        BadgePreference about = new BadgePreference(context, null);
        // The key is set first because the badge follows the boolean stored under the preference's
        // own key.
        about.setKey("preferences_about_calendar");
        prefs.edit().putBoolean("preferences_about_calendar", true).commit();
        assertEquals(View.VISIBLE, bind(about, R.layout.preference_badge).findViewById(R.id.badge).getVisibility());
        prefs.edit().putBoolean("preferences_about_calendar", false).commit();
        // Binding again after the flag turns false hides the badge, so the flag is read on each
        // bind.
        assertEquals(View.GONE, bind(about, R.layout.preference_badge).findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void customizationStatusHiddenWithoutSummary() {
        CustomizationServicePreference service = new CustomizationServicePreference(context, null);
        // With summaryText unset the status view is gone; after it is set, a new bind shows it.
        assertEquals(View.GONE, bind(service, R.layout.preference_customization_service)
                .findViewById(R.id.summary_status).getVisibility());
        service.summaryText = "On";
        assertEquals(View.VISIBLE, bind(service, R.layout.preference_customization_service)
                .findViewById(R.id.summary_status).getVisibility());
    }

    @Test
    public void spacerRowTakesTheNavigationBarHeight() {
        DummyPreference spacer = new DummyPreference(context);
        // Inflated against a FrameLayout parent without attaching, so the row gets layout params
        // whose height the bind can set; a null parent would leave it with none.
        View row = LayoutInflater.from(context).inflate(spacer.getLayoutResource(), new android.widget.FrameLayout(context), false);
        spacer.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.common_navigation_bar_height), row.getLayoutParams().height);
    }

    @Test
    public void homeTimezoneSummaryIsColoured() {
        HomeTimezonePreference homeTz = new HomeTimezonePreference(context, null);
        homeTz.setSummary("Seoul");
        Spanned summary = (Spanned) homeTz.getSummary();
        ForegroundColorSpan[] spans = summary.getSpans(0, summary.length(), ForegroundColorSpan.class);
        // setSummary wraps the text in a span of the primary dark colour, while the plain text
        // stays "Seoul".
        assertEquals(context.getColor(R.color.primary_dark), spans[0].getForegroundColor());
        assertEquals("Seoul", summary.toString());
    }
}
