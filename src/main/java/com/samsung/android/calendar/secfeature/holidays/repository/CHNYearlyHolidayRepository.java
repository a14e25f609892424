/*
 * Builds one China holiday calendar from fixed per-year entries for 2013 through 2019. Each entry
 * is either a named public-holiday range or a make-up working-day range. The base-class
 * constructor calls init, which reads every label from the app's string resources and appends the
 * filled calendar to the inherited mCalendarList. Nothing is computed: every start and end day is
 * a literal date string. The year passed to yearForHoliday is set separately from that text, so an
 * entry can carry a year that differs from its start day's year.
 */
package com.samsung.android.calendar.secfeature.holidays.repository;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.samsung.android.calendar.secfeature.R;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;

/**
 * Keeps no fields of its own. That matters because init runs from the superclass constructor
 * before any subclass field initializer would run; only the inherited mCalendarList, which the
 * superclass sets up first, is touched.
 */
public class CHNYearlyHolidayRepository extends HolidayRepository {
    /**
     * Passing context up is the whole job: the superclass constructor calls init(context), so the
     * calendar is fully built by the time this constructor returns.
     */
    public CHNYearlyHolidayRepository(Context context) {
        super(context);
    }

    /**
     * Appends one calendar per call. ArrayList.add does not check for duplicates, so a second call
     * on the same instance would leave two copies of the yearly calendar in mCalendarList.
     */
    @Override
    public void init(Context context) {
        // Labels follow this context's resource configuration at construction time. Titles are
        // resolved to plain strings here, so a later locale change does not alter calendars that
        // are already built.
        Resources localRes = context.getResources();
        mCalendarList.add(createYearlyHoliday(localRes));
    }

    /**
     * Fills a new HolidayCalendar with literal entries grouped by year, resolving every title
     * through getString, which throws Resources.NotFoundException if an id has no matching
     * resource. Each entry gets its own Builder and is passed to addHoliday in the order written.
     */
    private HolidayCalendar createYearlyHoliday(Resources localRes) {
        // The calendar takes an id string, a localized display label, a long value and a trailing
        // int, which are passed through unchanged, plus a color. Color.rgb(215, 95, 100) packs the
        // three channels with full alpha into 0xFFD75F64.
        HolidayCalendar holidayCalendar = new HolidayCalendar("chinaYearlyHoliday", localRes.getString(R.string.chn_festival_calendar_label), 2018122601L, Color.rgb(215, 95, 100), 1);

        // Entries for 2013. Each range is a start and an end day string in yyyy-MM-dd form, and a
        // one-day entry repeats the same date for both, as in several chn_working_day entries
        // below.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-01-01").endDay("2013-01-03").title(localRes.getString(R.string.chn_holiday_new_years_day)).build());
        // Make-up working days share one generic title resource instead of a holiday name, so only
        // the chosen string tells them apart from holidays. This two-day range, 01-05 to 01-06,
        // follows the New Year's range that ends 01-03.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-01-05").endDay("2013-01-06").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-02-09").endDay("2013-02-15").title(localRes.getString(R.string.chn_holiday_chinese_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-02-16").endDay("2013-02-17").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-04-04").endDay("2013-04-06").title(localRes.getString(R.string.chn_holiday_tomb_sweeping_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-04-07").endDay("2013-04-07").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-04-27").endDay("2013-04-28").title(localRes.getString(R.string.chn_working_day)).build());
        // Labor Day for 2013 runs 04-29 to 05-01 and crosses a month boundary. The range is given
        // only by its two endpoint strings; no day count is stored.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-04-29").endDay("2013-05-01").title(localRes.getString(R.string.chn_holiday_labor_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-06-08").endDay("2013-06-09").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-06-10").endDay("2013-06-12").title(localRes.getString(R.string.chn_holiday_dragon_boat_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-09-19").endDay("2013-09-21").title(localRes.getString(R.string.chn_holiday_mid_autumn_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-09-22").endDay("2013-09-22").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-09-29").endDay("2013-09-29").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-10-01").endDay("2013-10-07").title(localRes.getString(R.string.chn_holiday_national_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2013).startDay("2013-10-12").endDay("2013-10-12").title(localRes.getString(R.string.chn_working_day)).build());

        // Entries for 2014. New Year's Day here is a single day, with start equal to end.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-01-01").endDay("2014-01-01").title(localRes.getString(R.string.chn_holiday_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-01-26").endDay("2014-01-26").title(localRes.getString(R.string.chn_working_day)).build());
        // Chinese New Year spans 01-31 to 02-06, another range that crosses a month end.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-01-31").endDay("2014-02-06").title(localRes.getString(R.string.chn_holiday_chinese_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-02-08").endDay("2014-02-08").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-04-05").endDay("2014-04-07").title(localRes.getString(R.string.chn_holiday_tomb_sweeping_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-05-01").endDay("2014-05-03").title(localRes.getString(R.string.chn_holiday_labor_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-05-04").endDay("2014-05-04").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-05-31").endDay("2014-06-02").title(localRes.getString(R.string.chn_holiday_dragon_boat_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-09-06").endDay("2014-09-08").title(localRes.getString(R.string.chn_holiday_mid_autumn_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-09-28").endDay("2014-09-28").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-10-01").endDay("2014-10-07").title(localRes.getString(R.string.chn_holiday_national_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2014).startDay("2014-10-11").endDay("2014-10-11").title(localRes.getString(R.string.chn_working_day)).build());


        // Entries for 2015. Two working-day entries, 01-04 and 02-15, come before the Chinese New
        // Year range, and another, 02-28, follows it.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-01-01").endDay("2015-01-03").title(localRes.getString(R.string.chn_holiday_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-01-04").endDay("2015-01-04").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-02-15").endDay("2015-02-15").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-02-18").endDay("2015-02-24").title(localRes.getString(R.string.chn_holiday_chinese_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-02-28").endDay("2015-02-28").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-04-04").endDay("2015-04-06").title(localRes.getString(R.string.chn_holiday_tomb_sweeping_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-05-01").endDay("2015-05-03").title(localRes.getString(R.string.chn_holiday_labor_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-06-20").endDay("2015-06-22").title(localRes.getString(R.string.chn_holiday_dragon_boat_festival)).build());
        // 2015 carries an extra one-off holiday with its own title resource,
        // chn_holiday_70th_anniversary, which no other year uses. Its three days are followed by a
        // one-day working-day entry.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-09-03").endDay("2015-09-05").title(localRes.getString(R.string.chn_holiday_70th_anniversary)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-09-06").endDay("2015-09-06").title(localRes.getString(R.string.chn_working_day)).build());
        // 2015's Mid-Autumn range covers two days, shorter than the three-day Mid-Autumn ranges
        // listed for 2013, 2014, 2016, 2018 and 2019.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-09-26").endDay("2015-09-27").title(localRes.getString(R.string.chn_holiday_mid_autumn_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-10-01").endDay("2015-10-07").title(localRes.getString(R.string.chn_holiday_national_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2015).startDay("2015-10-10").endDay("2015-10-10").title(localRes.getString(R.string.chn_working_day)).build());

        // Entries for 2016. The last working-day range, 10-08 to 10-09, follows National Day
        // directly.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-01-01").endDay("2016-01-03").title(localRes.getString(R.string.chn_holiday_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-02-06").endDay("2016-02-06").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-02-07").endDay("2016-02-13").title(localRes.getString(R.string.chn_holiday_chinese_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-02-14").endDay("2016-02-14").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-04-02").endDay("2016-04-04").title(localRes.getString(R.string.chn_holiday_tomb_sweeping_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-04-30").endDay("2016-05-02").title(localRes.getString(R.string.chn_holiday_labor_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-06-09").endDay("2016-06-11").title(localRes.getString(R.string.chn_holiday_dragon_boat_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-06-12").endDay("2016-06-12").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-09-15").endDay("2016-09-17").title(localRes.getString(R.string.chn_holiday_mid_autumn_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-09-18").endDay("2016-09-18").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-10-01").endDay("2016-10-07").title(localRes.getString(R.string.chn_holiday_national_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2016).startDay("2016-10-08").endDay("2016-10-09").title(localRes.getString(R.string.chn_working_day)).build());

        // From 2017 on, the New Year's range can start in the previous calendar year. Here it runs
        // 2016-12-31 to 2017-01-02 yet is tagged yearForHoliday(2017). Grouping by the tag would
        // place it in 2017, while grouping by the start day's year would place it in 2016.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2016-12-31").endDay("2017-01-02").title(localRes.getString(R.string.chn_holiday_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-01-22").endDay("2017-01-22").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-01-27").endDay("2017-02-02").title(localRes.getString(R.string.chn_holiday_chinese_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-02-04").endDay("2017-02-04").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-04-01").endDay("2017-04-01").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-04-02").endDay("2017-04-04").title(localRes.getString(R.string.chn_holiday_tomb_sweeping_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-04-29").endDay("2017-05-01").title(localRes.getString(R.string.chn_holiday_labor_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-05-27").endDay("2017-05-27").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-05-28").endDay("2017-05-30").title(localRes.getString(R.string.chn_holiday_dragon_boat_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-09-30").endDay("2017-09-30").title(localRes.getString(R.string.chn_working_day)).build());
        // 2017's National Day range runs eight days, 10-01 to 10-08, the only eight-day range in
        // this list. 2017 also has no separate Mid-Autumn entry.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2017).startDay("2017-10-01").endDay("2017-10-08").title(localRes.getString(R.string.chn_holiday_national_day)).build());

        // 2018 repeats the cross-year pattern: New Year's starts 2017-12-30 but is tagged 2018.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2017-12-30").endDay("2018-01-01").title(localRes.getString(R.string.chn_holiday_new_years_day)).build());
        // From here the list is not in date order. The 02-11 working day is added after the 02-15
        // range, and the same swap follows for 04-28 and 09-29. addHoliday is simply called in
        // sequence, so nothing in this method depends on sorting.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-02-15").endDay("2018-02-21").title(localRes.getString(R.string.chn_holiday_chinese_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-02-11").endDay("2018-02-11").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-02-24").endDay("2018-02-24").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-04-05").endDay("2018-04-07").title(localRes.getString(R.string.chn_holiday_tomb_sweeping_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-04-08").endDay("2018-04-08").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-04-29").endDay("2018-05-01").title(localRes.getString(R.string.chn_holiday_labor_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-04-28").endDay("2018-04-28").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-06-16").endDay("2018-06-18").title(localRes.getString(R.string.chn_holiday_dragon_boat_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-09-22").endDay("2018-09-24").title(localRes.getString(R.string.chn_holiday_mid_autumn_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-10-01").endDay("2018-10-07").title(localRes.getString(R.string.chn_holiday_national_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2018).startDay("2018-09-29").endDay("2018-09-30").title(localRes.getString(R.string.chn_working_day)).build());


        // Entries for 2019, the last year covered; the calendar holds nothing for later years. All
        // 2019 holiday ranges are listed first and its working days after them.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2018-12-30").endDay("2019-01-01").title(localRes.getString(R.string.chn_holiday_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-02-04").endDay("2019-02-10").title(localRes.getString(R.string.chn_holiday_chinese_new_years_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-04-05").endDay("2019-04-07").title(localRes.getString(R.string.chn_holiday_tomb_sweeping_day)).build());
        // 2019's Labor Day is a single day with no working-day entry beside it.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-05-01").endDay("2019-05-01").title(localRes.getString(R.string.chn_holiday_labor_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-06-07").endDay("2019-06-09").title(localRes.getString(R.string.chn_holiday_dragon_boat_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-09-13").endDay("2019-09-15").title(localRes.getString(R.string.chn_holiday_mid_autumn_festival)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-10-01").endDay("2019-10-07").title(localRes.getString(R.string.chn_holiday_national_day)).build());
        // This working day, 2018-12-29, falls in the previous calendar year yet is tagged 2019. It
        // sits next to the New Year's range that starts 2018-12-30.
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2018-12-29").endDay("2018-12-29").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-02-02").endDay("2019-02-03").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-09-29").endDay("2019-09-29").title(localRes.getString(R.string.chn_working_day)).build());
        holidayCalendar.addHoliday(new HolidayEvent.Builder().yearForHoliday(2019).startDay("2019-10-12").endDay("2019-10-12").title(localRes.getString(R.string.chn_working_day)).build());
        // Handed back to init, which appends it to mCalendarList.
        return holidayCalendar;
    }
}
