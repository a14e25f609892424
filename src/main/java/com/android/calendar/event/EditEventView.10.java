package com.android.calendar.event;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.TimeRangeChecker;
import com.android.calendar.colorpicker.CalendarColorPickerDialog;
import com.android.calendar.colorpicker.ColorPickerPalette;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.common.view.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;
import account.AccountTypeUtils;
import colors.ColorCache;
import helper.EventEditHelper;
import locale.LocaleHelper;
import app.calendar.meeting.ResponseChoiceHelper;
import app.compat.EditorState;
import app.compat.EventModel;
import calendar.picker.DateTimePickerDialog;
import recipients.RecipientAdapter;
import recurrence.RecurrenceRule;
import app.calendar.time.CalendarTime;
import validation.RecipientValidator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Editor view for one event. Start time, recurrence rule, pending repeat-end time and the restore
 * flags are static, so every instance shares them; setModel overwrites them, and a second open
 * editor sees the last values written.
 */
public class EditEventView {
    public static boolean sHasPendingState;
    public static CalendarTime sStartTime;
    public static final RecurrenceRule sRecurrenceInfo = new RecurrenceRule();
    public static CalendarTime pendingTime = new CalendarTime();
    public static int colorPickerRequestCode = 0;
    public static boolean sIsRestored = false;
    public Spinner availabilitySpinner;
    public Spinner accessLevelSpinner;
    public Spinner responseSpinner;
    public DateTimePickerDialog eventController;
    public ImageView colorIcon;
    public EditorState responseAdapter;
    public ArrayList attendeeList;
    public EditorState optionAdapter;
    public EventModel eventModel;
    public TextView calendarNameView;
    public Cursor eventCursor;
    public LinkAutoCompleteTextView titleView;
    public LinkAutoCompleteTextView locationField;
    public RecipientAdapter mRecipientAdapter;
    public LinkEditText descriptionField;
    public EventEditHelper editHelper;
    public EditCardView reminderCard;
    public LinearLayout locationActionLayout;
    public EditCardView attendeeCard;
    public ImageButton addAttendeeButton;
    public TextView repeatTextView;
    public LinearLayout reminderContainer;
    public LinearLayout attendeeLayout;
    public MultiAutoCompleteTextView attendeeInput;
    public Button addButton;
    public AttendeesView attendeesView;
    public View attendeesSection;
    public ResponseChoiceHelper responseChoiceHelper;
    public TextView timezoneView;
    public int attendeeStatus;
    public LinearLayout dateLayout;
    public boolean hasAttendeeStatus;
    public LinearLayout contentLayout;
    public Switch allDaySwitch;
    public View timezoneRow;
    public View focusedView;
    public AlertDialog alertDialog = null;
    public AlertDialog confirmDialog = null;
    public boolean calendarChanged;
    public Toast toast;
    public ImageView attendeeIcon;
    public boolean allDayChecked;
    public boolean[] weeklyByDayOfWeek;
    public int attendeeCount;
    public boolean canAddAttendees;
    public AlertDialog warningDialog;
    public boolean isFromIntent;
    public String ownerAccountName;
    public boolean showStatus;
    public ArrayList attendeeEmails;
    public final ArrayList scheduleEmails;
    public int lunarMode;
    public boolean isLunarSupported;
    public final ArrayList reminderViews;
    public int eventType;
    public int pendingIndex;
    public boolean hasRecurrence;
    public int layoutMode;
    public boolean isModified;
    public CalendarCursorAdapter calendarAdapter;
    public int responseIndex;
    public int repeatItemPosition;
    public final boolean isChinaOrHkTw;
    public int selectedColor;
    public int calendarColor;
    public String accountName;
    public String accountType;
    public String ownerName;
    public final ArrayList pendingReminders;
    public boolean viewOnly;
    public long lastUpdateTime;
    public int attendeeStatusExtra;
    public boolean attendeeStatusChanged;
    public FragmentActivity hostActivity;
    public AvatarCache.Callback callback;
    public EditViewListener listener;
    public ConflictQueryHandler asyncHandler;
    public String timeZoneId;
    public CalendarTime endTime;
    public RecipientValidator recipientValidator;
    public BorderlessRoundedCornerScrollView scrollView;
    public RoundedCornerLinearLayout cardLayout;
    public int calendarIndex;

    public final void setModel(EventModel model, boolean isRestore) {
        long startMillis = model.startMillis;
        long endMillis = model.endMillis;
        timeZoneId = model.timezone;
        // Only for all-day events with the China feature. The conversion at the next lines then
        // uses UTC instead of this zone.
        if (Feature.isChinaFeature() && model.allDay && "Africa/Casablanca".equals(timeZoneId)) {
            timeZoneId = "UTC";
        }
        // Switch the zone before setting the millis, so the instant is read in the event's zone.
        // normalize then recomputes the fields.
        sStartTime.switchTimezone(timeZoneId);
        sStartTime.set(startMillis);
        sStartTime.normalize();
        endTime.switchTimezone(timeZoneId);
        endTime.set(endMillis);
        endTime.normalize();
        String rrule = model.rrule;
        String rdate = model.rdate;
        // Either field marks the event as repeating, but only rrule is parsed. With rdate alone,
        // the shared rule keeps whatever an earlier parse left, and that decides the end type
        // below.
        if (!TextUtils.isEmpty(rrule) || !TextUtils.isEmpty(rdate)) {
            hasRecurrence = true;
            if (!TextUtils.isEmpty(rrule)) {
                sRecurrenceInfo.parse(rrule);
            }
            updateRepeatText();
            updateRepeatCard(false);
            updateRepeatEndView();
            // Repeat end type: 1 = until a date, 3 = a number of times, 4 = forever
            if (sRecurrenceInfo.until != null) {
                CalendarTime until = new CalendarTime(timeZoneId);
                until.parse(sRecurrenceInfo.until);
                // When the range check returns 1, the end date is clamped to a fixed Julian day.
                if (TimeRangeChecker.check(until) == 1) {
                    until.setJulianDay(2465059);
                }
                eventType = 1;
                pendingTime.set(until);
                pendingTime.set(until.normalize());
            } else if (sRecurrenceInfo.count != 0) {
                eventType = 3;
            } else {
                eventType = 4;
            }
        }
        if (isLunarSupported) {
            lunarMode = eventModel.isLunar ? 1 : 0;
        }
        if (!model.hasAttendeeData) {
            if (attendeesSection != null) {
                attendeesSection.setVisibility(8);
            }
            if (attendeesView != null) {
                attendeesView.setVisibility(8);
            }
        }
        if (model.allDay) {
            setAllDay(true);
            // timeZoneId is overwritten here, so updateTimezoneView near the end shows this zone
            // rather than the model's.
            String timezone = timeZoneId = CalendarUtils.getTimeZone(hostActivity, null);
            sStartTime.switchTimezone(timezone);
            sStartTime.normalize();
            endTime.switchTimezone(timeZoneId);
            endTime.normalize();
        } else {
            setAllDay(false);
            sStartTime.switchTimezone(timeZoneId);
            sStartTime.normalize();
            endTime.switchTimezone(timeZoneId);
            endTime.normalize();
        }
        // When restoring, the date and time views are not rebuilt, so values already shown
        // survive.
        if (!isRestore) {
            initDateTimeViews();
        }
        setTitleText(model.title);
        titleView.dismissDropDown();
        titleView.setEditMode(!viewOnly);
        if (viewOnly) {
            titleView.setCursorVisible(false);
            titleView.setShowSoftInputOnFocus(false);
            URLSpan[] urls = titleView.getUrls();
            // The movement method is replaced only when there are no links, so the link handling
            // already set on linked text stays.
            if (urls == null || urls.length == 0) {
                titleView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
            }
        }
        locationField.setEditMode(!viewOnly);
        String location = model.location;
        // A null or empty location leaves the field untouched.
        if (location != null && !location.isEmpty()) {
            if (viewOnly) {
                locationField.setText(model.location);
                locationField.setShowSoftInputOnFocus(false);
                // Location actions appear only in view mode and never for China/HK/TW.
                if (!isChinaOrHkTw) {
                    locationActionLayout.setVisibility(0);
                }
            } else {
                locationField.setTextKeepState(model.location);
                locationField.setSelection(locationField.length());
                locationActionLayout.setVisibility(8);
            }
        }
        String description = model.description;
        if (description != null && description.length() > 0) {
            initDescriptionView(false);
            // Filters are lifted while the stored text is restored
            InputFilter[] filters = descriptionField.getFilters();
            descriptionField.setFilters(new InputFilter[0]);
            descriptionField.setTextKeepState(model.description);
            descriptionField.setFilters(filters);
            descriptionField.setSelection(descriptionField.length());
            if (viewOnly) {
                descriptionField.setShowSoftInputOnFocus(false);
                URLSpan[] urls = descriptionField.getUrls();
                if (urls == null || urls.length == 0) {
                    descriptionField.setMovementMethod(ArrowKeyMovementMethod.getInstance());
                }
            }
        }
        Intent intent = hostActivity.getIntent();
        boolean isComposeInvitation;
        if (intent != null) {
            isComposeInvitation = intent.getBooleanExtra("is_compose_event_invitation", false);
            attendeeStatusExtra = intent.getIntExtra("attendeeStatus", 0);
        } else {
            isComposeInvitation = false;
        }
        // A non-zero status from the intent overrides the model and marks the status as changed. 0
        // means the extra is absent.
        if (attendeeStatusExtra != 0) {
            attendeeStatus = attendeeStatusExtra;
            hasAttendeeStatus = true;
            attendeeStatusChanged = true;
        }
        LinkedHashMap attendees = eventModel.attendeesList;
        // && binds tighter than ||: the card is built when attendees exist, or when composing an
        // invitation on a calendar that allows adding attendees.
        if (attendees != null && attendees.size() > 0 || isComposeInvitation && canAddAttendees) {
            if (attendeeCard == null) {
                initAttendeeCard(true);
            }
            if (attendeesView != null) {
                attendeesView.setRfc822Validator(recipientValidator);
                attendeesView.setAttendees(model.attendeesList);
                updateAttendeesForAccountType(accountType);
                attendeeCount = attendeesView.getAttendeeItemCount();
            }
        }
        updateReminderViews(false);
        if (availabilitySpinner != null && optionAdapter != null) {
            int availability = model.availability ? 1 : 0;
            availabilitySpinner.setSelection(availability);
            optionAdapter.setSelectedPosition(availability);
        }
        if (accessLevelSpinner != null && optionAdapter != null) {
            accessLevelSpinner.setSelection(model.accessLevel);
            optionAdapter.setSelectedPosition(model.accessLevel);
        }
        int responseStatus = model.responseStatus;
        // -1 means no response. Any other value is used directly as the spinner position.
        if (responseStatus != -1) {
            responseIndex = responseStatus;
            if (responseSpinner != null && responseAdapter != null) {
                responseSpinner.setSelection(responseStatus);
                responseAdapter.setSelectedPosition(responseIndex);
            }
        }
        updateSpinnersForAccountType(accountType);
        if (model.uri != null) {
            Resources resources = hostActivity.getResources();
            if (calendarNameView != null) {
                LocaleHelper.init(hostActivity.getBaseContext());
                // The local owner's calendar with id 1, or any calendar without a display name,
                // shows the generic "my calendar" label.
                if (EventViewUtils.isLocalCalendarOwner(model.ownerAccount) && model.calendarId == 1L
                        || TextUtils.isEmpty(model.calendarDisplayName)) {
                    calendarNameView.setText(resources.getString(R.string.my_calendar));
                } else {
                    calendarNameView.setText(EventViewUtils.localizeCalendarName(hostActivity, model.calendarDisplayName));
                }
            }
        }
        applyColor(selectedColor);
        updateTimezoneView(timeZoneId, false);
        finishModelSetup();
        // Released last, so the postponed enter transition starts only after every view is filled.
        hostActivity.startPostponedEnterTransition();
    }

    // Only checked when the repeat ends on a date
    public boolean isAllowedDay(CalendarTime calendarTime, boolean[] selectedDays) {
        if (eventType != 1) {
            return true;
        }
        // Applies only when the end date falls within about a week of the start, in the same year
        // or across into the next. In that case every selected weekday must lie inside the
        // start-to-end weekday window. Example: start on weekday 3 and end on weekday 5, two days
        // later: indices 3 to 5 pass and a selected index 1 returns false. If the window wraps,
        // start 5 and end 2, only indices 3 and 4 are rejected.
        if ((sStartTime.getYear() == calendarTime.getYear() && calendarTime.getYearDay() - sStartTime.getYearDay() < 7) || (sStartTime.getYear() + 1 == calendarTime.getYear() && (sStartTime.getActualMaximum(8) - sStartTime.getYearDay()) + calendarTime.getYearDay() < 6)) {
            for (int i = 0; i < selectedDays.length; i++) {
                if (selectedDays[i]) {
                    if (sStartTime.getWeekDay() <= calendarTime.getWeekDay()) {
                        if (i > calendarTime.getWeekDay() || i < sStartTime.getWeekDay()) {
                            return false;
                        }
                    } else if (i > calendarTime.getWeekDay() && i < sStartTime.getWeekDay()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Matches only when both minutes and method are equal. Every reminder row must carry both
     * Integer tags, or unboxing fails.
     */
    public final boolean hasReminder(int minute, int methodType) {
        for (int j = 0; j < reminderViews.size(); j++) {
            TextView text = (TextView) ((LinearLayout) reminderViews.get(j)).findViewById(R.id.reminder_item_text);
            int minutes = (Integer) text.getTag(R.id.reminder_item_minute);
            int method = (Integer) text.getTag(R.id.reminder_item_method);
            if (minute == minutes && methodType == method) {
                return true;
            }
        }
        return false;
    }

    public void showCalendarSelector() {
        if (hostActivity == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService("layout_inflater");
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.calendar_selector_dialog_layout, null);
        ListView calendarSelectorList = (ListView) view.findViewById(R.id.calendar_list);
        TextView msg = (TextView) view.findViewById(R.id.calendar_selector_msg);
        calendarSelectorList.setAdapter(calendarAdapter);
        calendarSelectorList.setDivider(null);
        // The notice is shown only for an existing (uri set) repeating (rrule set) event.
        if (!(eventModel == null || eventModel.uri == null || eventModel.rrule == null)) {
            msg.setVisibility(0);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle(R.string.editevent_label_calendar);
        builder.setView(view);
        calendarSelectorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                boolean isNewId;
                // A different row enters edit mode. For a repeating event it also records that the
                // calendar changed.
                if (getCalendarPosition() != position) {
                    applyPendingEditMode();
                    if (getModel(EditEventView.this) != null && getModel(EditEventView.this).rrule != null) {
                        calendarChanged = true;
                    }
                    isNewId = true;
                } else {
                    isNewId = false;
                }
                setCalendarPosition(position);
                if (getCalendarCursor(EditEventView.this) != null) {
                    // Column indices must match the calendar cursor's projection: 1 is the shown
                    // name, 2 the owner account, 3 the color, 8 the account name and 9 the account
                    // type, as read here.
                    getCalendarCursor(EditEventView.this).moveToPosition(getCalendarPosition());
                    if (getModel(EditEventView.this) != null) {
                        getModel(EditEventView.this).ownerAccount = getCalendarCursor(EditEventView.this).getString(2);
                    }
                    String owner = getCalendarCursor(EditEventView.this).getString(1);
                    String calendarAccountType = getCalendarCursor(EditEventView.this).getString(9);
                    setOwnerAccount(EditEventView.this, getCalendarCursor(EditEventView.this).getString(2));
                    int color = getCalendarCursor(EditEventView.this).getInt(3);
                    setAccountName(EditEventView.this, getCalendarCursor(EditEventView.this).getString(8));
                    setAccountType(EditEventView.this, getCalendarCursor(EditEventView.this).getString(9));
                    if (getAccountType(EditEventView.this) != null && AccountTypeUtils.isExchangeAccountType(getAccountType(EditEventView.this))) {
                        setExchangeAccount(EditEventView.this, true);
                    } else {
                        setExchangeAccount(EditEventView.this, false);
                    }
                    if (getAttendeesView(EditEventView.this) != null) {
                        getAttendeesView(EditEventView.this).setIsExchangeAccount(isExchangeAccount(EditEventView.this));
                    }
                    // For this account type, unless the validation preference is set, validation
                    // is requested and the dialog closes early. Color, reminders, calendar name
                    // and the saved position are then left unchanged. The current position, owner
                    // account, account name and type were already updated above.
                    if (getAccountType(EditEventView.this) == null || !getAccountType(EditEventView.this).equals("com.osp.app.signin") || CalendarUtils.getBooleanPref(getActivity(EditEventView.this), "preferences_samsung_account_validation", false)) {
                        if (getModel(EditEventView.this) != null) {
                            getModel(EditEventView.this).accountType = getAccountType(EditEventView.this);
                        }
                        // A stored color of 0 is treated as unset and replaced by the default
                        // event color resource.
                        if (color == 0) {
                            color = getActivity(EditEventView.this).getResources().getColor(R.color.event_center);
                        }
                        setCalendarColor(EditEventView.this, color);
                        // Resetting to 0 makes the check after this branch differ from the
                        // calendar color, so the event color always follows the newly picked
                        // calendar.
                        setSelectedColor(EditEventView.this, 0);
                        updateColorView(EditEventView.this);
                        // Reminder defaults are reloaded only when a different calendar was
                        // picked, so picking the same row again keeps the user's reminders.
                        if (isNewId) {
                            updateReminderDefaults(EditEventView.this, false);
                        }
                        String owner2 = EventViewUtils.localizeCalendarName(getActivity(EditEventView.this), owner);
                        getCalendarNameView(EditEventView.this).setText(owner2);
                        updateForAccountType(calendarAccountType);
                    } else {
                        requestAccountValidation(EditEventView.this);
                        getCalendarAdapter(EditEventView.this).notifyDataSetChanged();
                        if (getAlertDialog(EditEventView.this) != null) {
                            getAlertDialog(EditEventView.this).dismiss();
                        }
                        return;
                    }
                }
                if (getSelectedColor(EditEventView.this) != getCalendarColor(EditEventView.this)) {
                    setSelectedColor(EditEventView.this, getCalendarColor(EditEventView.this));
                }
                applyEventColor(EditEventView.this, getSelectedColor(EditEventView.this));
                if (getAttendeesView(EditEventView.this) != null) {
                    int attendeesCount = getAttendeesView(EditEventView.this).getChildCount();
                    if (attendeesCount > 0) {
                        // The new calendar's owner is no longer listed as an attendee
                        for (int i = 0; i < attendeesCount; i++) {
                            View child = getAttendeesView(EditEventView.this).getChildAt(i);
                            // TextView children are not attendee rows. Every other child must
                            // carry an AvatarEntry tag. Only the first case-insensitive email
                            // match is removed.
                            if (child != null && !(child instanceof TextView)) {
                                EventModel.Attendee currentAttendee = ((AvatarCache.AvatarEntry) child.getTag()).attendee;
                                if (getModel(EditEventView.this) != null && currentAttendee.email.equalsIgnoreCase(getModel(EditEventView.this).ownerAccount)) {
                                    getAttendeesView(EditEventView.this).removeAttendee(child);
                                    break;
                                }
                            }
                        }
                    }
                }
                setSavedCalendarPosition(getCalendarPosition());
                getCalendarAdapter(EditEventView.this).notifyDataSetChanged();
                if (getAlertDialog(EditEventView.this) != null) {
                    getAlertDialog(EditEventView.this).dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.discard_label, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getAlertDialog(EditEventView.this) != null && getAlertDialog(EditEventView.this).isShowing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Clearing the field on dismiss lets the null checks elsewhere tell whether a dialog is
        // still up.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                setAlertDialog(EditEventView.this, null);
            }
        });
        // Never shown on a finishing activity, so no dialog is attached to a window being torn
        // down.
        if (!hostActivity.isFinishing()) {
            alertDialog = builder.show();
        }
    }

    /**
     * editColor picks the event color palette, otherwise the calendar palette. Nothing is shown
     * when the model, its cache or the returned colors are null.
     */
    public final void showColorPicker(boolean editColor) {
        int[] color;
        CalendarColorPickerDialog.ColorCallback cb = new CalendarColorPickerDialog.ColorCallback() {
            @Override
            public void onColorChanged(int position, int color) {
                if (getSelectedColor(EditEventView.this) != color) {
                    applyPendingEditMode();
                }
                setSelectedColor(EditEventView.this, color);
                applyEventColor(EditEventView.this, color);
                updateColorView(EditEventView.this);
            }
        };
        if (editColor) {
            if (eventModel != null) {
                ColorCache calendarSource = eventModel.eventColorCache;
                if (calendarSource != null) {
                    color = calendarSource.getColors(accountName, accountType);
                } else {
                    color = null;
                }
            } else {
                color = null;
            }
        } else {
            if (eventModel != null) {
                ColorCache calendarSource2 = eventModel.calendarColorCache;
                if (calendarSource2 != null) {
                    color = calendarSource2.getColors(accountName, accountType);
                } else {
                    color = null;
                }
            } else {
                color = null;
            }
        }
        if (color != null) {
            int requestedOrientation = hostActivity.getResources().getConfiguration().orientation;
            DialogFragment calendarColorPickerDialogFragment = CalendarColorPickerDialog.newInstance(colorPickerRequestCode + 1, cb, editColor, color, ColorPickerPalette.colorNameResIds, selectedColor, calendarColor, requestedOrientation);
            hostActivity.w().c0();
            calendarColorPickerDialogFragment.i2(hostActivity.w(), "Calendar$ColorPickerDialog");
        }
    }

    /**
     * Attendees are added 200 ms later while the section is shown at once. At 100 attendees one
     * toast is shown and the remaining emails are dropped. Each element must be a String.
     */
    public void addAttendees(final ArrayList emails) {
        if (attendeesSection != null && attendeesView != null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (emails != null) {
                        for (String attendeesString : (ArrayList<String>) emails) {
                            if (getAttendeesView(EditEventView.this).getAttendeeItemCount() >= 100) {
                                Toast.makeText(getActivity(EditEventView.this), getActivity(EditEventView.this).getString(R.string.maximum_participants_reached, Integer.valueOf(100)), 0).show();
                                return;
                            }
                            getAttendeesView(EditEventView.this).addAttendeesFromText(attendeesString);
                        }
                    }
                }
            }, 200L);
            attendeesSection.setVisibility(0);
            attendeesView.setVisibility(0);
            if (canAddAttendees) {
                addAttendeeButton.setVisibility(0);
            } else {
                addAttendeeButton.setVisibility(8);
            }
        }
    }

    /**
     * Shares alertDialog with the calendar selector, so showing it replaces that reference. The
     * dismiss listener clears it again.
     */
    public final void showNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.hostActivity);
        builder.setMessage(R.string.network_error);
        builder.setTitle(R.string.network_error_title);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getAlertDialog(EditEventView.this) != null && getAlertDialog(EditEventView.this).isShowing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                setAlertDialog(EditEventView.this, null);
            }
        });
        if (!this.hostActivity.isFinishing()) {
            alertDialog = builder.show();
        }
    }

    /**
     * An empty owner account is first filled from the form. If it is still empty,
     * handleMissingAccount runs instead of the schedule query.
     */
    public final void refreshAccountView() {
        if (eventModel.ownerAccount == null || eventModel.ownerAccount.length() == 0) {
            saveFormToModel();
        }
        if (eventModel.ownerAccount != null && eventModel.ownerAccount.length() != 0) {
            collectAttendeeNames();
            if (scheduleEmails != null && scheduleEmails.size() > 0) {
                String[] emails = new String[scheduleEmails.size()];
                for (int i = 0; i < scheduleEmails.size(); i++) {
                    emails[i] = (String) scheduleEmails.get(i);
                }
                queryParticipantSchedule(emails, emails);
            }
            return;
        }
        handleMissingAccount();
    }

    /**
     * Result comes back under request code 200. Keys must match what SelectRepeatActivity reads.
     */
    public void launchRepeatSelector() {
        Intent intent = new Intent();
        intent.setClass(hostActivity, SelectRepeatActivity.class);
        intent.putExtra("extra_repeat_account_type", accountType);
        intent.putExtra("extra_repeat_item_position", repeatItemPosition);
        intent.putExtra("extra_repeat_interval", sRecurrenceInfo.interval);
        // A custom frequency is sent only for position 5, otherwise 0.
        intent.putExtra("extra_repeat_custom_freq", repeatItemPosition == 5 ? toCustomFrequency(sRecurrenceInfo.freq) : 0);
        intent.putExtra("extra_repeat_startmillis", sStartTime.normalize());
        intent.putExtra("extra_repeat_weekly_by_day_of_week", weeklyByDayOfWeek);
        // Only monthly mode 1 maps to 1; every other mode sends 0.
        intent.putExtra("extra_repeat_monthly_selectionr", sRecurrenceInfo.monthlyMode == 1 ? 1 : 0);
        intent.putExtra("extra_all_day_checked", allDayChecked);
        intent.putExtra("extra_repeat_lunar_date", lunarMode);
        hostActivity.startActivityForResult(intent, 200);
    }

    /**
     * True when the event lasts longer than one repeat period. Frequencies 4 to 7 mean 1, 7, 31
     * and 365 days, times the interval when it is positive. Non-repeating events, Google accounts
     * and other frequencies return false. Example: frequency 5 with interval 2 gives 14 days,
     * 1,209,600,000 ms, so a 15-day event returns true.
     */
    public boolean exceedsRepeatLimit() {
        if (!(eventModel == null || TextUtils.isEmpty(eventModel.rrule) || "com.google".equals(accountType))) {
            long duration = eventModel.endMillis - eventModel.startMillis;
            RecurrenceRule recurrence = new RecurrenceRule();
            recurrence.parse(eventModel.rrule);
            int maxDay;
            switch (recurrence.freq) {
                case 4:
                    maxDay = 1;
                    break;
                case 5:
                    maxDay = 7;
                    break;
                case 6:
                    maxDay = 31;
                    break;
                case 7:
                    maxDay = 365;
                    break;
                default:
                    return false;
            }
            int interval = recurrence.interval;
            if (interval > 0) {
                maxDay *= interval;
            }
            // The 86400000L literal makes the product long.
            if (duration > maxDay * 86400000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-folding uses the English locale so the result does not depend on the device locale.
     * contains also covers equality. The result is false without a model.
     */
    public boolean matchesOwnerAccount(String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(ownerAccountName)) {
            Locale locale = Locale.ENGLISH;
            String lowerText = text.toLowerCase(locale);
            String lowerOwner = ownerAccountName.toLowerCase(locale);
            if (eventModel != null && (lowerText.equals(lowerOwner) || lowerText.contains(lowerOwner))) {
                return true;
            }
        }
        return false;
    }
}
