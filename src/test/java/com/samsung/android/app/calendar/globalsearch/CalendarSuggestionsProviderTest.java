/*
 * Seeds a local calendar with three events through the calendar provider rule, then queries the
 * suggestions provider directly. The URI shapes are a plain suggestion path with a limit,
 * bracketed terms, time-range parameters, and a handwriting word filter; a call method is also
 * checked. Each test builds the provider through provider(), which inserts the seed data first.
 */
package com.samsung.android.app.calendar.globalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarSuggestionsProviderTest {
    static final String BASE = "content://com.sec.android.calendar.CalendarSuggestionsProvider/";

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * The events use calendar id 1, taking the calendar inserted just before as the first row in
     * the provider.
     */
    private CalendarSuggestionsProvider provider() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(Calendars.ACCOUNT_NAME, "me");
        cal.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        resolver.insert(Calendars.CONTENT_URI, cal);
        String[] titles = {"Team lunch", "Lunch with Ann", "Dentist"};
        for (int i = 0; i < titles.length; i++) {
            ContentValues values = new ContentValues();
            values.put(Events.CALENDAR_ID, 1);
            values.put(Events.TITLE, titles[i]);
            // Only the second event gets a description, so a term found only in descriptions picks
            // out that event alone.
            values.put(Events.DESCRIPTION, i == 1 ? "at the harbour" : "");
            // Event i starts i days after the base time and lasts one hour, since the end adds the
            // same i days to a value 3_600_000 ms above the base.
            values.put(Events.DTSTART, 1_800_000_000_000L + i * 86_400_000L);
            values.put(Events.DTEND, 1_800_003_600_000L + i * 86_400_000L);
            values.put(Events.EVENT_TIMEZONE, "UTC");
            resolver.insert(Events.CONTENT_URI, values);
        }
        return Robolectric.setupContentProvider(CalendarSuggestionsProvider.class,
                "com.sec.android.calendar.CalendarSuggestionsProvider");
    }

    @Test
    public void suggestionQueryListsMatchingEvents() {
        try (Cursor cursor = provider().query(Uri.parse(BASE + "search_suggest_query/lunch?limit=5"), null, null, null, null)) {
            // "lunch" matches two titles regardless of case, and the limit of 5 cuts nothing.
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Team lunch", cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1")));
            // Each suggestion carries the event's calendar provider URI as its intent data.
            assertEquals("content://com.android.calendar/events/1",
                    cursor.getString(cursor.getColumnIndexOrThrow("suggest_intent_data")));
        }
    }

    @Test
    public void textFromAQuestionMarkIsCutAndLimitCuts() {
        CalendarSuggestionsProvider provider = provider();
        // %3F decodes to a question mark. The text from it on is dropped, leaving "dentist", which
        // matches one event.
        try (Cursor cursor = provider.query(Uri.parse(BASE + "search_suggest_query/dentist%3Fx"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        try (Cursor cursor = provider.query(Uri.parse(BASE + "search_suggest_query/lunch?limit=1"), null, null, null, null)) {
            // With limit=1 the two lunch matches are cut to one.
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void bracketTermsJoinedByAndMustAllMatch() {
        // [&] joins the two bracketed terms. "lunch" matches two titles and "harbour" only the
        // second event's description, so one row remains; column 1 holds its title.
        try (Cursor cursor = provider().query(Uri.parse(BASE + "search_suggest_regex_query/"
                + Uri.encode("[lunch][&][harbour]")), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Lunch with Ann", cursor.getString(1));
        }
    }

    @Test
    public void timeRangeAloneFindsEventsInIt() {
        // stime is the base plus 86_400_000 and etime is one hour later: the exact slot of the
        // second seeded event.
        String uri = BASE + "search_suggest_regex_query?stime=1800086400000&etime=1800090000000";
        try (Cursor cursor = provider().query(Uri.parse(uri), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void timeRangeFindsARepeatingEventThatRecursInIt() {
        CalendarSuggestionsProvider provider = provider();
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, "Weekly sync");
        values.put(Events.DTSTART, 1_800_000_000_000L);
        values.put(Events.DURATION, "PT1H");
        values.put(Events.RRULE, "FREQ=WEEKLY");
        values.put(Events.EVENT_TIMEZONE, "UTC");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, values);
        // two weeks later: only the repeating event has an occurrence then
        String uri = BASE + "search_suggest_regex_query?stime=1801209600000&etime=1801213200000";
        try (Cursor cursor = provider.query(Uri.parse(uri), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Weekly sync", cursor.getString(1));
        }
    }

    @Test
    public void handwritingWordsAreStoredAndFound() {
        CalendarSuggestionsProvider provider = provider();
        ContentValues word = new ContentValues();
        word.put("word", "lunchbox");
        word.put("region", "r1");
        // Insert returns a URI holding only the new row's number, not a path under the provider's
        // authority.
        assertEquals("1", provider.insert(Uri.parse(BASE + "word"), word).toString());
        // With the handwriting filter the term is matched against stored words, so the two lunch
        // events are not counted.
        String uri = BASE + "search_suggest_regex_query/" + Uri.encode("[lunch]") + "?searchfilter=handwriting";
        try (Cursor cursor = provider.query(Uri.parse(uri), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("lunchbox", cursor.getString(1));
        }
    }

    @Test
    public void callGivesInAppSearchIntent() {
        Bundle bundle = provider().call("getInAppSearchIntent", null, null);
        Intent intent = bundle.getParcelable("inAppSearchIntent");
        assertEquals("com.samsung.android.calendar.SEARCH_IN_APP", intent.getAction());
        // The intent comes back in the bundle under the same key that it also carries as a boolean
        // extra.
        assertTrue(intent.getBooleanExtra("inAppSearchIntent", false));
    }

    @Test(expected = IllegalArgumentException.class)
    public void wordTableCannotBeQueried() {
        // The word table accepts inserts, but a query on it throws IllegalArgumentException.
        provider().query(Uri.parse(BASE + "word"), null, null, null, null);
    }
}
