package com.android.calendar.event;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.CalendarInputFilters;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.timezone.CalendarTimezoneActivity;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import app.calendar2.CalendarColors;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import java.util.ArrayList;
import app.log.LogUtil;
import app.compat.EventModel;
import recipient.RecipientValidator;
import recurrence.RecurrenceRule;
import app.calendar.util.LinkifyUtils;
import app.timezone.TimezoneAdapter;
import app.calendar.ui.LayoutTransitionUtils;

public class EditEventView {
    public static boolean isAllowedPending;
    public static boolean contactPickerLaunched;
    public static CalendarTime sStartTime;
    public static final RecurrenceRule sRecurrenceInfo = new RecurrenceRule();
    public static CalendarTime pendingTime = new CalendarTime();
    public static int colorPickerRequestCode = 0;
    public static int pendingCursorPosition = 0;
    public Spinner spinnerRepeat;
    public Spinner statusSpinner;
    public Spinner attendeeStatusSpinner;
    public String accessibilityTitle;
    public ArrayList attendeeEmails;
    public ArrayAdapter repeatAdapter;
    public EventModel eventModel;
    public Cursor eventCursor;
    public LinkAutoCompleteTextView titleView;
    public LinkAutoCompleteTextView locationField;
    public LinkEditText descriptionField;
    public TimezoneAdapter attendeeCallback;
    public EventSnapshot mTimeBuffers;
    public EditCardView timezoneCard;
    public TextView mBirthdayRepeatView;
    public TextView startDateText;
    public TextView endDateText;
    public LinearLayout reminderContainer2;
    public ArrayList reminderMinutesList;
    public MultiAutoCompleteTextView attendeeInput;
    public ArrayList allDayReminderMinutes;
    public Button addButton2;
    public ArrayList attendeeSpinnerItems;
    public AttendeesView attendeesView;
    public LinearLayout animatedLayout;
    public SolarLunarConverter lunarConverter;
    public View attendeesSection;
    public SelectResponseHelper attachmentHelper;
    public boolean fixedTimezone;
    public Switch allDaySwitch;
    public View timezoneRow;
    public AlertDialog alertDialog = null;
    public Dialog progressDialog = null;
    public LayoutTransition layoutTransition = null;
    public boolean isEditing;
    public boolean[] allDayWeekFlags;
    public int attendeeCount2;
    public boolean canAddAttendees;
    public String accountName;
    public ArrayList attendeeList;
    public final ArrayList attendeeList2;
    public ArrayList pendingAttendees;
    public int accountType2;
    public boolean isLunarSupported;
    public int attendeeStatus;
    public final ArrayList reminderViews;
    public final ArrayList removedAttendees;
    public int eventType;
    public boolean hasDescription;
    public CalendarCursorAdapter calendarAdapter;
    public int availabilitySelection;
    public int attendeeSelection;
    public int attendeeResponse;
    public int calendarIndex;
    public String accountType;
    public String quickContactAction;
    public final ArrayList attendeeEmails2;
    public boolean hasAttendees2;
    public int scrollOffset;
    public long lastUpdateTime;
    public int attendeeStatusExtra;
    public boolean hasAttendees;
    public boolean isLoading;
    public View.OnLayoutChangeListener layoutChangeListener;
    public EventViewUtils.ReminderListener colorCallback;
    public FragmentActivity hostActivity;
    public BooleanCallback changeListener;
    public String eventTimezone;
    public String timeZoneId;
    public CalendarTime endTime;
    public RecipientValidator recipientValidator;
    public BorderlessRoundedCornerScrollView scrollView;

    public void updateTimezone(String string, boolean bl) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        if (string.contains(",")) {
            // Only the first id of a comma-separated list is used, so "A,B" becomes "A".
            string = string.split(",")[0];
        }
        // Pending edit mode is applied only when the zone really changes, compared
        // case-insensitively.
        if (!string.equalsIgnoreCase(this.timeZoneId)) {
            this.applyPendingEditMode();
        }
        this.timeZoneId = string;
        String string2 = TimeUtils.getDefaultTimezone();
        String string3 = CalendarUtils.getTimeZone(this.hostActivity, null);
        if (this.attendeeCallback == null) {
            this.attendeeCallback = new TimezoneAdapter(this.hostActivity, this.timeZoneId, System.currentTimeMillis());
        }
        this.attendeeCallback.setSelectedId(this.timeZoneId);
        // Static flag shared by all instances. updateCardVisibility shows the timezone card for
        // timed events only after this has been set.
        isAllowedPending = true;
        if (this.timezoneCard == null) {
            this.showTimezoneCard(bl);
            EventModel eventModel = this.eventModel;
            if (eventModel != null) {
                this.updateCardVisibility(eventModel.allDay);
            }
        } else if (this.timezoneCard.getVisibility() != 0) {
            this.showCard(this.timezoneCard);
        }
        // A negative position means the zone is not in the adapter list. The row then shows the
        // generic picker title, with no per-zone text.
        int n = this.attendeeCallback.findPosition(this.timeZoneId);
        if (n < 0) {
            String title = this.hostActivity.getResources().getString(R.string.preferences_select_timezone_title);
            this.startDateText.setText(title);
            this.startDateText.setContentDescription(null);
            this.timezoneRow.setContentDescription(title);
        } else {
            new StringBuilder(this.hostActivity.getResources().getString(R.string.timezone_label));
            TimezoneAdapter.TimeZoneEntry entry = (TimezoneAdapter.TimeZoneEntry) this.attendeeCallback.getItem(n);
            String name = entry.getName();
            String ownerName = this.resolveOwnerName(string);
            String label = this.attendeeCallback.getDisplayName(ownerName) + this.hostActivity.getResources().getString(R.string.colon);
            // Start and end are moved into the selected zone before their texts are built, so the
            // shown times match the label.
            sStartTime.setTimezone(this.timeZoneId);
            sStartTime.normalize();
            this.endTime.setTimezone(this.timeZoneId);
            this.endTime.normalize();
            EventViewUtils.DateTimeText startText = this.buildReminderAlert(sStartTime.normalize(), ownerName);
            EventViewUtils.DateTimeText endText = this.buildReminderAlert(this.endTime.normalize(), ownerName);
            EventTimeFormatter eventTimeFormatter = new EventTimeFormatter(this.hostActivity, startText, endText);
            String text = label + eventTimeFormatter.getText();
            eventTimeFormatter.getDescription();
            this.startDateText.setText(name);
            this.endDateText.setText(text);
            this.endDateText.setContentDescription(entry.toString());
            this.startDateText.setContentDescription(entry.toString());
            this.timezoneRow.setContentDescription(entry.toString());
            // The second line with converted times is shown (0) only when the zone differs from
            // both the device default and the app's zone. Otherwise it is hidden (8).
            if (!string2.equals(this.timeZoneId) && !string3.equals(this.timeZoneId)) {
                this.endDateText.setVisibility(0);
            } else {
                this.endDateText.setVisibility(8);
            }
        }
    }

    public final void openContactQuickView(long l) {
        Uri uri = ContactsContract.RawContacts.getContactLookupUri(this.hostActivity.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, l));
        // A null lookup uri is only logged, and the intent is still launched with null data.
        if (uri == null) {
            LogUtil.error("Calendar$EditEvent", "Photo uri is null Contact id : " + l);
        }
        Intent intent = new Intent(this.quickContactAction);
        // setFlags replaces all earlier flags rather than adding to them. In lock task mode, only
        // the flag set below remains.
        intent.setFlags(69206016);
        intent.setData(uri);
        intent.putExtra("android.provider.extra.MODE", 4);
        if (CalendarUtils.isInLockTaskMode(this.hostActivity)) {
            intent.setFlags(268435456);
        }
        String replacePackage = Feature.getReplacePackageOfContact();
        if (!TextUtils.isEmpty(replacePackage)) {
            intent.setPackage(replacePackage);
        }
        try {
            this.hostActivity.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            LogUtil.error("Calendar$EditEvent", "Quick contact is not found : " + activityNotFoundException);
            // When no quick-contact handler exists, the contacts package is disabled through
            // CalendarUtils.
            CalendarUtils.disableApp(this.hostActivity, "com.android.contacts");
        }
    }

    /**
     * An all-day event always hides the timezone card. A timed event shows it only if the card
     * exists and a zone was set before.
     */
    public void updateCardVisibility(boolean bl) {
        if (bl) {
            this.hideCard(this.timezoneCard);
        } else if (this.timezoneCard != null && isAllowedPending) {
            this.showCard(this.timezoneCard);
        }
    }

    /**
     * view is shown only together with a non-null card, and must itself be non-null then.
     */
    public void showCardViews(EditCardView editCardView, View view) {
        if (editCardView != null) {
            editCardView.setVisibility(0);
            view.setVisibility(0);
        }
    }

    public final void launchTimezonePicker() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.putExtra("query", "");
        intent.setClassName(this.hostActivity, CalendarTimezoneActivity.class.getName());
        // The chosen zone comes back to the host activity's result callback with request code 305.
        this.hostActivity.startActivityForResult(intent, 305);
    }

    public void setTitleText(CharSequence charSequence) {
        // Empty text is ignored so that an existing title is kept. After setting, the cursor is
        // placed at the end.
        if (!TextUtils.isEmpty(charSequence) && this.titleView != null) {
            this.titleView.setTextKeepState(charSequence);
            this.titleView.setSelection(this.titleView.getText().length());
        }
    }

    /**
     * Returns false only when there is no model. A read-only or locked event returns true without
     * copying anything from the form.
     */
    public final boolean saveFormToModel() {
        if (this.eventModel == null) {
            return false;
        }
        if (!this.eventModel.isReadOnly && !this.eventModel.isLocked) {
            // This is an assignment, not a comparison: the all-day switch state is copied into the
            // model first, and that same value then picks the all-day or the timed list of
            // reminder minutes.
            if (this.eventModel.allDay = this.isEditing) {
                this.eventModel.reminders = EventViewUtils.collectReminderValues(this.reminderViews, this.allDayReminderMinutes, this.attendeeSpinnerItems);
            } else {
                this.eventModel.reminders = EventViewUtils.collectReminderValues(this.reminderViews, this.reminderMinutesList, this.attendeeSpinnerItems);
            }
            this.eventModel.reminders.addAll(this.removedAttendees);
            this.eventModel.normalizeReminders();
            // hasAlarm follows the number of reminder rows on screen, not the size of the
            // normalized list.
            this.eventModel.hasAlarm = this.reminderViews.size() > 0;
            String string = this.titleView.getText().toString();
            // A whitespace-only title is saved as ""; any other title is kept untrimmed.
            this.eventModel.title = string == null || "".equals(string.trim()) ? "" : string;
            if (this.locationField != null) {
                this.eventModel.location = this.locationField.getText().toString();
            }
            if (this.descriptionField != null) {
                this.eventModel.description = this.descriptionField.getText().toString();
            }
            // Empty location and description are stored as null, so an empty field and an absent
            // field save the same way.
            if (TextUtils.isEmpty(this.eventModel.location)) {
                this.eventModel.location = null;
            }
            if (TextUtils.isEmpty(this.eventModel.description)) {
                this.eventModel.description = null;
            }
            // Local and Samsung account calendars keep no attendees unless message reminders are supported.
            if (this.eventModel != null && (EventViewUtils.isLocalCalendarName(this.eventModel.ownerAccount) || this.eventModel.accountType != null && this.eventModel.accountType.equals("com.osp.app.signin")) && !Feature.isMSGReminderSupported()) {
                if (this.attendeesView != null && this.eventModel.attendees != null && this.eventModel.attendees.size() > 0) {
                    this.eventModel.attendees.clear();
                    this.attendeesView.clearAttendees();
                    this.eventModel.hasAttendeeData = false;
                }
            } else {
                // Text still typed in the attendee box is turned into attendees before saving.
                // Rejected input only shows a toast, and saving continues.
                if (this.attendeeInput != null && this.attendeesView != null && !this.hasAttendees2) {
                    this.recipientValidator.setValidating(true);
                    boolean bl = this.attendeeInput.getText().length() > 0;
                    if (Feature.isMSGReminderSupported() && bl) {
                        this.fixRecipientText(this.attendeeInput);
                        if (!CalendarUtils.isEmailAddress(this.attendeeInput.getText()) && !isValidEmail(this.attendeeInput.getText().toString()) && !this.matchesCalendarName(this.attendeeInput.getText().toString())) {
                            Toast.makeText(this.hostActivity, R.string.invalid_recipient_message, 0).show();
                        } else {
                            this.attendeesView.addAttendeesFromNames(this.attendeeInput.getText().toString(), this.attendeeList);
                            if (this.attendeesView.getChildCount() > 0) {
                                this.attendeesSection.setVisibility(0);
                            }
                            this.addButton2.setEnabled(true);
                        }
                    } else if (bl) {
                        this.attendeeInput.performValidation();
                        if (this.matchesCalendarName(this.attendeeInput.getText().toString())) {
                            Toast.makeText(this.hostActivity, R.string.unable_own_account_recipient, 0).show();
                        } else if (!CalendarUtils.isEmailAddress(this.attendeeInput.getText())) {
                            Toast.makeText(this.hostActivity, R.string.invalid_recipient_message, 0).show();
                        } else {
                            this.attendeesView.addAttendeesFromNames(this.attendeeInput.getText().toString(), this.attendeeList);
                            if (this.attendeesView.getChildCount() > 0) {
                                this.attendeesSection.setVisibility(0);
                            }
                            this.addButton2.setEnabled(true);
                        }
                    }
                    this.attendeeInput.setText("");
                    this.eventModel.attendees.clear();
                    this.eventModel.addAttendees(this.attendeeInput.getText().toString(), this.recipientValidator);
                    this.recipientValidator.setValidating(false);
                }
                // The model's attendee list is rebuilt from the chips on screen, skipping null
                // entries.
                if (this.attendeesView != null && this.attendeesView.getChildCount() > 0 && !this.hasAttendees2) {
                    int n = this.attendeesView.getChildCount();
                    this.eventModel.attendees.clear();
                    for (int i = 0; i < n; ++i) {
                        EventModel.Attendee attendee = this.attendeesView.getAttendeeAt(i);
                        if (attendee != null) {
                            this.eventModel.addAttendee(attendee);
                        }
                    }
                }
                if (this.eventModel.eventUri != null && this.attendeeCount2 > 0 && this.attendeesView != null && this.attendeesView.getChildCount() == 0 && this.eventModel.selfAttendeeStatus != 0) {
                    boolean bl = this.canAddAttendees;
                    if (!bl && this.eventModel.isOrganizer) {
                        this.attachmentHelper.requestResponse(1, this.eventModel.id, this.eventModel.instanceStart, this.lastUpdateTime, bl, this.scrollOffset, this.accountName, this.hasDescription);
                    }
                }
            }
            // The static index is stored as a fallback calendar id. If the cursor has that row, it
            // is replaced by the real id from column 0, and the owner also becomes the organizer.
            this.eventModel.calendarId = colorPickerRequestCode;
            if (this.eventCursor != null && this.eventCursor.moveToPosition(colorPickerRequestCode)) {
                String owner = this.eventCursor.getString(2);
                this.eventModel.ownerAccount = owner;
                this.eventModel.organizer = owner;
                this.eventModel.calendarId = this.eventCursor.getLong(0);
                this.eventModel.accountType = this.eventCursor.getString(9);
                this.eventModel.accountName = this.eventCursor.getString(8);
            }
            if (this.eventModel.colorResolver != null) {
                this.eventModel.color = this.eventModel.colorResolver.resolveColor(this.eventModel.accountName, this.eventModel.accountType, this.attendeeResponse);
            }
            if (this.eventModel.allDay) {
                CalendarTime startTime = new CalendarTime(sStartTime);
                startTime.setHour(0);
                startTime.setMinute(0);
                startTime.setSecond(0);
                startTime.setTimezone("UTC");
                this.eventModel.start = startTime.normalize();
                CalendarTime endTime = new CalendarTime(this.endTime);
                endTime.setHour(0);
                endTime.setMinute(0);
                endTime.setSecond(0);
                endTime.setTimezone("UTC");
                // All-day events are stored in UTC with an exclusive end at midnight after the
                // last day. For example, start and end both on day D give start = D 00:00 UTC and
                // end = D+1 00:00 UTC (end date + 86400000 ms). If the end would fall before the
                // start, the event is given exactly one day.
                long l = endTime.normalize() + 86400000L;
                if (l < this.eventModel.start) {
                    this.eventModel.end = this.eventModel.start + 86400000L;
                } else {
                    this.eventModel.end = l;
                }
                this.eventModel.timezone = "UTC";
            } else {
                sStartTime.setTimezone(this.timeZoneId);
                this.endTime.setTimezone(this.timeZoneId);
                this.eventModel.start = sStartTime.normalize();
                this.eventModel.end = this.endTime.normalize();
                this.eventModel.timezone = this.timeZoneId;
            }
            // Without lunar support, the model's previous isLunar value is left unchanged.
            if (this.isLunarSupported) {
                this.eventModel.isLunar = this.accountType2 != 0;
            }
            CalendarUtils.updateEventMinutes(this.eventModel);
            if (this.statusSpinner != null) {
                this.eventModel.availability = this.statusSpinner.getSelectedItemPosition();
            }
            if (this.spinnerRepeat != null) {
                this.eventModel.isRepeatSelected = this.spinnerRepeat.getSelectedItemPosition() != 0;
            }
            int n;
            // n is the repeat index passed to applyRecurrence. Selection 5 takes it from the
            // shared rule's frequency, other selections look it up with a bounds check, and
            // anything out of range gives 0.
            if (this.attendeeStatus != 1) {
                if (this.attendeeSelection == 5) {
                    n = this.getReminderIndex(sRecurrenceInfo.freq);
                } else if (this.pendingAttendees.size() > this.attendeeSelection) {
                    n = (Integer) this.pendingAttendees.get(this.attendeeSelection);
                } else {
                    n = 0;
                }
            } else {
                n = 0;
            }
            if (sRecurrenceInfo.interval > 0) {
                this.eventModel.interval = sRecurrenceInfo.interval;
            }
            // End type precedence: an until date wins over a count, and neither means type 2 (no
            // end). isResponseValid() then forces type 2 whatever the rule says.
            if (sRecurrenceInfo.until != null) {
                this.eventType = 1;
            } else if (sRecurrenceInfo.count > 0) {
                this.eventType = 3;
            } else {
                this.eventType = 2;
            }
            if (this.isResponseValid()) {
                this.eventType = 2;
            }
            // Copies exactly 7 weekday flags, so both arrays must hold at least 7 entries.
            System.arraycopy(this.allDayWeekFlags, 0, this.eventModel.weekDays, 0, 7);
            switch (this.eventType) {
                default: {
                    break;
                }
                case 3: {
                    this.eventModel.recurrenceEndType = 3;
                    this.eventModel.count = sRecurrenceInfo.count;
                    this.eventModel.until = null;
                    this.eventModel.isForever = false;
                    break;
                }
                case 2: {
                    // When the range state is 1, the until date is replaced by a fixed Julian day
                    // before it is written.
                    if (CalendarInputFilters.getRangeState(pendingTime) == 1) {
                        pendingTime.setJulianDay(2465059);
                    }
                    this.eventModel.recurrenceEndType = 2;
                    pendingTime.normalize();
                    this.eventModel.until = pendingTime.toRfc2445String();
                    this.eventModel.isForever = true;
                    break;
                }
                case 1: {
                    this.eventModel.recurrenceEndType = 1;
                    this.eventModel.isForever = false;
                    // An until-type rule carries no count.
                    sRecurrenceInfo.count = 0;
                    int year = pendingTime.getYear();
                    int month = pendingTime.getMonth();
                    int monthDay = pendingTime.getMonthDay();
                    if (this.isLunarSupported && this.accountType2 != 0 && this.lunarConverter != null) {
                        CalendarTime lunarTime = new CalendarTime(pendingTime);
                        lunarTime.setDate(monthDay, month, year);
                        lunarTime.normalize();
                        if (!CalendarInputFilters.isInRange(lunarTime)) {
                            CalendarInputFilters.clampToRange(lunarTime);
                            year = lunarTime.getYear();
                            month = lunarTime.getMonth();
                            monthDay = lunarTime.getMonthDay();
                        }
                        // A zero year or day, or a negative month, is treated as unset and
                        // replaced by today.
                        if (year == 0 || month < 0 || monthDay == 0) {
                            lunarTime.setToNow();
                            year = lunarTime.getYear();
                            month = lunarTime.getMonth();
                            monthDay = lunarTime.getMonthDay();
                        }
                        this.lunarConverter.convertSolarToLunar(year, month, monthDay);
                        int lunarYear = this.lunarConverter.getYear();
                        int lunarMonth = this.lunarConverter.getMonth();
                        int lunarDay = this.lunarConverter.getDay();
                        boolean leapMonth = this.lunarConverter.isLeapMonth();
                        boolean isLeap = false;
                        // A non-positive lunar day from the converter, outside a leap month, means
                        // the date falls before the first day of that lunar month. The code steps
                        // back one month and takes that month's last day. For example, month 0 and
                        // day 0 become month 11 of the previous lunar year, with day =
                        // getDayLengthOf(that year, 11, false).
                        if (lunarDay <= 0) {
                            if (!leapMonth) {
                                lunarMonth--;
                                isLeap = leapMonth;
                            }
                        } else {
                            isLeap = leapMonth;
                        }
                        if (lunarMonth < 0) {
                            lunarMonth = 11;
                            lunarYear--;
                        }
                        int day = lunarDay <= 0 ? this.lunarConverter.getDayLengthOf(lunarYear, lunarMonth, isLeap) : lunarDay;
                        this.lunarConverter.convertLunarToSolar(lunarYear, lunarMonth, day, isLeap);
                        year = this.lunarConverter.getYear();
                        month = this.lunarConverter.getMonth();
                        monthDay = this.lunarConverter.getDay();
                    }
                    // The converted or entered date is clamped again so the written until value
                    // stays in the supported range.
                    pendingTime.setDate(monthDay, month, year);
                    CalendarInputFilters.clampToRange(pendingTime);
                    this.eventModel.until = pendingTime.toRfc2445String();
                }
            }
            // A recurrence rule is built only when the model has none yet. The week start day is
            // passed one higher than CalendarUtils returns it.
            if (this.eventType != -1 && TextUtils.isEmpty(this.eventModel.rrule)) {
                AvatarCache.applyRecurrence(this.hostActivity, n, this.eventModel, CalendarUtils.getWeekStartDay(this.hostActivity) + 1);
            }
            // Only timed events record their zone as recent, since all-day events are saved in
            // UTC.
            if (!this.eventModel.allDay) {
                TimezoneAdapter.addRecentTimezone(this.hostActivity, this.timeZoneId);
            }
            if (this.canAddAttendees && this.attendeeStatusSpinner != null) {
                this.eventModel.responseStatus = this.attendeeStatusSpinner.getSelectedItemPosition();
            }
            EditEventActivity activity = (EditEventActivity) this.hostActivity;
            // 90000001 and 180000001 mark an unset latitude and longitude
            this.eventModel.latitude = activity.getLatitude() != 90000001 ? activity.getLatitude() : this.eventModel.latitude;
            this.eventModel.longitude = activity.getLongitude() != 180000001 ? activity.getLongitude() : this.eventModel.longitude;
            this.eventModel.geoInfo = activity.getGeoInfo();
            this.eventModel.calendarIndex = this.calendarIndex;
        }
        return true;
    }

    public final void restoreTitleText(String string) {
        if (string != null && this.titleView != null) {
            this.titleView.setTextKeepState(string);
            boolean hasAttendees2 = this.hasAttendees2;
            if (!hasAttendees2) {
                int n = this.titleView.length();
                this.titleView.setSelection(n);
            } else if (hasAttendees2) {
                LinkifyUtils.moveCursor(this.titleView, 10, hasAttendees2);
            }
        }
    }

    /**
     * Returns -1 for an empty cursor, 0 when no row matches, and otherwise the index of the first
     * matching row. It also writes default-calendar preferences as a side effect.
     */
    public final int findDefaultCalendarIndex(Cursor cursor) {
        if (cursor.getCount() <= 0) {
            return -1;
        }
        boolean bl = CalendarUtils.getBooleanPref(this.hostActivity, "preference_google_account_set_flag", false);
        boolean bl2 = AvatarCache.hasGoogleCalendar(cursor);
        // The first time a Google calendar is present, it becomes the default once. The flag keeps
        // a later user choice from being overwritten.
        if (!bl && bl2) {
            String googleAccount = AvatarCache.getGoogleAccount(cursor);
            CalendarUtils.setStringPref(this.hostActivity, "preference_defaultCalendar", googleAccount);
            CalendarUtils.setStringPref(this.hostActivity, "preference_defaultCalendar_account_type", "com.google");
            CalendarUtils.setBooleanPref(this.hostActivity, "preference_google_account_set_flag", true);
        }
        String string = CalendarUtils.getStringPref(this.hostActivity, "preference_defaultCalendar", "local");
        String string2 = CalendarUtils.getStringPref(this.hostActivity, "preference_defaultCalendar_account_type", "local");
        String string3 = CalendarUtils.getStringPref(this.hostActivity, "preference_defaultCalendar_display_name", "My calendar");
        // A non-empty cached account overrides the stored default and pins the account type.
        if (CalendarUtils.sCachedString != null && CalendarUtils.sCachedString.length() > 0) {
            string = CalendarUtils.sCachedString;
            string2 = "com.seven.Z7.work";
        }
        if (string == null) {
            return 0;
        }
        String string4 = this.hostActivity.getIntent().getStringExtra("account_name");
        String string5 = this.hostActivity.getIntent().getStringExtra("account_type");
        // An Exchange account passed in the launching intent overrides the default and is
        // persisted as the new default.
        if (string4 != null && string5 != null && CalendarColors.isExchangeAccountType(string5)) {
            CalendarUtils.setStringPref(this.hostActivity, "preference_defaultCalendar", string4);
            CalendarUtils.setStringPref(this.hostActivity, "preference_defaultCalendar_account_type", string5);
            string = string4;
            string2 = string5;
        }
        bl = EventViewUtils.isLocalCalendarName(string);
        int n = cursor.getColumnIndexOrThrow("ownerAccount");
        // Rewind so the scan starts at the first row, whatever position earlier callers left the
        // cursor at.
        cursor.moveToPosition(-1);
        int n2 = 0;
        while (cursor.moveToNext()) {
            // Local calendars can share an owner and a type, so for them the display name in
            // column 1 must also match.
            if (string.equals(cursor.getString(n)) && string2.equals(cursor.getString(9))
                    && (!bl || string3.equals(cursor.getString(1)))) {
                return n2;
            }
            ++n2;
        }
        return 0;
    }

    /**
     * attendeeResponse is 0 while updateEventColor runs, and always ends equal to calendarIndex
     * before setAttendeeResponse.
     */
    public void refreshEventViews() {
        this.calendarAdapter.notifyDataSetChanged();
        this.refreshDetailFields(this.accountType);
        if (this.attendeesView != null) {
            this.attendeesView.setIsExchangeAccount(this.canAddAttendees);
        }
        this.attendeeResponse = 0;
        this.updateEventColor();
        if (this.attendeeResponse != this.calendarIndex) {
            this.attendeeResponse = this.calendarIndex;
        }
        this.setAttendeeResponse(this.attendeeResponse);
        this.reloadReminders(false);
        // Records the current calendar selection as the pending cursor position.
        pendingCursorPosition = colorPickerRequestCode;
    }

    public final void collectAttendeeNames() {
        if (this.attendeesView != null && this.attendeesView.getChildCount() > 0) {
            int n = this.attendeesView.getChildCount();
            // The name list is cleared only when chips exist. With no chips, the previous names
            // are kept.
            this.attendeeList2.clear();
            for (int i = 0; i < n; ++i) {
                EventModel.Attendee attendee = this.attendeesView.getAttendeeAt(i);
                if (attendee != null) {
                    this.attendeeList2.add(attendee.name);
                }
            }
        }
    }

    public final void reloadTimezone() {
        this.updateTimeViews();
        // Time views are refreshed first. Passing the current id does not count as a zone change,
        // and an empty id returns early.
        this.updateTimezone(this.timeZoneId, false);
    }

    public void refreshDetailFields(String string) {
        this.updateAttendeeVisibility(string);
        this.updateReminderVisibility(string);
        this.updateTimezoneVisibility(string);
    }

    public void setAllDayMode(boolean bl) {
        this.isEditing = bl;
        this.applyPendingEditMode();
        this.setAllDayEnabled(bl);
        if (this.animatedLayout != null && this.animatedLayout.getVisibility() == 0) {
            // Rows are removed with transitions disabled so they vanish without animation. The
            // view list is cleared to stay in step with the container.
            LayoutTransitionUtils.disableAllTransitions(this.layoutTransition);
            this.reminderContainer2.removeAllViews();
            LayoutTransitionUtils.enableTransitions(this.layoutTransition, true);
            this.reminderViews.clear();
            EventViewUtils.clearPendingMinutes();
            // isLoading is set before checkForChanges runs.
            this.isLoading = true;
            this.checkForChanges();
        }
        // The switch is updated last, after the reminder rows are reset.
        this.allDaySwitch.setChecked(this.isEditing);
    }
}
