package com.android.calendar.event;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.ResourceCursorAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.android.calendar.CalendarInputFilters;
import com.android.calendar.CalendarUtils;
import com.android.calendar.common.helper.AsyncQueryHandler2;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.common.view.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import java.util.ArrayList;
import app.log.LogUtil;
import app.compat.EditorState;
import app.compat.EventModel;
import calendar.picker.DateTimeModel;
import calendar.picker.DateTimePickerDialog;
import recurrence.RecurrenceRule;
import app.calendar.time.CalendarTime;
import app.calendar.util.ColorUtils;
import app.calendar.util.HighlightUtils;
import app.calendar.util.PlaceholderUtils;

public class EditEventView {
    public final ArrayList attendeeEmails2;
    public AlertDialog alertDialog = null;
    public int accountType2;
    public EditorState accessAdapter;
    public LinkAutoCompleteTextView locationField;
    public EditCardView cardColor;
    public EditCardView cardAttendees;
    public EditCardView cardReminders;
    public ImageView calendarsColorIcon;
    public ImageButton addAttendeeButton;
    public ImageView attendeeImage;
    public Switch allDaySwitch;
    public boolean isCalendarChanged;
    public boolean allDayMode;
    public LinearLayout attendeeListLayout;
    public boolean hasAttendees;
    public BorderlessRoundedCornerScrollView scrollView;
    public RoundedCornerLinearLayout cardLayout;
    public LinearLayout contentLayout;
    public ImageView colorIcon;
    public TextView mAddRemindersLabel;
    public AttendeesView attendeesView;
    public boolean isSkipped;
    public boolean contactsAvailable;
    public AsyncQueryHandler queryHandler;
    public Button addButton;
    public Button addButton2;
    public boolean hasAttendees2;
    public String quickContactAction;

    public String accessibilityTitle;
    public View rootView;
    public View timezoneRow;
    public View attendeeRowBottom;
    public LinearLayout attendeeLayout;

    public Spinner spinner;
    public EventModel eventModel;
    public BooleanCallback toggleCallback;

    /**
     * Static, so it is shared by every EditEventView instance. The query handler and picker
     * listeners read and modify it directly.
     */
    public static CalendarTime sStartTime;
    /**
     * Shared, static rule object. It is re-parsed from the event's rrule whenever a start-date
     * change triggers the weekday update.
     */
    public static final RecurrenceRule sRecurrenceInfo = new RecurrenceRule();

    public boolean isEditing;
    public MultiAutoCompleteTextView attendeeInput;

    public void setDirty(boolean flag) {
        isCalendarChanged = flag;
    }

    public boolean hasPendingUpdate;

    public Dialog progressDialog = null;

    public AlertDialog mConfirmDialog = null;

    public LayoutTransition appearTransition = null;
    public LayoutTransition appearTransition2 = null;
    public LayoutTransition layoutTransition = null;
    public LayoutTransition changingTransition = null;

    public String accountType;
    public boolean isLunarSupported;
    public long accountId;
    public boolean fixedTimezone;

    public ValueAnimator.AnimatorUpdateListener animatorListener;


    public SolarLunarConverter lunarConverter;


    public static class ContactMethod {
        public ContactMethod(String name, int color) {
            this.name = name;
            this.color = color;
        }
        public String name;
        public int color;
    }

    public static class NameColorTriple {
        public NameColorTriple(String name, int color, int ageNum) {
            this.name = name;
            this.color = color;
            this.flags = ageNum;
        }
        public String name;
        public int color;
        public int flags;
    }

    public static class EventSnapshot {
        public CalendarTime[] times;
        public int[] durations;
        public int[] countFlags;
        public int[] reminderMinutes;

        public EventSnapshot() {

        }

    }
    public class AttendeesQueryHandler extends AsyncQueryHandler {
        public AttendeesQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The activity may be gone by the time the query returns, so the cursor is closed here
            // and nothing is filled in or launched.
            if (EditEventView.getActivity(EditEventView.this) == null
                    || EditEventView.getActivity(EditEventView.this).isFinishing()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            ArrayList merged = new ArrayList();

            try {
                if (cursor != null) {
                    int emailIdx = cursor.getColumnIndex("to");
                    int nameIdx = cursor.getColumnIndex("displayName");
                    int freeBusyIdx = cursor.getColumnIndex("mergedFreeBusy");
                    String name;
                    String freebusy;
                    while (cursor.moveToNext()) {

                        name = cursor.getString(nameIdx);
                        freebusy = cursor.getString(freeBusyIdx);
                        if (freebusy == null  || freebusy.length() == 0) {
                            freebusy = "444444444444444444444444444444444444444444444444"; //no information available
                        }
                        // Slot 0 of the name and free/busy arrays always belongs to the owner
                        // account. The attendee at index i of the event URLs goes to slot i + 1,
                        // so both arrays need at least one more entry than there are URLs.
                        if (cursor.getString(emailIdx).equals(EditEventView.getEventModel(EditEventView.this).ownerAccount)) {
                            EditEventView.getCalendarNames(EditEventView.this)[0] = EditEventView.getActivity(EditEventView.this)
                                    .getResources().getString(R.string.meeting_invitation_header_me);
                            EditEventView.getCalendarIds(EditEventView.this)[0] = freebusy;
                        } else if (EditEventView.getEventUrls(EditEventView.this) != null) {
                            for (int i = 0; i < EditEventView.getEventUrls(EditEventView.this).length; i++) {
                                if (cursor.getString(emailIdx).equals(EditEventView.getEventUrls(EditEventView.this)[i])) {

                                    // An empty display name keeps whatever name is already in the
                                    // slot, but the free/busy string is overwritten either way.
                                    if(!TextUtils.isEmpty(name)) {
                                        EditEventView.getCalendarNames(EditEventView.this)[i+1] = name;
                                    }
                                    EditEventView.getCalendarIds(EditEventView.this)[i+1] = freebusy;

                                }
                            }
                        }
                    }

                    LogUtil.debug("Calendar$EditEvent", " mNewNames[0]: " + EditEventView.getCalendarNames(EditEventView.this)[0]
                            + ",  mNewNames[1]:" + EditEventView.getCalendarNames(EditEventView.this)[1]);

                    // merged holds two parallel arrays: names at index 0 and free/busy strings at
                    // index 1. The filter below depends on that order.
                    merged.add(EditEventView.getCalendarNames(EditEventView.this));
                    merged.add(EditEventView.getCalendarIds(EditEventView.this));

                    // drop attendees without free/busy information
                    ArrayList<String> newNames = new ArrayList<String>();
                    ArrayList<String> newIDs = new ArrayList<String>();
                    // Drops every pair whose free/busy string is the placeholder and keeps the
                    // rest in order. For example, names [me, a, b] with free/busy [x, placeholder,
                    // y] become [me, b] and [x, y].
                    for(int i = 0;i < ((String[])merged.get(1)).length; i++)
                    {
                        // This literal must match the placeholder written above exactly. If one
                        // changes, the other must change too, or the filter stops dropping
                        // anything.
                        if(!"444444444444444444444444444444444444444444444444".equals(((String[])merged.get(1))[i]))
                        {
                            newNames.add(((String[])merged.get(0))[i]);
                            newIDs.add(((String[])merged.get(1))[i]);
                        }
                    }
                    // If no attendee has free/busy data, an error is shown instead of opening the
                    // schedule screen. The finally block still closes the cursor.
                    if(newNames.size() == 0 || newIDs.size() == 0)
                    {
                        EditEventView.this.showFreeBusyError();
                        return;
                    }

                    final Intent intent = new Intent();
                    intent.setClassName(EditEventView.getActivity(EditEventView.this), ParticipantScheduleActivity.class.getName());
                    intent.putExtra("owner_account", EditEventView.getEventModel(EditEventView.this).ownerAccount);
                    intent.putExtra("recipients", EditEventView.getPendingAttendees(EditEventView.this));
                    intent.putExtra("timezone", EditEventView.getPendingText(EditEventView.this));
                    intent.putExtra("start_time", sStartTime.normalize());
                    intent.putExtra("end_time", EditEventView.getCalendarRule(EditEventView.this).normalize());
                    intent.putExtra("name", newNames);
                    intent.putExtra("schedule", newIDs);
                    EditEventView.getActivity(EditEventView.this).startActivity(intent);
                }
            } finally {
                // Runs on every path, including the early return after the free/busy error.
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }
    public static class EventTimeFormatter {
        public final Context context;
        public final EventViewUtils.DateTimeText fromTime;
        public final EventViewUtils.DateTimeText toTime;

        public EventTimeFormatter(Context aContext, EventViewUtils.DateTimeText aFromTime, EventViewUtils.DateTimeText aToTime) {
            context = aContext;
            fromTime = aFromTime;
            toTime = aToTime;
        }

        /**
         * The date is written once when start and end share a date. For example: "D1 T1 - T2" on
         * one day, and "D1 T1 - D2 T2" across days.
         */
        public String getSummary() {
            StringBuilder str = new StringBuilder();

            str.append(fromTime.date).append(" ").append(formatTime(fromTime.time));
            str.append(" - ");
            if (!fromTime.date.equals(toTime.date)) {
                str.append(toTime.date).append(" ");
            }
            str.append(formatTime(toTime.time));
            return str.toString();
        }

        public String getDetailedSummary() {
            // With no context there are no strings to look up, so an empty summary is returned.
            if (context == null) {
                return "";
            }

            StringBuilder str = new StringBuilder();

            // From

            str.append(context.getString(R.string.edit_event_start_short))
               .append(HighlightUtils.getListSeparator())
               .append(fromTime.fullText.replace(context.getString(R.string.button), ""));

            //To
            str.append(context.getString(R.string.edit_event_end_short))
               .append(HighlightUtils.getListSeparator());

            // On one date only the end time is appended. Across dates the full end text is used,
            // with the button string and the separator before it removed.
            if (!fromTime.date.equals(toTime.date)) {
                str.append(toTime.fullText.replace(HighlightUtils.getListSeparator() + context.getString(R.string.button), ""));
            } else {
            str.append(toTime.time);
            }
            return str.toString();
        }

        public final String formatTime(String aTime) {
            // Times are returned unchanged in 24-hour format or when there is no context.
            // Otherwise fromTime.shortDate goes before the time for alt locales and after it for
            // others.
            if (context == null || DateFormat.is24HourFormat(context)) {
                return aTime;
            }

            return EventViewUtils.isAltLocale() ? fromTime.shortDate + aTime : aTime + fromTime.shortDate;
        }
    }


    public class ConflictQueryHandler extends AsyncQueryHandler {
        public ConflictQueryHandler(ContentResolver cr) {
            super(cr);
        }


        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Any returned row counts as a conflict. The state is stored before the toast is
            // chosen, because the toast depends on it.
            EditEventView.setTimeZoneChangedState(EditEventView.this, cursor != null && cursor.getCount() > 0);

            // Cleared first so a toast from an earlier query is not kept when there is no conflict
            // now.
            EditEventView.setToast(EditEventView.this, null);
            if(EditEventView.isTimeZoneChangedState(EditEventView.this))
                EditEventView.setToast(EditEventView.this, Toast.makeText(EditEventView.getActivity(EditEventView.this),
                        R.string.editevent_conflicts_event_message, Toast.LENGTH_SHORT));

            // Closed here because nothing else holds this cursor.
            if (cursor != null)
                cursor.close();
        }
    }

    public static class CalendarCursorAdapter extends ResourceCursorAdapter {

        public CalendarCursorAdapter(Context context, Cursor c) {
            super(context, R.layout.calendars_dropdown_item, c);
            setDropDownViewResource(R.layout.calendars_dropdown_item);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // getColumnIndexOrThrow fails fast, so the adapter's cursor must project all four of
            // these columns.
            int colorColumn = cursor.getColumnIndexOrThrow(Calendars.CALENDAR_COLOR);
            int displayNameColumn = cursor.getColumnIndexOrThrow(Calendars.CALENDAR_DISPLAY_NAME);
            int accountTypeColumn = cursor.getColumnIndexOrThrow(Calendars.ACCOUNT_TYPE);
            int accountColumn = cursor.getColumnIndexOrThrow(Calendars.ACCOUNT_NAME);

            Resources resources = context.getResources();

            ImageView colorImageView = (ImageView) view.findViewById(R.id.color);
            if(colorImageView != null){
                colorImageView.setVisibility(View.GONE);
            }

            PlaceholderUtils.getEmptyString(context);
            TextView calendarName = (TextView) view.findViewById(R.id.calendar_name);
            if (calendarName != null) {
                String name = cursor.getString(displayNameColumn);
                // A calendar stored under the literal name "My calendar" is shown with the
                // localized label. Any other name is shown as stored.
                calendarName.setText(name.equalsIgnoreCase("My calendar") ? resources.getString(R.string.my_calendars) : name);
                TextView accountNameText = (TextView) view
                        .findViewById(R.id.account_name);
                if (accountNameText != null) {
                    String accountType = cursor.getString(accountTypeColumn);

                    // The account name is shown only for non-local accounts. Row views are reused,
                    // so it is hidden explicitly for local ones.
                    if (!accountType.equalsIgnoreCase("local")) {
                        accountNameText.setText(cursor.getString(accountColumn));
                        accountNameText.setVisibility(View.VISIBLE);
                    } else {
                        accountNameText.setVisibility(View.GONE);
                    }

                }
            }
            RadioButton radioButton = (RadioButton)view.findViewById(R.id.radiobutton);
            if (radioButton != null) {
                 Drawable radioBtn = resources.getDrawable(R.drawable.btn_selector_radio);
                 int calendarColor = cursor.getInt(colorColumn);
                 // A colour of 0 falls back to the event_center colour so the radio button is
                 // never tinted with 0.
                 if(calendarColor == 0)
                     calendarColor = resources.getColor(R.color.event_center);
                 int color = ColorUtils.darkenColor(calendarColor, 1.0);
                 radioBtn.setColorFilter(new LightingColorFilter( color, color));
                 radioButton.setButtonDrawable(radioBtn);

                 // Only the row whose position equals the stored index is checked. Reused views
                 // are unchecked explicitly, and setChecked is called only when the state actually
                 // differs.
                 if(EditEventView.getTimeZoneIndex() == cursor.getPosition()) {
                     if (!radioButton.isChecked())
                         radioButton.setChecked(true);
                 } else {
                     if (radioButton.isChecked())
                         radioButton.setChecked(false);
                 }
            }
        }

    }

    public final boolean isResponseValid() {
        // True only for a non-local account with accountType2 equal to 1 and a non-empty rrule.
        return !EventViewUtils.isLocalCalendarName(accountType) && accountType2 == 1 && !TextUtils.isEmpty(eventModel.rrule);
    }
    public class AttendeeChipClickListener implements View.OnClickListener {

        public CalendarTime picker;
        public AttendeeChipClickListener(CalendarTime time) {
            picker = time;
        }

        @Override
        public void onClick(View location) {
            // The keyboard is hidden first so it does not stay over the dialog.
            EventViewUtils.hideKeyboardForView(EditEventView.getActivity(EditEventView.this), location);
            showPicker(location);
        }

        public void showPicker(View view) {
             // The time picker is hidden whenever the time-zone flag is set.
             boolean showTimeDialog = !EditEventView.isTimeZoneFlag(EditEventView.this);
             int currentTab;

             // The title and attendee labels open the dialog on tab 0. Every other view opens it
             // on tab 1.
             if(view.equals(EditEventView.getTitleLabel(EditEventView.this))
                     || view.equals(EditEventView.getAttendeeLabel(EditEventView.this))){
                 currentTab = 0;
             } else{
                 currentTab = 1;
             }

             new DateTimePickerDialog.DateTimeDialogBuilder(EditEventView.getActivity(EditEventView.this))
                     .setStartDate(sStartTime)
                     .setEndDate(EditEventView.getCalendarRule(EditEventView.this))
                     .setShowTimePicker(showTimeDialog)
                     .setSelectedTab(currentTab)
                     .setCallback(new ScheduleChangeListener(view))
                     .setLunarMode(accountType2)
                     .show();
        }

    }
    public class ScheduleChangeListener implements DateTimePickerDialog.OnDateTimeSetListener {
        public View view;
        public ScheduleChangeListener(View view){
               this.view = view;

        }

        @Override
        public void onResult(DateTimeModel model) {
               CalendarTime startTime = model.getStartTimeCopy();
               CalendarTime endTime = model.getEndTimeCopy();
               int selectedTab = model.getSelectedTab();
               int isLunar = model.getLunarMode();
               boolean isLunarPending = model.isLunarPending();

               CalendarTime s = sStartTime;
               CalendarTime e = EditEventView.getCalendarRule(EditEventView.this);

               // Seconds always come from the current start and end, never from the picker, so
               // they survive the edit.
               int newsec = s.getSecond();
               int newyear = startTime.getYear();
               int newmonth = startTime.getMonth();
               int newday = startTime.getMonthDay();
               int newweekday = startTime.getWeekDay();
               int newhour = startTime.getHour();
               int newmin = startTime.getMinute();

               int new2year = endTime.getYear();
               int new2month = endTime.getMonth();
               int new2day = endTime.getMonthDay();
               int new2hour = endTime.getHour();
               int new2min = endTime.getMinute();
               int new2sec = e.getSecond();

               // True only when the start date itself changed and the repeat index is 2. A
               // time-only change never touches the weekly pattern.
               boolean repeatStatus = !(newday == s
                       .getMonthDay() && newmonth == s.getMonth() && newyear == s.getYear());
               if (repeatStatus && EditEventView.getRepeatIndex(EditEventView.this) == 2)
                       repeatStatus = true;
               else
                       repeatStatus = false;
               // The picker's lunar mode becomes the view's mode even when the dialog changed
               // nothing else.
               accountType2 = isLunar;
               long startMillis = 0L;
               long endMillis = 0L;
                if(view.equals(EditEventView.getTitleLabel(EditEventView.this))
                        || view.equals(EditEventView.getAttendeeLabel(EditEventView.this))) {
                        // The differences are taken before s is passed to toMillis, so they
                        // describe the duration before the edit. For example, 10:00 to 11:30 gives
                        // edh 1 and edm 30, and a new start of 14:00 then ends at 15:30.
                        int eds = e.getSecond() - s.getSecond();
                        int edm = e.getMinute() - s.getMinute();
                        int edh = e.getHour() - s.getHour();
                        int edd = e.getMonthDay() - s.getMonthDay();
                        int edmo = e.getMonth() - s.getMonth();
                        int edy = e.getYear() - s.getYear();
                        startMillis = CalendarUtils.toMillis(s, newsec, newmin, newhour, newday, newmonth, newyear);
                        // && binds tighter than ||. This branch needs tab 0, and then either an
                        // unchanged end (same Julian day, hour and minute) or no pending lunar
                        // change.
                        if(selectedTab == 0 && (e.getJulianDay() == endTime.getJulianDay() && e.getHour() == new2hour
                                && e.getMinute() == new2min || !isLunarPending)){
                                // keep the previous duration relative to the new start
                                CalendarUtils.toMillis(e, s.getSecond() + eds, s.getMinute() + edm, s.getHour() + edh,
                                        s.getMonthDay() + edd, s.getMonth() + edmo, s.getYear() + edy);
                                if(CalendarInputFilters.getRangeStatus(e) == 1){
                                       e.setJulianDay(2465059);
                                }
                        } else {
                                CalendarUtils.toMillis(e, new2sec, new2min, new2hour, new2day, new2month, new2year);
                                        // An end that falls before the new start is collapsed onto
                                        // the start.
                                        if(s.compareWith(e) > 0){
                                                e.setFrom(s);
                                                e.normalize();
                                                if(s.getYear()==e.getYear() && s.getMonth()==e.getMonth() && s.getMonthDay()==e.getMonthDay()){
                                                         Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.prior_repeattime_error,Toast.LENGTH_LONG).show();
                                                } else {
                                                         Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.prior_repeatdate_error,Toast.LENGTH_LONG).show();
                                                }
                                        }
                         }
                        endMillis = e.normalize();
                        // The weekday flags are rebuilt only for a date change while the repeat
                        // mode is not 1.
                        if ((repeatStatus)
                                       && EditEventView.getRepeatMode(EditEventView.this) != 1) {
                                boolean[] newweek = new boolean[7];
                                // Wraps the weekday difference into 0..6 so it can index the
                                // 7-slot array. For example, weekday 1 minus weekday 5 gives -4,
                                // which becomes 3.
                                int days = s.getWeekDay() - newweekday;
                                if (days < 0) {
                                       days = days + 7;
                                }
                                for (int i = 0; i < EditEventView.getEventModel(EditEventView.this).repeatWeekDays.length; i++) {
                                }
                                // Exactly one day is set, so any previously selected weekdays are
                                // replaced rather than merged.
                                newweek[days] = true;
                                allDayWeekFlags = newweek;
                                EditEventView.hasEventChanged(EditEventView.this);
                                if (!TextUtils.isEmpty(EditEventView.getEventModel(EditEventView.this).rrule)) {
                                       sRecurrenceInfo.parse(EditEventView.getEventModel(EditEventView.this).rrule);
                                }
                        }

                }
                else if (view.equals(EditEventView.getLocationLabel(EditEventView.this))
                        || view.equals(EditEventView.getTimeLabel(EditEventView.this))) {
                        if (selectedTab == 0
                                        && (e.getJulianDay() == endTime.getJulianDay()
                                                        && e.getHour() == new2hour && e
                                                        .getMinute() == new2min || !isLunarPending)) {
                                CalendarUtils.toMillis(s, newsec, newmin,
                                                newhour, newday, newmonth, newyear);
                        }
                        startMillis = CalendarUtils.toMillis(s, newsec, newmin, newhour, newday, newmonth, newyear);
                        endMillis = CalendarUtils.toMillis(e, new2sec, new2min, new2hour, new2day, new2month, new2year);
                        // Same collapse as above, applied after an end-time edit.
                        if(s.compareWith(e) > 0){
                                e.setFrom(s);
                                endMillis = e.normalize();

                                if(s.getYear()==e.getYear() && s.getMonth()==e.getMonth() && s.getMonthDay()==e.getMonthDay())
                                         Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.prior_repeattime_error,Toast.LENGTH_LONG).show();
                                else
                                        Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.prior_repeatdate_error,Toast.LENGTH_LONG).show();
                        }
                }
                // A start still after the end is repaired by making the event last one hour. For
                // example, a start of 10:00 with an end of 09:00 becomes 10:00 to 11:00.
                if (startMillis > endMillis) {
                      endMillis = startMillis + DateUtils.HOUR_IN_MILLIS;
                      EditEventView.getCalendarRule(EditEventView.this).setMillis(endMillis);
                }
                // Runs after the one-hour repair, so any non-zero range status wins and leaves a
                // zero-length event at the start.
                if(CalendarInputFilters.getRangeStatus(e) != 0) {
                          e.setMillis(startMillis);
                          endMillis = startMillis;
                }
                // The new range is stored before the edit mode, reload and recurrence refresh run,
                // because those steps follow it.
                EditEventView.setTimeRange(EditEventView.this, startMillis, endMillis);
                EditEventView.this.applyPendingEditMode();
                EditEventView.this.reloadEventIfIdle();
                EditEventView.refreshRecurrence(EditEventView.this);
        }
    }
    public class EditEventBatchHandler extends AsyncQueryHandler2 {
        public EditEventBatchHandler(Activity context) {
            super(context);
        }

        @Override
        public void onUpdateComplete(int t, Object c, int u) {
        }

        @Override
        public void onBatchComplete2(int token, Object cookie, ContentProviderResult[] results) {
            // Exactly one result is expected; any other count, or null, is only logged.
            if (results == null || results.length != 1) {
                LogUtil.debug("Calendar$EditEvent", "onBatchComplete() - results is null");
                return;
            }
        }
    }


    /**
     * Null is accepted and ignored.
     */
    public void hideCard(EditCardView card){
        if(card != null)
            card.setVisibility(View.GONE);

    }


    public interface BooleanCallback {
        public void onToggle(boolean switchVal);
    }


    /**
     * Written by the picker listener, which sets a single day after a start-date change.
     */
    public boolean allDayWeekFlags[];

}
