package com.android.calendar.event;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderResult;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.util.Rfc822Tokenizer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import animation.ButtonInterpolator;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.helper.AsyncQueryHandler2;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.common.view.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import compat.PermissionRequester;
import controller.EventController;
import editor.EventEditHelper;
import app.compat.EventModel;
import editor.RecipientAdapter;
import app.log.LogUtil;
import app.calendar.meeting.ResponseChoiceHelper;
import app.permission2.PermissionHelper;
import permissionrequest.PermissionRequestBuilder;
import recipient.RecipientAdapterBase;
import recipient.RecipientEntry;
import recurrence.RecurrenceRule;
import textinput.CharacterLimitFilter;
import textinput.RecipientValidator;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import app.timezone.TimezoneAdapter;
import app.calendar.ui.HeaderSpinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class EditEventView {
    public static CalendarTime sStartTime;
    public static final RecurrenceRule sRecurrenceInfo = new RecurrenceRule();
    public static InputFilter[] sInputFilters = {new CharacterLimitFilter()};
    public Spinner repeatSpinner;
    public Spinner visibilitySpinner;
    public EventController eventController;
    public ImageView calendarIcon;
    public ImageView accountIcon;
    public EventEditHelper editHelper;
    public EventModel eventModel;
    public LinkAutoCompleteTextView titleView;
    public int calendarIndex;
    public LinkAutoCompleteTextView locationField;
    public RecipientAdapterBase mRecipientAdapter;
    public LinkEditText descriptionField;
    public TextView headerText;
    public EventSnapshot mTimeBuffers;
    public EditCardView editCard;
    public LinearLayout contentLayout;
    public TextView attendeeCountText;
    public TextView mBirthdayRepeatView;
    public TextView endTimeText;
    public LinearLayout attendeesContainer;
    public Button buttonMeeting;
    public LinearLayout reminderContainer2;
    public ImageButton addReminderButton;
    public TextView mAddRemindersLabel;
    public AttendeesView attendeesView;
    public View dividerView;
    public LinearLayout animatedLayout;
    public SolarLunarConverter lunarConverter;
    public ResponseChoiceHelper calendarSettings;
    public EventEditState attachmentHelper;
    public TextView fromText;
    public TextView toText;
    public int attendeeStatus2;
    public LinearLayout timeLayout;
    public ResponseSpinner responseSpinner;
    public EditEventBatchHandler dataListener;
    public View headerView;
    public AlertDialog alertDialog = null;
    public Dialog progressDialog = null;
    public AlertDialog mConfirmDialog = null;
    public LayoutTransition cardTransition = null;
    public LayoutTransition timeTransition = null;
    public LayoutTransition reminderTransition = null;
    public LayoutTransition attendeeTransition = null;
    public Toast toast;
    public LinearLayout detailsLayout;
    public boolean skipConflictQuery;
    public boolean[] checkedItems;
    public boolean isModified;
    public boolean canAddAttendees;
    public boolean hasConflict;
    public boolean contactsAvailable;
    public int accountType2;
    public boolean isLunarSupported;
    public int reminderCount;
    public final ArrayList reminderItems;
    public int maxReminders;
    public boolean isFinishing;
    public final boolean isLargeScreen;
    public String eventSummary;
    public String accountType;
    public String syncAccount;
    public final ArrayList attendeeList;
    public boolean hasAttendees2;
    public boolean isSaving;
    public boolean hasCardViews;
    public boolean isCardHidden;
    public int scrollOffset;
    public long lastUpdateTime;
    public boolean attendeesChanged;
    public final EventEditState.ResponseListener mResponseListener;
    public FragmentActivity hostActivity;
    public View rootView;
    public OnEditModeChangeListener changeListener;
    public ConflictQueryHandler asyncHandler;
    public String timeZoneId;
    public CalendarTime endTime;
    public RecipientValidator recipientValidator;
    public BorderlessRoundedCornerScrollView scrollView;
    public RoundedCornerLinearLayout cardContainer;

    public class EditEventBatchHandler extends AsyncQueryHandler2 {
        public EditEventBatchHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onUpdateComplete(int i, Object obj, int i2) {
        }

        @Override
        public void onBatchComplete2(int i, Object obj, ContentProviderResult[] contentProviderResultArr) {
            // Anything other than exactly one result is only logged, and nothing else is done.
            if (contentProviderResultArr == null || contentProviderResultArr.length != 1) {
                LogUtil.debug("Calendar$EditEvent", "onBatchComplete() - results is null");
            }
        }
    }

    /**
     * The parallel arrays are filled together by initTimeBuffers.
     */
    public static class EventSnapshot {

        public int[] countFlags;
        public int[] durations;
        public int[] reminderMinutes;
        public CalendarTime[] times;

        public EventSnapshot() {
        }
    }

    public final MultiAutoCompleteTextView setupRecipientView(LinearLayout linearLayout, int i) {
        MultiAutoCompleteTextView multiAutoCompleteTextView = (MultiAutoCompleteTextView) linearLayout.findViewById(i);
        RecipientAdapter recipientAdapter = new RecipientAdapter(hostActivity, multiAutoCompleteTextView);
        mRecipientAdapter = recipientAdapter;
        RecipientAdapter recipientAdapter2 = (RecipientAdapter) recipientAdapter;
        multiAutoCompleteTextView.setAdapter(recipientAdapter);
        // Rfc822Tokenizer splits the input into separate addresses on commas.
        multiAutoCompleteTextView.setTokenizer(new Rfc822Tokenizer());
        multiAutoCompleteTextView.setValidator(recipientValidator);
        multiAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i2, long j) {
                RecipientEntry recipientEntry;
                if (view != null && (recipientEntry = (RecipientEntry) adapterView.getItemAtPosition(i2)) != null) {
                    // Checks run in order: the destination must be an email, then the typed text
                    // must not match the calendar's own name, and only then is the attendee added.
                    if (!CalendarUtils.isEmailAddress(recipientEntry.getDestination())) {
                        Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.invalid_recipient_message, 0).show();
                    } else if (EditEventView.this.matchesCalendarName(EditEventView.getMultiAutoComplete(EditEventView.this).getText().toString())) {
                        Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.unable_own_account_recipient, 0).show();
                    } else {
                        EditEventView.getAttendeesView(EditEventView.this).setDuplicateAttendeeState(false);
                        EditEventView.getAttendeesView(EditEventView.this).addAttendee(recipientEntry.getDisplayName(), recipientEntry.getDestination());
                        if (EditEventView.isAllDayMode(EditEventView.this)) {
                            EditEventView.getDeleteButton(EditEventView.this).setVisibility(0);
                        } else {
                            EditEventView.getDeleteButton(EditEventView.this).setVisibility(8);
                        }
                    }
                    // Once an entry is picked, the input is always cleared and the recurrence row
                    // shown, whichever check failed.
                    EditEventView.getMultiAutoComplete(EditEventView.this).setText("");
                    EditEventView.setRecurrenceVisible(EditEventView.this, true);
                }
            }
        });
        // sInputFilters is one static array shared by every recipient view built here.
        multiAutoCompleteTextView.setFilters(sInputFilters);
        return multiAutoCompleteTextView;
    }

    public void applyPendingEditMode() {
        // hasAttendees2 is cleared first, so the switch to edit mode runs once for each pending
        // request. It only runs after bindEvent has set isSaving for a model with a uri.
        if (this.hasAttendees2 && this.isSaving) {
            this.hasAttendees2 = false;
            this.changeListener.onToggle(false);
            if (!this.isCardHidden) {
                updateViewVisibility();
            }
            LinkAutoCompleteTextView linkAutoCompleteTextView = this.titleView;
            if (linkAutoCompleteTextView != null) {
                linkAutoCompleteTextView.setEditMode(true);
                this.titleView.setShowSoftInputOnFocus(true);
            }
            LinkAutoCompleteTextView linkAutoCompleteTextView2 = this.locationField;
            if (linkAutoCompleteTextView2 != null) {
                linkAutoCompleteTextView2.setEditMode(true);
                LinearLayout linearLayout = this.contentLayout;
                // The content row is hidden once the location field enters edit mode.
                if (linearLayout != null && linearLayout.getVisibility() == 0) {
                    this.contentLayout.setVisibility(8);
                }
                this.locationField.setShowSoftInputOnFocus(true);
            }
            LinkEditText linkEditText = this.descriptionField;
            if (linkEditText != null) {
                linkEditText.setEditMode(true);
                this.descriptionField.setShowSoftInputOnFocus(true);
            }
        }
    }

    // Timed instances in the range, leaving out ones that only touch its edges and the event itself.
    public final String buildEventSelection(long j, long j2) {
        String str;
        // selfAttendeeStatus!=2 is added only when CalendarUtils.isHideDeclined is true; otherwise
        // declined instances still count.
        if (CalendarUtils.isHideDeclined(hostActivity)) {
            str = "visible=1 AND deleted!=1" + " AND selfAttendeeStatus!=2";
        } else {
            str = "visible=1 AND deleted!=1";
        }
        String strAddContactFilter = CalendarUtils.addContactFilter(hostActivity, str);
        // begin!=j2 and end!=j drop instances that start exactly when this event ends or end
        // exactly when it starts, so back-to-back events are not counted as conflicts.
        String str2 = (strAddContactFilter + " AND allDay!=1") + " AND begin!=" + j2;
        String str3 = str2 + " AND end!=" + j;
        // An id of -1 adds no event_id clause, so every matching instance stays in the result.
        if (this.eventModel.id != -1L) {
            return str3 + " AND event_id!=" + this.eventModel.id;
        }
        return str3;
    }

    public final void restoreSavedTime() {
        this.lastUpdateTime = this.eventModel.lastUpdated;
        int i = this.eventModel.selfAttendeeStatus;
        this.scrollOffset = i;
        // A nonzero attendeeStatus2 overrides the model's status for the spinner. scrollOffset
        // still keeps the model's value.
        if (this.attendeeStatus2 != 0) {
            i = this.attendeeStatus2;
        }
        setResponseSelection(i);
    }

    public final void startEventQuery(long j, long j2) {
        // Conflict queries run only in view mode 1, and every other mode returns without querying.
        if (((EditEventActivity) this.hostActivity).getViewMode() != 1) {
            return;
        }
        this.asyncHandler.startQuery(0, null, buildInstanceUri(j, j2), null, buildEventSelection(j, j2), null, null);
    }

    public void initReminderViews() {
        // The non-null check on animatedLayout makes this a one-time setup, so listeners are not
        // attached twice.
        if (this.animatedLayout != null) {
            return;
        }
        this.animatedLayout = (LinearLayout) this.rootView.findViewById(R.id.reminders_row);
        this.reminderContainer2 = (LinearLayout) this.rootView.findViewById(R.id.reminder_items_container);
        this.addReminderButton = (ImageButton) this.rootView.findViewById(R.id.reminder_add);
        this.mAddRemindersLabel = (TextView) this.rootView.findViewById(R.id.add_reminders_label);
        this.animatedLayout.setContentDescription(hostActivity.getResources().getString(R.string.accessibility_add_reminder));
        this.addReminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditEventView.updateRecurrence(EditEventView.this);
            }
        });
    }

    public void queryConflicts() {
        if (this.eventModel != null && !this.skipConflictQuery) {
            startEventQuery(sStartTime.normalize(), this.endTime.normalize());
            return;
        }
        // Without a model, or when skipConflictQuery is set, stale conflict state and the pending
        // toast are cleared instead of querying.
        this.hasConflict = false;
        this.toast = null;
    }

    public final void initTimeBuffers() {
        this.mTimeBuffers = new EventSnapshot();
        // All four arrays have nine entries, so one index addresses the same slot in each.
        // Durations start at 10 and the others at 1.
        int[] iArr = {1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] iArr2 = {1, 1, 1, 1, 1, 1, 1, 1, 1};
        CalendarTime[] calendarTimeArr = new CalendarTime[9];
        int[] iArr3 = {10, 10, 10, 10, 10, 10, 10, 10, 10};
        for (int i = 0; i < 9; i++) {
            calendarTimeArr[i] = new CalendarTime();
        }
        EventSnapshot eventSnapshot = this.mTimeBuffers;
        eventSnapshot.reminderMinutes = iArr;
        eventSnapshot.countFlags = iArr2;
        eventSnapshot.times = calendarTimeArr;
        eventSnapshot.durations = iArr3;
    }

    public void buildEventSummary(ArrayList list) {
        CalendarTime startCalendarTime = new CalendarTime();
        CalendarTime endCalendarTime = new CalendarTime();
        StringBuilder sb = new StringBuilder();
        String title = this.eventModel.title;
        if (title != null && title.length() > 0) {
            sb.append(hostActivity.getResources().getString(R.string.editevent_label_event) + " : ");
            sb.append(title + "\n");
        }
        EventModel eventModel = this.eventModel;
        boolean allDay = eventModel.allDay;
        int count;
        String whenText;
        String zoneText;
        if (allDay) {
            // For all-day events, both ends are cut to midnight in the event's own timezone before
            // formatting.
            startCalendarTime.set(eventModel.startMillis);
            startCalendarTime.setHour(0);
            startCalendarTime.setMinute(0);
            startCalendarTime.setSecond(0);
            startCalendarTime.setTimezone(this.eventModel.timezone);
            long startMillis = startCalendarTime.normalize();
            endCalendarTime.set(this.eventModel.endMillis);
            endCalendarTime.setHour(0);
            endCalendarTime.setMinute(0);
            endCalendarTime.setSecond(0);
            endCalendarTime.setTimezone(this.eventModel.timezone);
            long endMillis = endCalendarTime.normalize();
            FragmentActivity activity = hostActivity;
            count = 0;
            whenText = CalendarUtils.formatDateRange(activity, startMillis, endMillis, allDay, true, true, false);
            // All-day events get no zone text, and the "(zone)" suffix below is appended only for
            // timed events.
            zoneText = "";
        } else {
            count = 0;
            startCalendarTime.set(eventModel.startMillis);
            long startMillis = startCalendarTime.normalize();
            endCalendarTime.set(this.eventModel.endMillis);
            long endMillis = endCalendarTime.normalize();
            String timezone = this.eventModel.timezone;
            // A null event timezone falls back to GMT for the offset lookup.
            TimeZone zone = timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getTimeZone("GMT");
            long offset = CalendarUtils.getTimeZoneOffset(hostActivity.getApplicationContext(), zone);
            // Both ends are shifted by the same offset, so the shown duration does not change.
            whenText = CalendarUtils.formatDateRange(hostActivity, startMillis - offset, endMillis - offset, allDay, true, false, false);
            TimezoneAdapter timezoneAdapter = new TimezoneAdapter(hostActivity.getApplicationContext(), this.eventModel.timezone, System.currentTimeMillis());
            int index = timezoneAdapter.findIndex(this.eventModel.timezone);
            // When the timezone is not in the adapter, the raw zone id is shown instead of the
            // row's label.
            if (index < 0) {
                zoneText = this.eventModel.timezone;
            } else {
                String row = ((TimezoneAdapter.TimezoneRow) timezoneAdapter.getItem(index)).toString();
                // text after the closing parenthesis and the space that follows it
                zoneText = row.substring(row.indexOf(41) + 2);
            }
        }
        sb.append(hostActivity.getResources().getString(R.string.when_label) + " : " + whenText);
        if (!allDay) {
            sb.append(" (" + zoneText + ")\n");
        }
        sb.append(hostActivity.getResources().getString(R.string.editevent_label_participants) + " : ");
        // With a null list, the participants label is still appended with nothing after it.
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String name = (String) list.get(i);
                count++;
                if (!name.equals("My calendar")) {
                    // The comma choice uses the position in the list, and skipped "My calendar"
                    // entries still advance count. For ["A","B"] this gives "A,B".
                    if (count < size) {
                        sb.append(name + ",");
                    } else {
                        sb.append(name);
                    }
                }
            }
        }
        this.eventSummary = sb.toString();
    }

    public final void initResponseSpinner() {
        this.dataListener = new EditEventBatchHandler(this.hostActivity);
        ResponseChoiceHelper responseChoiceHelper = new ResponseChoiceHelper(this.hostActivity);
        this.calendarSettings = responseChoiceHelper;
        // Index 1 is preselected before the state object is built around this helper.
        responseChoiceHelper.setSelectedIndex(1);
        this.attachmentHelper = new EventEditState(this.hostActivity, this.mResponseListener, this.calendarSettings);

        // canAddAttendees chooses between the two response arrays, which changes the spinner's
        // entries.
        int arrayId = canAddAttendees ? R.array.select_response_eas_event : R.array.select_response_event;

        ArrayAdapter<CharSequence> arrayAdapterCreateFromResource = ArrayAdapter.createFromResource(this.hostActivity, arrayId, R.layout.edit_card_spinner_item);
        arrayAdapterCreateFromResource.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        final HeaderSpinnerAdapter headerSpinnerAdapter = new HeaderSpinnerAdapter(arrayAdapterCreateFromResource, R.layout.response_spinner_row_no_response, this.hostActivity);
        this.responseSpinner.setAdapter(headerSpinnerAdapter);
        this.responseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // All-day events owned by the organizer ignore selection entirely.
                if (EditEventView.isAllDayMode(EditEventView.this) && EditEventView.getEventModel(EditEventView.this).isOrganizer) {
                    return;
                }
                // The header position is updated before the equality check, so it follows the
                // spinner even when nothing is sent.
                headerSpinnerAdapter.setSelectedPosition(i);
                // Picking the response the model already has sends nothing, and only a changed
                // response reaches setEventInfo.
                if (i == EventViewUtils.mapResponseToStatus(EditEventView.getEventModel(EditEventView.this).selfAttendeeStatus)) {
                    return;
                }
                EditEventView.getAttachmentHelper(EditEventView.this).setEventInfo(i, EditEventView.getEventModel(EditEventView.this).id, EditEventView.getEventModel(EditEventView.this).calendarId, EditEventView.getStartMillis(EditEventView.this), EditEventView.isAllDayMode(EditEventView.this), EditEventView.getScrollOffset(EditEventView.this), EditEventView.getEditedTitle(EditEventView.this), EditEventView.isInitialized(EditEventView.this));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void bindEvent(EventModel eventModel) {
        EventModel eventModel2 = this.eventModel;
        boolean z = false;
        // The attendee comparison must run before this.eventModel is replaced, because it checks
        // the previous model's attendees against the new one's. A null model is still stored
        // before the early return.
        if (eventModel2 != null && eventModel != null && eventModel2.attendees.containsAll(eventModel.attendees)) {
            z = true;
        }
        this.eventModel = eventModel;
        if (eventModel == null) {
            return;
        }
        if (this.isLunarSupported) {
            this.accountType2 = eventModel.isLunar ? 1 : 0;
            this.lunarConverter = Feature.getSolarLunarConverter();
        }
        setupParticipantsCard(false);
        // enabledFlag is static in EventViewUtils, so this write is seen by every user of that
        // class.
        EventViewUtils.enabledFlag = AvatarCache.isEnabled(this.eventModel);
        this.hasCardViews = EventViewUtils.enabledFlag;
        EventModel eventModel3 = this.eventModel;
        // Edit cards are hidden for non-organizers when the access level is above 200.
        this.isCardHidden = eventModel3.calendarAccessLevel > 200 && !eventModel3.isOrganizer;
        refreshDetailFields(this.accountType);
        if (eventModel.isBirthday || eventModel.isAnniversary) {
            bindBirthdayEvent(this.eventModel);
        } else {
            populateEditor(this.eventModel, z);
        }
        updateFieldStates();
        if (this.scrollView.getVisibility() != 0) {
            this.scrollView.setVisibility(0);
        }
        LayoutTransition layoutTransition = this.scrollView.getLayoutTransition();
        // The transition is built only once. A later bind keeps the scroll view's existing
        // transition.
        if (layoutTransition == null) {
            LayoutTransition layoutTransition2 = new LayoutTransition();
            layoutTransition2.setInterpolator(1, new ButtonInterpolator());
            layoutTransition2.setInterpolator(3, new ButtonInterpolator());
            layoutTransition2.setInterpolator(0, new ButtonInterpolator());
            layoutTransition2.setInterpolator(2, new ButtonInterpolator());
            this.scrollView.setLayoutTransition(layoutTransition2);
        }
        sendAccessibilityUpdate();
        if (eventModel.uri != null) {
            // isSaving is what applyPendingEditMode requires alongside hasAttendees2.
            this.isSaving = true;
        }
    }

    public final String resolveOwnerName(String str) {
        String defaultTimeZone = TimeUtils.getDefaultTimeZone();
        String timeZone = CalendarUtils.getTimeZone(this.hostActivity, null);
        // Returns the configured timezone, or the default timezone when the configured one equals
        // str. For example, configured "UTC" with str "UTC" returns the default.
        if (timeZone.equals(str)) {
            timeZone = defaultTimeZone;
        }
        return timeZone;
    }

    public final boolean isSpecialRepeatRule() {
        RecurrenceRule recurrenceRule = sRecurrenceInfo;
        if (recurrenceRule == null) {
            return false;
        }
        int i = recurrenceRule.frequency;
        // Frequency 0 is never special. For other frequencies an interval above 1 is always
        // special. Otherwise only frequency 5 with two or more by-day entries, or frequency 6 with
        // at least one, counts. For example, frequency 5, interval 1 and byDayCount 2 gives true,
        // and byDayCount 1 gives false.
        if (i != 0) {
            if (recurrenceRule.interval > 1) {
                return true;
            }
            if (i == 5) {
                if (recurrenceRule.byDayCount > 1) {
                    return true;
                }
            } else {
                if (i != 6) {
                    return false;
                }
                if (recurrenceRule.byDayCount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void bindBirthdayEvent(EventModel eventModel) {
        inflateBirthdayCard();
        hideEditCards();
        if (eventModel.title != null) {
            StringBuilder sb = new StringBuilder(eventModel.title);
            // Only the last '.' is replaced. For example, "Name." becomes "Name's", and a title
            // without '.' is kept as it is.
            if (eventModel.title.lastIndexOf(".") != -1) {
                sb.replace(eventModel.title.lastIndexOf("."), eventModel.title.lastIndexOf(".") + 1, "'s");
            }
            this.endTimeText.setTextKeepState(sb.toString());
        }
        if (this.isLunarSupported && eventModel.isLunar) {
            this.accountType2 = 1;
        }
        long startMillis = eventModel.startMillis;
        sStartTime.set(startMillis);
        String id = TimeZone.getDefault().getID();
        this.timeZoneId = id;
        // Birthday dates are shown in the device's default timezone, not the event's own timezone.
        sStartTime.setTimezone(id);
        sStartTime.normalize();
        Calendar.getInstance(TimeZone.getTimeZone(this.timeZoneId)).setTimeInMillis(startMillis);
        int julianDay = TimeUtils.getJulianDay(sStartTime.normalize(), new CalendarTime(this.timeZoneId).getGmtOffset());
        String str = String.format(this.hostActivity.getBaseContext().getString(R.string.editevent_label_birthday_repeat), this.hostActivity.getBaseContext().getString(R.string.yearly_plain));
        this.mBirthdayRepeatView.setText(str);
        this.attendeeCountText.setText(CalendarUtils.formatJulianDate(julianDay, this.hostActivity.getApplicationContext(), 11));
        updateTimezone(this.timeZoneId, false);
        Button button = this.buttonMeeting;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditEventView editEventView = EditEventView.this;
                    EditEventView.setStartMillis(editEventView, EditEventView.getEventModel(editEventView).contactId);
                }
            });
        }
        // A contactId of 0 skips contact loading and the permission request, and leaves the
        // meeting button as it is.
        if (eventModel.contactId != 0L) {
            if (PermissionHelper.hasPermissions(this.hostActivity, PermissionRequestBuilder.create().forGroup(5).build())) {
                loadContactPhones();
                loadContactEvents();
                loadContactPhoto(eventModel.contactId);
                Button button2 = this.buttonMeeting;
                if (button2 != null) {
                    button2.setVisibility(0);
                }
            } else {
                // isFinishing holds the rationale result, and isBusy reports true while it is set.
                this.isFinishing = PermissionRequester.shouldShowRequestPermissionRationale(this.hostActivity, "android.permission.READ_CONTACTS");
                PermissionRequester.requestPermissions(this.hostActivity, PermissionRequestBuilder.create().forGroup(5).build(), 5);
                // Without the permission, the meeting button is hidden and contactsAvailable is
                // set until the request resolves.
                this.contactsAvailable = true;
                Button button3 = this.buttonMeeting;
                if (button3 != null) {
                    button3.setVisibility(8);
                }
            }
        }
    }

    public final boolean isEventDataEmpty() {
        EventModel eventModel = this.eventModel;
        // A missing model or an empty owner account counts as empty. Otherwise the result is true
        // only for a nonzero accountType2 together with a local calendar name.
        if (eventModel == null || TextUtils.isEmpty(eventModel.ownerAccount)) {
            return true;
        }
        return this.accountType2 != 0 && EventViewUtils.isLocalCalendarName(this.accountType);
    }


    public boolean isBusy() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        AlertDialog alertDialog = this.mConfirmDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            return true;
        }
        AlertDialog alertDialog2 = this.alertDialog;
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            return true;
        }
        // A non-null eventController alone marks the view busy, even when no dialog is showing.
        if (this.eventController != null) {
            return true;
        }
        if (this.isFinishing) {
            return true;
        }
        // The activity's popup state is checked last, only after every local dialog and flag is
        // clear.
        return ((EditEventActivity) this.hostActivity).isPopupShowing();
    }

}
