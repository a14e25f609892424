/*
 * Builds the Korean holiday data as three HolidayCalendar objects and appends them to the
 * inherited mCalendarList when init runs. The first calendar gathers fixed-date and lunar public
 * holidays, one-off election days and one-off substitute days. The second, a substitute-holiday
 * calendar, is created with no events and flagged deleted. The third holds gray anniversaries,
 * some on fixed dates and some driven by RFC 5545 style recurrence rules. The builders share one
 * field, the substitute-day title, which has to be loaded from resources before any substitute
 * event is built.
 */
package com.samsung.android.calendar.secfeature.holidays.repository;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.samsung.android.calendar.secfeature.R;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;

/**
 * Korean holiday source; each calendar and event is rebuilt from string resources on every init
 * call, so labels follow the device locale at that moment.
 */
public class KORHolidayRepository extends HolidayRepository {
    /**
     * Localized substitute-day title shared by createSubstituteHoliday; it is null until
     * createLegalHoliday or createLegalSubstituteHoliday loads it.
     */
    private String mSubstituteHoliday;

    /**
     * Only forwards the context to the base class; the calendars are filled by init, not here.
     */
    public KORHolidayRepository(Context context) {
        super(context);
    }

    /**
     * Appends to mCalendarList rather than replacing it, so a second call on the same instance
     * adds a second copy of all three calendars.
     */
    @Override
    public void init(Context context) {
        Resources res = context.getResources();
        // The order here fixes the order in mCalendarList: legal holidays, then the substitute
        // calendar, then anniversaries.
        mCalendarList.add(createLegalHoliday(res));
        mCalendarList.add(createLegalSubstituteHoliday(res));
        mCalendarList.add(createAnniversary(res));
    }

    /**
     * Creates the red public-holiday calendar: yearly fixed dates first, then lunar dates, then
     * election days and substitute days that carry isRepeat(false).
     */
    private HolidayCalendar createLegalHoliday(Resources res) {
        // Legal Holidays
        HolidayCalendar hCal = new HolidayCalendar("legalHoliday", res.getString(R.string.holiday_calendar_label), 2018091001L,
                Color.rgb(215, 95, 100), //RED
                1);

        // [Korea Legal Holiday]
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_1_newyear))
                .startDay("1902-01-01").build());
        // Like the other solar entries, only a title and first date are given; recurrence and
        // redOffset are left to the builder's defaults.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_3_31))
                .startDay("1950-03-01").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_5_children))
                .startDay("1946-05-05").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_6_memorial))
                .startDay("1971-06-06").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_8_independence))
                .startDay("1950-08-15").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_10_foundation))
                .startDay("1949-10-03").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_12_xmas))
                .startDay("1902-12-25").build());

        // Lunar holidays; "-1_0_+1" also marks the day before and after as red
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_1_newyear_lunar))
                .description(res.getString(R.string.holiday_1_newyear_lunar_string))
                .startDay("1902-02-08").isLunar(true).redOffset("-1_0_+1").build());
        // Unlike the Lunar New Year and Chuseok entries, this lunar holiday sets no redOffset, so
        // it does not get the surrounding days those two get.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_4_buddha_lunar))
                .description(res.getString(R.string.holiday_4_buddha_lunar_string))
                .startDay("1902-05-15").isLunar(true).build());
        // Uses the same "-1_0_+1" offset as the Lunar New Year entry, so both multi-day lunar
        // holidays are built the same way.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_8_harvest_lunar))
                .description(res.getString(R.string.holiday_8_harvest_lunar_string))
                .startDay("1902-09-16").isLunar(true).redOffset("-1_0_+1").build());
        // Starts in 2013, so years before that show no entry for this title, even though it
        // repeats like the other solar holidays.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_10_9_hanguel))
                .startDay("2013-10-09").build());
        /**
         * Reference
         * - Date of Presidential election
         * 2022 : 03-09
         *
         * - Date of Local election
         * 2018 : 06-13 / 2022 : 06-01
         *
         * - Date of General election
         * 2020 : 04-15
         */
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_presidential_election_19th))
                .startDay("2017-05-09").isRepeat(false).build());
        // Each election is its own one-off event; a new election date needs a new entry with its
        // own title resource and isRepeat(false).
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_presidential_election_20th))
                .startDay("2022-03-09").isRepeat(false).build());

        // Local elections follow the same one-off pattern as presidential ones, and each is listed
        // under its own string resource.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_local_election_7th))
                .startDay("2018-06-13").isRepeat(false).build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_local_election_8th))
                .startDay("2022-06-01").isRepeat(false).build());

        // Assembly elections are added the same way; the 22nd is dated 2024-04-10 and is not among
        // the dates in the reference note above.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_assembly_election_21th))
                .startDay("2020-04-15").isRepeat(false).build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.holiday_assembly_election_22th))
                .startDay("2024-04-10").isRepeat(false).build());


        // Must run before the createSubstituteHoliday calls below, because that helper reads this
        // field for the title; moving it later would give those events a null title.
        mSubstituteHoliday = res.getString(R.string.holiday_substitute_day);
        // Lunar New Year Holidays (Subtitute holiday)
        hCal.addHoliday(createSubstituteHoliday("2016-02-10"));
        hCal.addHoliday(createSubstituteHoliday("2017-01-30"));
        hCal.addHoliday(createSubstituteHoliday("2020-01-27"));
        hCal.addHoliday(createSubstituteHoliday("2023-01-24"));
        hCal.addHoliday(createSubstituteHoliday("2024-02-12"));
        hCal.addHoliday(createSubstituteHoliday("2027-02-09"));
        hCal.addHoliday(createSubstituteHoliday("2030-02-05"));
        hCal.addHoliday(createSubstituteHoliday("2033-02-02"));
        hCal.addHoliday(createSubstituteHoliday("2034-02-21"));
        hCal.addHoliday(createSubstituteHoliday("2036-01-30"));

        // Children's Day (Subtitute holiday)
        hCal.addHoliday(createSubstituteHoliday("2018-05-07"));
        hCal.addHoliday(createSubstituteHoliday("2019-05-06"));
        hCal.addHoliday(createSubstituteHoliday("2024-05-06"));
        hCal.addHoliday(createSubstituteHoliday("2029-05-07"));
        hCal.addHoliday(createSubstituteHoliday("2030-05-06"));
        hCal.addHoliday(createSubstituteHoliday("2035-05-07"));

        // Chuseok Festival (Subtitute holiday)
        hCal.addHoliday(createSubstituteHoliday("2014-09-10"));
        hCal.addHoliday(createSubstituteHoliday("2015-09-29"));
        hCal.addHoliday(createSubstituteHoliday("2017-10-06"));
        hCal.addHoliday(createSubstituteHoliday("2018-09-26"));
        hCal.addHoliday(createSubstituteHoliday("2022-09-12"));
        hCal.addHoliday(createSubstituteHoliday("2025-10-08"));
        hCal.addHoliday(createSubstituteHoliday("2028-10-05"));
        hCal.addHoliday(createSubstituteHoliday("2029-09-24"));
        hCal.addHoliday(createSubstituteHoliday("2032-09-21"));
        hCal.addHoliday(createSubstituteHoliday("2035-09-18"));
        hCal.addHoliday(createSubstituteHoliday("2036-10-06"));

        // The returned calendar holds the yearly, lunar, election and substitute entries together
        // in one red calendar.
        return hCal;
    }

    /**
     * Builds a one-off event titled with mSubstituteHoliday; callers must load that field first,
     * as createLegalHoliday does before its first call.
     */
    private HolidayEvent createSubstituteHoliday(String startDay) {
        return new HolidayEvent.Builder()
                .title(mSubstituteHoliday).startDay(startDay).isRepeat(false).build();
    }

    private HolidayCalendar createLegalSubstituteHoliday(Resources res) {
        // Reloads the shared title, so this calendar gets its label even if it is built without
        // createLegalHoliday running first.
        mSubstituteHoliday = res.getString(R.string.holiday_substitute_day);
        // Legal substitute holidays, kept only as a deleted calendar
        HolidayCalendar hCal = new HolidayCalendar("legalSubstHoliday", mSubstituteHoliday, 2018091001L,
                Color.rgb(215, 95, 100), //RED
                1);
        // No events are added before returning, so the calendar carries only its metadata and the
        // deleted flag.
        hCal.setIsDeleted(true);
        return hCal;
    }

    /**
     * Creates the gray anniversary calendar; it uses a different numeric identifier and a 0 in the
     * last slot, where the red calendars pass 1.
     */
    private HolidayCalendar createAnniversary(Resources res) {
        // Anniversary Holidays
        HolidayCalendar hCal = new HolidayCalendar("anniversary", res.getString(R.string.korean_anniversary), 2019011001L,
                Color.rgb(161, 161, 161), // GRAY
                0);

        // [Korea Anniversary Day]
        // Permanent
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_constitution_day))
                .startDay("1948-07-17").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_taxpayers_day))
                .startDay("2000-03-03").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_2_28_day))
                .startDay("2018-02-28").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_3_8_day))
                .startDay("2018-03-08").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_3_15_day))
                .startDay("2010-03-15").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_4_3_day))
                .startDay("2014-04-03").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_arbor_day))
                .startDay("1982-04-05").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_health_day))
                .startDay("1953-04-07").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_provisional_government_day))
                .startDay("1989-04-11").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_4_19_revolution_day))
                .startDay("1973-04-19").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_disability_day))
                .startDay("1994-04-20").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_science_day))
                .startDay("1969-04-21").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_information_and_communication_day))
                .startDay("1973-04-22").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_law_day))
                .startDay("2003-04-25").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_yi_sun_sin_birth_day))
                .startDay("1973-04-28").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_labor_day))
                .startDay("1994-05-01").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_parents_day))
                .startDay("1973-05-08").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_teacher_day))
                .startDay("1982-05-15").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_5_18_democratization_day))
                .startDay("1997-05-18").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_couple_day))
                .startDay("2007-05-21").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_sea_day))
                .startDay("1996-05-31").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_loyal_troops_day))
                .startDay("2010-06-01").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_environment_day))
                .startDay("1996-06-05").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_6_10_democratization_day))
                .startDay("2007-06-10").redOffset("").build());

        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_6_25_korean_war_day))
                .startDay("1973-06-25").redOffset("").build());

        // The RRULE's UNTIL=20171231 ends the yearly repeats of the 1973-09-18 date after 2017;
        // the next entry, with the same title, takes over from 2018-06-28.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_railway_day))
                .startDay("1973-09-18").rRule("FREQ=YEARLY;UNTIL=20171231").redOffset("").build());
        // Without the UNTIL above, both railway entries would show in 2018 and later, once in
        // September and once in June.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_railway_day))
                .startDay("2018-06-28").redOffset("").build());

        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_armed_forces_day))
                .startDay("1956-10-01").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_senior_citizen_day))
                .startDay("1997-10-02").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_world_korean_people_day))
                .startDay("2007-10-05").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_veterans_day))
                .startDay("2002-10-08").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_sports_day))
                .startDay("1973-10-15").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_the_police_day))
                .startDay("1973-10-21").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_united_nations_day))
                .startDay("1976-10-24").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_correction_day))
                .startDay("2002-10-28").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_local_autonomy_day))
                .startDay("2012-10-29").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_student_independence_day))
                .startDay("1984-11-03").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_farmers_day))
                .startDay("1996-11-11").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_patriotic_martyrs_for_the_country_day))
                .startDay("1997-11-17").redOffset("").build());

        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_consumer_day))
                .startDay("1996-12-03").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_trade_day))
                .startDay("2012-12-05").redOffset("").build());
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_nuclear_safety_and_promotion_day))
                .startDay("2010-12-27").redOffset("").build());


        // Rules
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_commercial_and_industries_day))
                .startDay("1984-03-21").rRule("FREQ=YEARLY;INTERVAL=1;WKST=MO;BYDAY=3WE").redOffset("").build());
        // Same pattern as above with BYDAY=4FR; the number before the weekday picks which
        // occurrence, and only the first rule uses WKST=MO.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_west_sea_protection_day))
                .startDay("2016-03-25").rRule("FREQ=YEARLY;INTERVAL=1;WKST=SU;BYDAY=4FR").redOffset("").build());
        // BYDAY=1FR selects the first Friday; 2006-04-06 is given as the first date.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_reservist_day))
                .startDay("2006-04-06").rRule("FREQ=YEARLY;INTERVAL=1;WKST=SU;BYDAY=1FR").redOffset("").build());
        // BYDAY=3MO selects the third Monday; 1984-05-21 falls on one, since that May's Mondays
        // are the 7th, 14th and 21st.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_coming_of_age_day))
                .startDay("1984-05-21").rRule("FREQ=YEARLY;INTERVAL=1;WKST=SU;BYDAY=3MO").redOffset("").build());
        // BYDAY=2WE selects the second Wednesday; 2012-07-11 matches, as July 2012's Wednesdays
        // are the 4th and 11th.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_information_security_day))
                .startDay("2012-07-11").rRule("FREQ=YEARLY;INTERVAL=1;WKST=SU;BYDAY=2WE").redOffset("").build());
        // BYDAY=3SA selects the third Saturday; 2006-10-21 matches, as October 2006's Saturdays
        // are the 7th, 14th and 21st.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_culture_day))
                .startDay("2006-10-21").rRule("FREQ=YEARLY;INTERVAL=1;WKST=SU;BYDAY=3SA").redOffset("").build());
        // A negative BYDAY count counts back from the end of the period, so -1TU means the last
        // Tuesday.
        hCal.addHoliday(new HolidayEvent.Builder()
                .title(res.getString(R.string.anniversary_finance_day))
                .startDay("1984-10-26").rRule("FREQ=YEARLY;INTERVAL=1;WKST=SU;BYDAY=-1TU").redOffset("").build());
        // Returns the anniversary calendar with both its fixed-date and rule-based entries; init
        // appends it last.
        return hCal;
    }
}
