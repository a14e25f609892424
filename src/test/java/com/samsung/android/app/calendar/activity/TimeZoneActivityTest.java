/*
 * Tests TimeZoneActivity's search and pick, and the settings row that opens it. open() builds the
 * picker and idles the looper. list() types a query into the search box and lays the results out,
 * so rows can be read and clicked. The tests cover one match with its highlight and its returned
 * zone, and word-start matching for city and country. They also cover a search intent delivered to
 * the open picker, and SettingsActivity storing a pick it receives.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The time-zone picker: a typed city lists its zone with the match highlighted, a pick returns the zone. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneActivityTest {
    /**
     * Built with an empty Intent, and the looper is idled so work posted at startup runs before a
     * query is typed.
     */
    private TimeZoneActivity open() {
        ActivityController<TimeZoneActivity> controller = Robolectric.buildActivity(TimeZoneActivity.class,
                new Intent()).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Setting the text runs the search. Measuring and laying out at 1080 by 1920 binds the rows,
     * so findViewHolderForAdapterPosition returns views instead of null.
     */
    private static RecyclerView list(Activity activity, String query) {
        ((EditText) activity.findViewById(R.id.timezone_search)).setText(query);
        RecyclerView list = activity.findViewById(R.id.timezone_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aTypedCityListsItsZoneHighlightedAndAPickReturnsIt() {
        TimeZoneActivity activity = open();
        // "seo" starts only Seoul, so exactly one row is left.
        RecyclerView list = list(activity, "seo");

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        CharSequence name = ((TextView) row.findViewById(R.id.timezone_name)).getText();
        assertEquals("Seoul / South Korea", name.toString());
        Spanned spanned = (Spanned) name;
        // The first foreground span marks the matched text. It covers characters 0 to 3, the three
        // typed letters at the start of "Seoul".
        ForegroundColorSpan span = spanned.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, spanned.getSpanStart(span));
        assertEquals(3, spanned.getSpanEnd(span));
        assertEquals("GMT+09:00", ((TextView) row.findViewById(R.id.timezone_offset)).getText().toString());

        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The pick comes back as the zone ID under "timezone", not as the displayed name.
        assertEquals("Asia/Seoul", Shadows.shadowOf(activity).getResultIntent().getStringExtra("timezone"));
    }

    @Test
    public void theHomeTimeZoneRowOpensThePickerAndSettingsStoresItsPick() {
        // The home time zone preference is switched on before the settings screen is built, and
        // commit writes it synchronously.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", 0)
                .edit().putBoolean("preferences_home_tz_enabled", true).commit();
        // The calendar permissions are granted before SettingsActivity is set up.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings fragment is found in the extended toolbar's content container.
        settings.SettingsFragment fragment = (settings.SettingsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        // Clicking the home time zone row starts TimeZoneActivity for result, and this reads back
        // that request.
        fragment.findPreference("preferences_home_tz").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult open =
                Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TimeZoneActivity.class.getName(), open.intent.getComponent().getClassName());

        // Handing back RESULT_OK with Asia/Tokyo must make settings store that ID under
        // "preferences_home_tz".
        Shadows.shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK,
                new Intent().putExtra("timezone", "Asia/Tokyo"));
        assertEquals("Asia/Tokyo", screen.getSharedPreferences("com.android.calendar_preferences", 0)
                .getString("preferences_home_tz", null));
    }

    @Test
    public void aCountryOrASecondWordMatchesAndNothingElseDoes() {
        TimeZoneActivity activity = open();
        // "york" starts the second word of "New York"; "states" the second word of its country
        assertEquals(1, list(activity, "york").getAdapter().getItemCount());
        // "states" starts the second word of a country, and six zones share it.
        assertEquals(6, list(activity, "states").getAdapter().getItemCount());
        // inside a word is no match
        assertEquals(0, list(activity, "ork").getAdapter().getItemCount());
        // An empty result shows the no-result view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timezone_no_result).getVisibility());
    }

    @Test
    public void aSearchIntentSearchesTheOpenPicker() {
        TimeZoneActivity activity = open();
        // An ACTION_SEARCH intent's "query" extra is copied into the search box of the picker
        // already open.
        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra("query", "Tokyo"));
        assertEquals("Tokyo", ((EditText) activity.findViewById(R.id.timezone_search)).getText().toString());
        // list() types the same query again and lays out, so the count is read from a bound list.
        assertEquals(1, list(activity, "Tokyo").getAdapter().getItemCount());
    }
}
