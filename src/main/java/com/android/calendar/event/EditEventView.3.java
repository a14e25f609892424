package com.android.calendar.event;

import android.animation.LayoutTransition;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.util.Rfc822Tokenizer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.calendar2.CalendarColors;
import app.compat.EventModel;
import recipient.RecipientValidator;
import recurrence.RecurrenceRule;
import app.calendar.time.CalendarTime;

public class EditEventView {
    public static CalendarTime sStartTime;
    public static final RecurrenceRule sRecurrenceInfo = new RecurrenceRule();
    public static CalendarTime pendingTime = new CalendarTime();
    public static int colorPickerRequestCode = 0;
    public static int pendingCursorPosition = 0;
    public static boolean isDirty = false;
    public static final String[] FRIEND_STATUS_PROJECTION = {"friend_current_status"};
    private static final String[] CONTACT_PHONE_PROJECTION;
    private static final String CONTACT_PHONE_ORDER = "is_super_primary DESC";
    private static final String CONTACT_PHONE_SELECTION;

    public String eventTimezone;
    public ArrayList attendeeEmails;
    public ArrayAdapter accessAdapter;
    public EventModel eventModel;
    public Cursor eventCursor;
    public int accountType1;
    public int colorSelection;
    public EventSnapshot mTimeBuffers;
    public Button addButton;
    public EditCardView timezoneCard;
    public EditCardView reminderCard;
    public ImageButton addAttendeeButton;
    public EditCardView cardLocation;
    public TextView mBirthdayRepeatView;
    public TextView endTimeText;
    public LinearLayout reminderContainer;
    public LinearLayout attendeeContainer2;
    public LinearLayout reminderContainer2;
    public ArrayList reminderMinutesList;
    public ArrayList mNormalReminderMethods;
    public ArrayList allDayReminderMinutes;
    public ArrayList allDayReminderLabels;
    public ArrayList attendeeSpinnerItems;
    public AttendeesView attendeesView;
    public ArrayList reminderMethodLabels;
    public LinearLayout animatedLayout;
    public SolarLunarConverter lunarConverter;
    public View attendeesSection;
    public View emptyView;
    public TextView startDateView;
    public View reminderRow;
    public EditEventHelper editHelper;
    public TextView endDateView;
    public View locationRow;
    public TextView mStartTimeView;
    public View attendeeRowMiddle;
    public TextView endTimeView;
    public View attendeeRowBottom;
    public boolean hasPendingUpdate2;
    public Button buttonPickTime;
    public LayoutTransition bridgeTransition = null;
    public boolean isEditing;
    public boolean[] allDayWeekFlags;
    public String accountName;
    public ArrayList pendingAttendees;
    public int accountType2;
    public final ArrayList reminderViews;
    public final ArrayList removedAttendees;
    public int mSavedStepIndex;
    public CalendarCursorAdapter calendarAdapter;
    public int availabilitySelection;
    public int attendeeSelection;
    public final boolean isChinaOrHkTw;
    public int editAccessState;
    public String accessibilityTitle;
    public String accountType;
    public int[] calendarColors;
    public String quickContactAction;
    public final ArrayList attendeeList2;
    public final ArrayList conflictingCalendars;
    public boolean hasAttendees2;
    public boolean hasPendingUpdate;
    public boolean hasCardViews;
    public boolean isCardHidden;
    public boolean isSaving;
    public EventViewUtils.ReminderListener colorCallback;
    public DialogInterface.OnClickListener dialogClickListener;
    public final View.OnClickListener clickListener;
    public FragmentActivity hostActivity;
    public View rootView;
    public String timezoneId;
    public CalendarTime endTime;
    public RecipientValidator recipientValidator;

    public static class ContactMethod {
        public String name;
        public int color;

        public ContactMethod(String name2, int color2) {
            this.name = name2;
            this.color = color2;
        }
    }

    public static class NameColorTriple {
        public String name;
        public int color;
        public int flags;

        public NameColorTriple(String name2, int color2, int flags2) {
            this.name = name2;
            this.color = color2;
            this.flags = flags2;
        }
    }

    public static class EventSnapshot {
        public int[] reminderMinutes;
        public int[] countFlags;
        public CalendarTime[] times;
        public int[] durations;

        public EventSnapshot() {
        }
    }

    /**
     * Null and every non-local account type other than the two listed take the first branch.
     * Local, SharePoint and Samsung accounts hide the card instead.
     */
    public void updateAttendeeVisibility(String accountType3) {
        if (accountType3 == null || (!EventViewUtils.isLocalCalendarName(accountType3) && !accountType3.equals("com.android.sharepoint") && !accountType3.equals("com.osp.app.signin"))) {
            if (this.reminderCard != null) {
                showCardViews(this.reminderCard, this.rootView.findViewById(R.id.divider_view));
            }
            if (this.reminderCard != null) {
                this.attendeesView.setOrganizer(this.accountName);
            }
            if (accountType3 != null && accountType3.equals("com.google")) {
                if (this.reminderCard != null) {
                    this.addAttendeeButton.setVisibility(View.GONE);
                    if (this.attendeesView.getAttendeeItemCount() > 0) {
                        // hasAttendees2 decides whether the time-pick button and bottom row show
                        // once any attendee exists. With no attendees the rows keep their current
                        // visibility.
                        if (this.hasAttendees2) {
                            this.buttonPickTime.setVisibility(View.VISIBLE);
                            this.attendeeRowBottom.setVisibility(View.VISIBLE);
                            return;
                        }
                        this.buttonPickTime.setVisibility(View.GONE);
                        this.attendeeRowBottom.setVisibility(View.GONE);
                    }
                }
            } else if (accountType3 != null && CalendarColors.isExchangeAccountType(accountType3)) {
                if (this.reminderCard != null) {
                    // Exchange also toggles the middle row and the add button. Without attendees
                    // only the add button is hidden.
                    if (this.attendeesView.getAttendeeItemCount() > 0) {
                        if (this.hasAttendees2) {
                            this.buttonPickTime.setVisibility(View.VISIBLE);
                            this.attendeeRowBottom.setVisibility(View.VISIBLE);
                            this.attendeeRowMiddle.setVisibility(View.VISIBLE);
                            this.addAttendeeButton.setVisibility(View.GONE);
                            return;
                        }
                        this.buttonPickTime.setVisibility(View.GONE);
                        this.attendeeRowBottom.setVisibility(View.GONE);
                        this.attendeeRowMiddle.setVisibility(View.GONE);
                        this.addAttendeeButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.addAttendeeButton.setVisibility(View.GONE);
                }
            } else if (accountType3 != null && accountType3.equals("com.google.android.gm.exchange") && this.reminderCard != null) {
                this.addAttendeeButton.setVisibility(View.GONE);
                if (this.attendeesView.getAttendeeItemCount() > 0) {
                    if (this.hasAttendees2) {
                        this.buttonPickTime.setVisibility(View.VISIBLE);
                        this.attendeeRowBottom.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.buttonPickTime.setVisibility(View.GONE);
                    this.attendeeRowBottom.setVisibility(View.GONE);
                }
            }
            return;
        }
        hideCard(this.reminderCard, this.rootView.findViewById(R.id.divider_view));
        // Local calendars show the card again only when MSG reminders are supported. Otherwise
        // their attendee list is emptied.
        if (EventViewUtils.isLocalCalendarName(accountType3) && Feature.isMSGReminderSupported()) {
            showCardViews(this.reminderCard, this.rootView.findViewById(R.id.divider_view));
            if (this.reminderCard != null) {
                if (this.attendeesSection != null) {
                    this.attendeesSection.setVisibility(View.VISIBLE);
                }
                this.attendeesView.setVisibility(View.VISIBLE);
                this.addAttendeeButton.setVisibility(View.GONE);
            }
        } else if (this.reminderCard != null) {
            this.attendeesView.clearAttendees();
        }
    }

    /**
     * Collects the contact's home and work emails, but only if the contact has a birthday event.
     * Does nothing when the event has no raw contact.
     */
    public final void loadContactEvents() {
        long localId = 0;
        if (eventModel.rawContactId == 0) {
            return;
        }

        if (eventModel.rawContactId != 0) {
            localId = getContactId();
        }
        conflictingCalendars.clear();
        Cursor emailCursor = hostActivity.getContentResolver().query(Email.CONTENT_URI, null, "contact_id" + " =?" + " AND " + "data2" + " IN (?,?)", new String[]{String.valueOf(localId),
                String.valueOf(Email.TYPE_HOME), String.valueOf(Email.TYPE_WORK)}, null);

        // Holds data2 of the last birthday row, or stays 0 when there is none. Since the query
        // filters on TYPE_BIRTHDAY (3), the later check against 3 only asks whether such a row
        // exists.
        int bNamesCol = 0;
        Cursor eventTypeCursor = hostActivity.getContentResolver().query(
                Data.CONTENT_URI,
                null,
                "contact_id" + " =?" + " AND " + "mimetype" + " =?" + " AND " + "data2" + " =?",
                new String[]{String.valueOf(localId),
                        "vnd.android.cursor.item/contact_event",
                        String.valueOf(CommonDataKinds.Event.TYPE_BIRTHDAY) }, null);

        if (eventTypeCursor != null) {
            while (eventTypeCursor.moveToNext()) {
                bNamesCol = eventTypeCursor.getInt(eventTypeCursor.getColumnIndex("data2"));
            }
            eventTypeCursor.close();
        }

        if (emailCursor != null) {
            while (emailCursor.moveToNext()) {
                String email = emailCursor.getString(emailCursor.getColumnIndex("data1"));
                int emailType = emailCursor.getInt(emailCursor.getColumnIndex("data2"));
                // Each email keeps its address as name and its email type in the color field.
                if (bNamesCol == 3 && email != null) {
                    ContactMethod method = new ContactMethod(email, emailType);
                    conflictingCalendars.add(method);
                }
            }
            emailCursor.close();
        }

        if (conflictingCalendars.size() > 0) {
            populateEmailEntries(conflictingCalendars, attendeeContainer2);
        }
    }

    /**
     * Walks tokens from the end of the text back to the start. Each replacement then only shifts
     * characters after start, so the positions of earlier tokens stay valid. Empty tokens are
     * dropped, and tokens that are neither valid recipients nor phone numbers are replaced by the
     * validator's fixed text. Nothing changes without a validator.
     */
    public void fixRecipientText(MultiAutoCompleteTextView ma) {
        Rfc822Tokenizer tokenizer = new Rfc822Tokenizer();
        if (recipientValidator != null) {
            Editable text = ma.getText();
            int end = ma.getText().length();
            while (end > 0) {
                int start = tokenizer.findTokenStart(text, end);
                CharSequence sequence = text.subSequence(start, tokenizer.findTokenEnd(text, start));
                if (TextUtils.isEmpty(sequence)) {
                    text.replace(start, end, "");
                } else if (!recipientValidator.isValid(sequence) && !CalendarUtils.isPhoneNumber(sequence.toString())) {
                    text.replace(start, end, tokenizer.terminateToken(recipientValidator.fixText(sequence)));
                }
                // Stepping end back to this token's start ends the loop when start reaches 0.
                end = start;
            }
        }
    }

    /**
     * Maps the model's raw contact to its aggregate contact id. Returns 0 when no row comes back.
     */
    public final long getContactId() {
        Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, eventModel.rawContactId);
        long contactId1 = 0;
        Cursor cursor = hostActivity.getContentResolver().query(uri, new String[]{"contact_id"}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    contactId1 = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return contactId1;
    }

    /**
     * Builds the repeat choices and derives the selected index and end condition from the current
     * rule or RDATE list. The label order here must match the indexes added below.
     */
    public final void initRecurrenceRules() {
        Resources r = hostActivity.getResources();

        attendeeEmails = new ArrayList(0);
        attendeeEmails.add(r.getString(R.string.does_not_repeat));
        attendeeEmails.add(r.getString(R.string.daily));
        attendeeEmails.add(r.getString(R.string.weekly_label));
        attendeeEmails.add(r.getString(R.string.monthly));
        attendeeEmails.add(r.getString(R.string.yearly_plain));
        attendeeEmails.add(r.getString(R.string.edit_event_reminder_label_customize));

        // The indexes are 0..5 in order, so indexOf(n) equals n. They stay in step with the six
        // labels above.
        ArrayList<Integer> recurrenceIndexes = new ArrayList<Integer>(0);
        recurrenceIndexes.add(0);
        recurrenceIndexes.add(1);
        recurrenceIndexes.add(2);
        recurrenceIndexes.add(3);
        recurrenceIndexes.add(4);
        recurrenceIndexes.add(5);
        pendingAttendees = recurrenceIndexes;

        // A selection of 0 clears the week flags before the rule's BYDAY days are marked. Any
        // other selection keeps the flags already chosen.
        if (attendeeSelection == 0) {
            Arrays.fill(allDayWeekFlags, false);
        }

        if (eventModel != null) {
            int dayOfWeek;
            if (sRecurrenceInfo.bydayCount > 0 && sRecurrenceInfo.byday != null) {
                for (int i = 0; i < sRecurrenceInfo.bydayCount; i++) {
                    dayOfWeek = RecurrenceRule.dayToIndex(sRecurrenceInfo.byday[i]);
                    eventModel.repeatDays[dayOfWeek] = true;
                    allDayWeekFlags[dayOfWeek] = true;
                }
            }
        }

        int attendeeSelection1 = recurrenceIndexes.indexOf(0);

        if (eventModel != null && !TextUtils.isEmpty(eventModel.rrule)) {
            if (isSpecialRepeatRule()) {
                attendeeSelection1 = recurrenceIndexes.indexOf(5);
            } else {
                attendeeSelection1 = getReminderIndex(sRecurrenceInfo.freq);
            }
            CalendarTime time = new CalendarTime();
            time.setFrom(sStartTime);
            // End markers per repeat index: 2 means an end date is stored in times, and 3 means a
            // count is stored in durations. An UNTIL wins over COUNT when both are set.
            if (mTimeBuffers != null && sRecurrenceInfo.until != null) {
                time.setFromRfc2445(sRecurrenceInfo.until);
                mTimeBuffers.times[attendeeSelection1].setFrom(time);
                mTimeBuffers.reminderMinutes[attendeeSelection1] = 2;
                mSavedStepIndex = attendeeSelection1;
            } else if (mTimeBuffers != null && sRecurrenceInfo.count > 0) {
                mTimeBuffers.durations[attendeeSelection1] = sRecurrenceInfo.count;
                mTimeBuffers.reminderMinutes[attendeeSelection1] = 3;
                mSavedStepIndex = attendeeSelection1;
            }

            // The rule is rewritten with its end and BY parts stripped, so they only live in
            // mTimeBuffers from here on.
            if (isResponseValid()) {
                eventModel.rrule = buildRecurrenceRule().toString();
            }
        } else if (eventModel != null && !TextUtils.isEmpty(eventModel.rdate)) {
            // RDATE is either "dates" or "tz;dates". Without a tz part the model's timezone is
            // used. The first two dates give the step, and the last date gives the end.
            String[] dates = eventModel.rdate.split(";");
            String timezone;
            String[] rdates2;
            if (dates.length < 2) {
                timezone = eventModel.timezone;
                rdates2 = dates[0].split(",");
            } else {
                timezone = dates[0];
                rdates2 = dates[1].split(",");
            }
            CalendarTime[] activeTime = new CalendarTime[2];
            CalendarTime sStartTime1 = new CalendarTime(timezone);
            sStartTime1.setFromRfc2445(rdates2[rdates2.length - 1]);

            // set when the repeat would end after 2036
            boolean isLongRange = false;

            sRecurrenceInfo.until = eventModel.until;
            int i2 = 0;
            // When a lunar converter exists, both dates become lunar dates. The step is then
            // measured in lunar months or years.
            while (i2 < 2) {
                activeTime[i2] = new CalendarTime(timezone);
                activeTime[i2].setFromRfc2445(rdates2[i2]);
                if (lunarConverter != null) {
                    lunarConverter.convertSolarToLunar(activeTime[i2].getYear(), activeTime[i2].getMonth(), activeTime[i2].getMonthDay());
                    activeTime[i2].setYear(lunarConverter.getYear());
                    activeTime[i2].setMonth(lunarConverter.getMonth());
                    activeTime[i2].setMonthDay(lunarConverter.getDay());
                }
                i2++;
            }

            // Same year, or different months, counts as monthly. Only the same month in different
            // years counts as yearly.
            if (activeTime[0].getYear() == activeTime[1].getYear() || activeTime[0].getMonth() != activeTime[1].getMonth()) {
                attendeeSelection1 = recurrenceIndexes.indexOf(3);
                // Step in months. For example, months 10 and 1 one year later give 1 - 10 + 12 =
                // 3.
                eventModel.interval = (activeTime[1].getMonth() - activeTime[0].getMonth()) + ((activeTime[1].getYear() - activeTime[0].getYear()) * 12);
                // 6 goes with the monthly index 3, and 7 below goes with the yearly index 4.
                sRecurrenceInfo.freq = 6;
                // Years the step may add past the last date. For example, an interval of 14 with
                // month 11 gives 14 / 12 = 1, plus 1 because 2 + 11 > 11, so 2 years.
                int repeatIntervalYears = eventModel.interval / 12;
                if ((eventModel.interval % 12) + sStartTime1.getMonth() > 11) {
                    repeatIntervalYears++;
                }
                if (sStartTime1.getYear() + repeatIntervalYears > 2036) {
                    isLongRange = true;
                }
            } else {
                attendeeSelection1 = recurrenceIndexes.indexOf(4);
                eventModel.interval = activeTime[1].getYear() - activeTime[0].getYear();
                sRecurrenceInfo.freq = 7;
                if (sStartTime1.getYear() + eventModel.interval > 2036) {
                    isLongRange = true;
                }
            }

            sRecurrenceInfo.interval = eventModel.interval;
            // Out of range is marked with 4 and no end date is stored. Otherwise the last RDATE
            // becomes UNTIL with marker 2.
            if (isLongRange) {
                mTimeBuffers.reminderMinutes[attendeeSelection1] = 4;
                eventModel.untilOutOfRange = true;
            } else {
                eventModel.until = sStartTime1.toRfc2445String();
                mTimeBuffers.times[attendeeSelection1].setFrom(sStartTime1);
                mTimeBuffers.reminderMinutes[attendeeSelection1] = 2;
            }
            mSavedStepIndex = attendeeSelection1;
        }
        accessAdapter = new ArrayAdapter(hostActivity, R.layout.simple_list_item_single_choice, attendeeEmails);
        // Only a selection of 0 takes the derived index. mSavedStepIndex always does.
        if (attendeeSelection == 0) {
            attendeeSelection = attendeeSelection1;
        }

        mSavedStepIndex = attendeeSelection1;
        updateRepeatLayout();
        resetEditDefaults();
    }

    /**
     * SharePoint drops the timezone card and the animated layout. Other local-style accounts show
     * the layout only when reminder views exist.
     */
    public void updateReminderVisibility(String accountType2) {
        if (accountType2 != null && (EventViewUtils.isLocalCalendarName(accountType2) || accountType2.equals("com.android.sharepoint") || accountType2.equals("com.osp.app.signin"))) {
            if (accountType2.equals("com.android.sharepoint")) {
                removeCard(timezoneCard);
                if (animatedLayout != null) {
                    animatedLayout.setVisibility(View.GONE);
                }
            } else {
                if (reminderViews.size() > 0 && animatedLayout != null) {
                    animatedLayout.setVisibility(View.VISIBLE);
                }
                updateCardVisibility(isEditing);
            }
        } else {
            if (reminderCard != null) {
                showCardViews(reminderCard, rootView.findViewById(R.id.divider_view));
            }
            updateCardVisibility(isEditing);
        }
    }

    /**
     * A normalize result of -1 falls back to the start of that day, so setStartEndTimes always
     * gets a usable millisecond value.
     */
    public final void bindTimeViews() {
        long sStart = sStartTime.normalize();

        long endUtcMillis = endTime.normalize();

        if (sStart == -1) {
            sStart = CalendarUtils.getStartOfDayMillis(sStartTime);
        }

        if (endUtcMillis == -1) {
            endUtcMillis = CalendarUtils.getStartOfDayMillis(endTime);
        }

        setStartEndTimes(sStart, endUtcMillis);

        // Date and time views share one listener per time object, so both edit the same
        // CalendarTime.
        startDateView.setOnClickListener(createTimeClickListener(sStartTime));
        mStartTimeView.setOnClickListener(createTimeClickListener(sStartTime));
        endDateView.setOnClickListener(createTimeClickListener(endTime));
        endTimeView.setOnClickListener(createTimeClickListener(endTime));

        reloadEventIfIdle();
    }

    /**
     * Local, SharePoint and Samsung accounts always hide the location card. Others show it only
     * when the model asks for the timezone.
     */
    public void updateTimezoneVisibility(String accountType2) {
        if (accountType2 != null && (EventViewUtils.isLocalCalendarName(accountType2) || accountType2.equals("com.android.sharepoint") || accountType2.equals("com.osp.app.signin"))) {
            hideCard(cardLocation, rootView.findViewById(R.id.divider_view_between_visibility_timezone));
            return;
        }
        if (eventModel != null && eventModel.timezoneVisible) {
            showCardViews(cardLocation, rootView.findViewById(R.id.divider_view_between_visibility_timezone));
        }
        if (accountType2 != null && accountType2.equals("com.google")) {
            if (cardLocation != null) {
                reminderRow.setVisibility(View.VISIBLE);
                locationRow.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else if (accountType2 != null && CalendarColors.isExchangeAccountType(accountType2)) {
            if (cardLocation != null) {
                reminderRow.setVisibility(View.GONE);
                locationRow.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (accountType2 != null && accountType2.equals("com.google.android.gm.exchange") && cardLocation != null) {
            reminderRow.setVisibility(View.VISIBLE);
            locationRow.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the contact's home and mobile numbers, super-primary first. Does nothing when the
     * event has no raw contact.
     */
    public final void loadContactPhones() {
        long localId = 0;
        if (eventModel.rawContactId == 0) {
            return;
        }

        if (eventModel.rawContactId != 0) {
            localId = getContactId();
        }
        // The requesting_package parameter goes along with the contact data query.
        Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, localId), "data").buildUpon().appendQueryParameter("requesting_package", "com.android.calendar").build();

        Cursor cursor = hostActivity.getContentResolver().query(uri, CONTACT_PHONE_PROJECTION, CONTACT_PHONE_SELECTION, new String[]{Phone.CONTENT_ITEM_TYPE, String.valueOf(Phone.TYPE_HOME), String.valueOf(Phone.TYPE_MOBILE)},
                CONTACT_PHONE_ORDER);

        if (cursor != null) {
            try {
                // The list is cleared only when rows come back. With an empty result, earlier
                // entries stay and are populated again.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    attendeeList2.clear();
                    do {
                        // Columns 1..3 follow CONTACT_PHONE_PROJECTION: data1, data2 and
                        // is_super_primary. Column 0 is not read.
                        String phoneNumber = cursor.getString(1);
                        int phoneType = cursor.getInt(2);
                        int isSuperPrimary = cursor.getInt(3);
                        NameColorTriple phoneEntry = new NameColorTriple(phoneNumber, phoneType, isSuperPrimary);
                        attendeeList2.add(phoneEntry);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        if (attendeeList2.size() > 0) {
            populatePhoneEntries(attendeeList2, reminderContainer);
        }
    }

    /**
     * saveFormToModel runs only when a model exists and either a cursor or a URI is present. Its
     * result decides the answer.
     */
    public boolean canEditAttendees() {
        return eventModel != null && (eventCursor != null || eventModel.uri != null) && saveFormToModel();
    }

    public EventViewUtils.DateTimeText buildReminderAlert(long endTimeMillis, String endTimezone1) {
        if (eventModel != null) {
            return EventViewUtils.buildDateTimeTextDefault(hostActivity, endTimezone1, endTimeMillis, eventModel.allDay, accountType2);
        }
        return EventViewUtils.buildDateTimeTextDefault(hostActivity, endTimezone1, endTimeMillis, false, accountType2);
    }

    /**
     * Reminder views are created on first use. Local, unsaved or ownerless calendars and Exchange
     * calendars take their reminder limits from this view instead of the model.
     */
    public final void setupReminders() {
        if (animatedLayout == null) {
            initReminderViews();
        }

        Resources resources = hostActivity.getResources();
        if (eventModel.calendarId == -1 || EventViewUtils.isLocalCalendarName(eventModel.calendarAccountType) || eventModel.ownerAccount == null || CalendarColors.isExchangeAccountType(eventModel.accountType)) {
            eventModel.maxReminders = availabilitySelection;
            eventModel.allowedReminders = eventTimezone;
        }

        reminderMinutesList = loadIntList(resources, R.array.reminder_minutes_values);
        allDayReminderMinutes = loadIntList(resources, R.array.reminder_minutes_values_allday);
        mNormalReminderMethods = EventViewUtils.buildReminderLabels(resources, reminderMinutesList.size());
        allDayReminderLabels = EventViewUtils.buildReminderLabelsWithDays(hostActivity, allDayReminderMinutes.size());

        int defaultReminderMinutes = parseReminderMinutes(getDefaultReminderText(true));
        // Sentinel values -1 and -1441 are never added. Any other default that is missing from the
        // list is appended with its label.
        if (!(defaultReminderMinutes == -1 || defaultReminderMinutes == -1441 || allDayReminderMinutes.contains(defaultReminderMinutes))) {
            allDayReminderMinutes.add(defaultReminderMinutes);
            allDayReminderLabels.add(EventViewUtils.getReminderLabel(hostActivity, defaultReminderMinutes, true));
        }
        int defaultTimedReminder = parseReminderMinutes(getDefaultReminderText(false));

        attendeeSpinnerItems = loadIntList(resources, R.array.reminder_methods_values);
        reminderMethodLabels = loadStringList(resources, R.array.reminder_methods_labels);

        if (!(defaultTimedReminder == -1 || defaultTimedReminder == -1441 || reminderMinutesList.contains(defaultTimedReminder))) {
            reminderMinutesList.add(defaultTimedReminder);
            mNormalReminderMethods.add(EventViewUtils.getReminderLabel(hostActivity, defaultTimedReminder, false));
        }

        if (eventModel.allowedReminders != null) {
            EventViewUtils.filterAllowedReminders(attendeeSpinnerItems, reminderMethodLabels, eventModel.allowedReminders);
        }
        if (eventModel.hasAlarm) {
            ArrayList reminders = eventModel.reminders;
            // Sorting and then reversing gives descending order.
            Collections.sort(reminders);
            Collections.reverse(reminders);
            int numReminders = reminders.size();

            // The first pass adds every reminder's minutes to the list before any view is built.
            // Each view then finds its value. isEditing picks the all-day lists.
            for (EventModel.Reminder reminder : (ArrayList<EventModel.Reminder>) reminders) {
                if (attendeeSpinnerItems.contains(reminder.getMethod())) {
                    if (isEditing) {
                        EventViewUtils.addMinutesToList(hostActivity, allDayReminderMinutes, allDayReminderLabels, reminder.getMinutes(), true);
                    } else {
                        EventViewUtils.addMinutesToList(hostActivity, reminderMinutesList, mNormalReminderMethods, reminder.getMinutes(), false);
                    }
                }
            }

            removedAttendees.clear();
            for (EventModel.Reminder reminder : (ArrayList<EventModel.Reminder>) reminders) {
                // Reminders with a method outside the allowed list, other than 0, are set aside
                // rather than shown.
                if (!attendeeSpinnerItems.contains(reminder.getMethod()) && reminder.getMethod() != 0) {
                    removedAttendees.add(reminder);
                } else {
                    ArrayList minutesList;
                    ArrayList labelsList;
                    if (isEditing) {
                        labelsList = allDayReminderLabels;
                        minutesList = allDayReminderMinutes;
                    } else {
                        labelsList = mNormalReminderMethods;
                        minutesList = reminderMinutesList;
                    }
                    // Integer.MAX_VALUE puts no limit on the number of views added here.
                    EventViewUtils.addReminderView(hostActivity, reminderContainer2, reminder, reminderViews, minutesList, labelsList, attendeeSpinnerItems, reminderMethodLabels, Integer.MAX_VALUE, true, colorCallback, isEditing);
                }
            }
            // The count includes reminders that were set aside.
            updateAddReminderButton(numReminders, false);
        } else {
            reminderViews.clear();
            checkForChanges();
        }
    }

    /**
     * The account-based rules run first. Then, when cards are shown, hasAttendees2 overrides the
     * four attendee controls.
     */
    public final void updateViewVisibility() {
        updateAttendeeVisibility(accountType);
        updateTimezoneVisibility(accountType);
        if (!isCardHidden && hasCardViews) {
            setViewGone(addButton, !hasAttendees2);
            setViewGone(attendeeRowBottom, !hasAttendees2);
            setViewGone(buttonPickTime, !hasAttendees2);
            setViewGone(attendeeRowMiddle, !hasAttendees2);
        }
    }

    /**
     * Parses the model's rule and keeps frequency and interval. End conditions and every BY list
     * are cleared.
     */
    public final RecurrenceRule buildRecurrenceRule() {
        RecurrenceRule rrule = new RecurrenceRule();
        rrule.parse(eventModel.rrule);
        rrule.until = null;
        rrule.count = 0;
        rrule.bysecondCount = 0;
        rrule.byminuteCount = 0;
        rrule.byhourCount = 0;
        rrule.bydayCount = 0;
        rrule.bymonthdayCount = 0;
        rrule.byyeardayCount = 0;
        rrule.byweeknoCount = 0;
        rrule.bymonthCount = 0;
        rrule.bysetposCount = 0;
        return rrule;
    }

    public void setPhotoUri(Uri uri) {
        if (attendeesView != null && uri != null) {
            attendeesView.refreshAttendees(uri);
        }
    }

    static {
        // Projection order fixes the column indexes read in loadContactPhones.
        String[] strArr = new String[4];
        strArr[0] = "contact_id";
        strArr[1] = "data1";
        strArr[2] = "data2";
        strArr[3] = "is_super_primary";
        CONTACT_PHONE_PROJECTION = strArr;

        // Placeholders take the mimetype first, then the two phone types.
        StringBuilder sb = new StringBuilder();
        sb.append("mimetype =?");
        sb.append(" AND ");
        sb.append("data2 IN (?,?)");
        CONTACT_PHONE_SELECTION = sb.toString();
    }
}
