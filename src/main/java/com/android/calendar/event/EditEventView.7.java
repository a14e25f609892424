package com.android.calendar.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.calendar.Feature;
import com.android.calendar.Utils;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import app.calendar2.CalendarColors;
import filter.CharacterLimitFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.log.LogUtil;
import app.compat.EventModel;
import model.RecurrenceFormatter;
import app.permission2.PermissionHelper;
import calendar.prefs.PreferenceUtils;
import recurrence.RecurrenceRule;
import request.PermissionRequestBuilder;
import app.calendar.time.CalendarTime;
import app.calendar.ui.AccountValidationHelper;
import app.calendar.ui.LayoutTransitionUtils;

public class EditEventView {
    /**
     * These statics are shared by every instance. colorPickerRequestCode holds the cursor position
     * of the selected calendar, and pendingCursorPosition holds the position to switch to.
     */
    public static CalendarTime sStartTime;
    public static final RecurrenceRule sRecurrenceInfo = new RecurrenceRule();
    public static int colorPickerRequestCode = 0;
    public static int pendingCursorPosition = 0;
    public static boolean isDirty = false;
    public static InputFilter[] sInputFilters = new InputFilter[]{
            new CharacterLimitFilter()};
    public Spinner statusSpinner;
    public AccountValidationHelper calendarSetting;
    public Spinner availabilityControl;
    public String eventTimeZone;
    public ArrayAdapter repeatAdapter;
    public EventModel eventModel;
    public int editAccessState;
    public TextView calendarNameView;
    public Cursor eventCursor;
    public int defaultCalendarAccessLevel;
    public TextView mAccountName;
    public EditCardView eventCard;
    public EditCardView reminderCard;
    public ImageView colorSwatch;
    public LinearLayout attendeeListLayout;
    public Button buttonMeeting;
    public LinearLayout reminderContainer2;
    public ImageButton addReminderButton;
    public ArrayList minutes;
    public TextView addRemindersLabel;
    public ArrayList reminderMethods;
    public ArrayList allDayMinutes;
    public Button inviteButton;
    public ArrayList allDayReminderMethods;
    public AttendeesView mAttendeesView;
    public View attendeeRow;
    public LinearLayout animatedLayout;
    public SolarLunarConverter lunarConverter;
    public TextView startDateView;
    public View rootView;
    public TextView endDateView;
    public View separatorView;
    public TextView mStartTimeView;
    public TextView endTimeView;
    public AlertDialog alertDialog = null;
    public Dialog progressDialog = null;
    public AlertDialog mConfirmDialog = null;
    public LayoutTransition layoutTransition = null;
    public boolean isNewEvent;
    public boolean modified;
    public LinearLayout attendeeItemsContainer;
    public boolean isEditing;
    public boolean canAddAttendees;
    public AlertDialog calendarSelectorDialog;
    public String accountName;
    public boolean isSkipped;
    public boolean contactsAvailable;
    public String[] eventUrls;
    public ArrayList colors;
    public int accountType2;
    public final ArrayList reminderViews;
    public boolean isAttendeeChanged;
    public boolean isFinishing;
    public CalendarCursorAdapter calendarAdapter;
    public final ArrayList<Integer> addedAttendees;
    public int defaultAvailabilityIndex;
    public int availabilitySelection;
    public boolean[] selectedItemStates;
    public final boolean isChinaOrHkTw;
    public int attendeeResponse;
    public int calendarColor;
    public String accountName3;
    public String accountType;
    public ValueAnimator expandAnimator;
    public AnimatorListenerAdapter expandListener;
    public ValueAnimator alphaAnimator;
    public AnimatorListenerAdapter alphaAnimatorListener;
    public ValueAnimator.AnimatorUpdateListener animatorListener;
    public String currentTimeZone;
    public boolean hasAttendees2;
    public boolean hasCardViews;
    public int scrollOffset;
    public boolean isLoading;
    public View.OnLayoutChangeListener layoutChangeListener;
    public DialogInterface.OnClickListener dialogClickListener;
    public FragmentActivity hostActivity;
    public View contentView;
    public String timeZoneId;
    public BorderlessRoundedCornerScrollView mainScrollView;
    public int endContainerMarginStart;

    public static class NameColorTriple {
        public String name;
        public int color;
        public int flags;

        public NameColorTriple(String n, int c, int f) {
            name = n;
            color = c;
            flags = f;
        }
    }

    public static class ContactMethod {
        public String name;
        public int color;

        public ContactMethod(String n, int c) {
            name = n;
            color = c;
        }
    }

    public void loadCursor(Cursor cursor, boolean isLegacyEvent, EventModel startModel) {
        // Assigned before the empty check, so a null or empty cursor makes switchToEvent and
        // reloadReminders return early.
        eventCursor = cursor;
        if ((cursor == null) || (cursor.getCount() == 0)) {
            // With no calendars, only a legacy event gets the add-account dialog; otherwise this
            // returns silently.
            if (!isLegacyEvent) {
                return;
            }

            AlertDialog.Builder bottomDialog = new AlertDialog.Builder(hostActivity);
            bottomDialog.setTitle(R.string.no_syncable_calendars).setIconAttribute(
                    android.R.attr.alertDialogIcon).setMessage(R.string.no_calendars_found);

            bottomDialog.setPositiveButton(R.string.add_account, dialogClickListener).
                    setNegativeButton(android.R.string.no, dialogClickListener);
            bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // Only acts when the cancelled dialog is the one getSecondaryDialog returns;
                    // any other dialog is ignored.
                    if (dialog.equals(getSecondaryDialog(EditEventView.this))) {
                        getBrowserHelper(EditEventView.this).setResult(1);
                        getBrowserHelper(EditEventView.this).run();
                    }
                }
            });
            // Showing a dialog on a finishing activity fails on Android, so it is skipped and
            // calendarSelectorDialog keeps its old value.
            if (!(hostActivity.isFinishing())) {
                calendarSelectorDialog = bottomDialog.show();
            }
            return;
        }

        int initialSelectedIndex = findDefaultCalendarIndex(cursor);

        // The loop leaves the cursor past the last row, so the selected row is restored by
        // moveToPosition before any column is read.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i += 1) {
            addedAttendees.add(cursor.getInt(0));
            cursor.moveToNext();
        }

        // -1 means the start model names no calendar, so the default index is used.
        if (startModel.calendarId != -1) {
            colorPickerRequestCode = EventViewUtils.findCursorPositionById(startModel.calendarId, cursor);
        }
        else {
            colorPickerRequestCode = initialSelectedIndex;
        }

        calendarAdapter = new CalendarCursorAdapter(hostActivity, cursor);

        // Every getString and getInt below reads this selected row.
        eventCursor.moveToPosition(colorPickerRequestCode);

        if (eventCursor.getString(9).equals("com.osp.app.signin")) {
            if (!Utils.getBooleanPref(hostActivity, "preferences_samsung_account_validation", false)) {
                showParticipantSchedule();
                pendingCursorPosition = 0;
            }
        }

        accountName = cursor.getString(2);

        // A calendar without its own color falls back to the default event color
        int c = cursor.getInt(3);
        // 0 means the calendar row has no color.
        if (c == 0) {
            c = hostActivity.getResources().getColor(R.color.event_center);
        }
        calendarColor = c;

        String ownerCalendarDisplayName = cursor.getString(1);
        String calendarDisplayName = EventViewUtils.localizeCalendarName(hostActivity, ownerCalendarDisplayName);

        calendarNameView.setText(calendarDisplayName);

        accountType = cursor.getString(9);
        accountName3 = cursor.getString(8);

        if (Feature.isMSGReminderSupported()) {
            if (CalendarColors.isExchangeAccountType(accountType)) {
                canAddAttendees = true;
            }
            else {
                canAddAttendees = false;
            }
        }

        // For Exchange calendars the availability currently selected in the spinner becomes the
        // model's availability; other account types leave the model unchanged.
        if (CalendarColors.isExchangeAccountType(accountType)) {
            canAddAttendees = true;
            if (availabilityControl != null) {
                defaultAvailabilityIndex = availabilityControl.getSelectedItemPosition();
            }
            if (eventModel != null) {
                eventModel.availability = defaultAvailabilityIndex;
            }
        }
        else {
            canAddAttendees = false;
        }

        availabilitySelection = cursor.getInt(6);
        eventTimeZone = cursor.getString(7);
    }

    public final void updateTextSizes(long startTime, long endTime) {
        // If either the start or the end falls within the range, that flag goes to getTextSizeRes.
        boolean useSmallFont = EventViewUtils.isWithinCalendarRange(timeZoneId, startTime) ||
                EventViewUtils.isWithinCalendarRange(timeZoneId, endTime);
        int fontSizeResId = getTextSizeRes(isEditing, useSmallFont);
        int textSize = hostActivity.getResources().getDimensionPixelSize(fontSizeResId);
        // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX stops it
        // from being scaled a second time. All four date and time views get the same size.
        startDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        endDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mStartTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        endTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public final void checkForChanges() {
        // Covers a new event with card views, or an existing event that is still loading. If the
        // account type is not firstToken, reminders are updated and the button update is skipped.
        if (((hasCardViews) && (eventModel.uri == null)) || ((eventModel.uri != null) && isLoading)) {
            String accountType = getAccountType();
            if (!PreferenceUtils.firstToken.equals(accountType)) {
                updateReminders(true);
                return;
            }
        }
        else {
            // Any later call will then take the loading branch if the event has a uri.
            isLoading = true;
        }

        updateAddReminderButton(reminderViews.size(), false);
    }

    public void releaseResources() {
        // The event is unbound and dialogs are dismissed before the listeners are detached, so no
        // callback runs against a released view.
        bindEvent(null);
        dismissDialogs();

        EventViewUtils.clearPendingMinutes();

        DialogFragment dateTimePickerFragment =
                (DialogFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("Calendar$DateTimePickerDialog");
        // The picker fragment is found by tag and acted on only when it has a dialog that is
        // showing.
        if (dateTimePickerFragment != null) {
            Dialog dateTimePickerDialog = dateTimePickerFragment.Y1();
            if ((dateTimePickerDialog != null) && (dateTimePickerDialog.isShowing())) {
                dateTimePickerFragment.V1();
            }
        }

        if (statusSpinner != null) {
            statusSpinner.removeOnLayoutChangeListener(layoutChangeListener);
        }

        if (mAttendeesView != null) {
            mAttendeesView.removeAttendeeListener();
        }

        // Detaching the listeners keeps the animators from calling back into this view after
        // release.
        if (expandAnimator != null) {
            expandAnimator.removeListener(expandListener);
        }

        if (alphaAnimator != null) {
            alphaAnimator.removeListener(alphaAnimatorListener);
            alphaAnimator.removeUpdateListener(animatorListener);
        }
    }

    public void saveDefaultCalendar() {
        // moveToPosition returns false for an out-of-range position, in which case nothing is
        // saved.
        if ((eventCursor != null) && (eventCursor.moveToPosition(colorPickerRequestCode))) {
            String accountName = eventCursor.getString(2);
            String defaultCalendarAccountType = eventCursor.getString(9);
            String currentCalendarDisplayName = eventCursor.getString(1);

            // The three preferences are written together, and only when Utils.sCachedString is
            // null.
            if (Utils.sCachedString == null) {
                Utils.setStringPref(hostActivity, "preference_defaultCalendar", accountName);
                Utils.setStringPref(hostActivity, "preference_defaultCalendar_account_type", defaultCalendarAccountType);
                Utils.setStringPref(hostActivity, "preference_defaultCalendar_display_name", currentCalendarDisplayName);
            }
        }
    }

    public final void reloadReminders(boolean keepReminders) {
        if ((eventCursor == null) || (eventModel == null)) {
            return;
        }

        // Reads the cursor's current row, so the caller must have positioned it first;
        // switchToEvent moves it before calling. getColumnIndexOrThrow throws
        // IllegalArgumentException if the column is missing.
        int maxReminderIndex = eventCursor.getColumnIndexOrThrow("maxReminders");
        eventModel.maxReminders = eventCursor.getInt(maxReminderIndex);
        availabilitySelection = eventModel.maxReminders;

        int reminderTimezoneIndex = eventCursor.getColumnIndexOrThrow("allowedReminders");
        eventModel.allowedReminders = eventCursor.getString(reminderTimezoneIndex);
        eventTimeZone = eventModel.allowedReminders;

        if (!keepReminders) {
            eventModel.reminders.clear();
            // The list was just cleared, so hasAlarm always becomes false here.
            eventModel.hasAlarm = (eventModel.reminders.size() > 0);
        }

        if ((animatedLayout != null) && (animatedLayout.getVisibility() == View.VISIBLE)) {
            if (reminderContainer2 == null) {
                reminderContainer2 = (LinearLayout) mainScrollView.findViewById(R.id.reminder_items_container);
            }
            // Transitions are turned off while the rows are removed and turned back on afterwards,
            // so clearing the container does not animate each row.
            LayoutTransitionUtils.disableAllTransitions(layoutTransition);
            reminderContainer2.removeAllViews();
            LayoutTransitionUtils.enableTransitions(layoutTransition, true);
        }
        // Cleared even when the container is hidden, so the list always starts empty before
        // setupReminders rebuilds it.
        reminderViews.clear();

        if ((!hasAttendees2) && (hasCardViews)) {
            isLoading = true;
        }
        else {
            isLoading = false;
        }

        setupReminders();
    }

    public final void populateEmailEntries(ArrayList<ContactMethod> emailEntries, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cleared first so repeated calls do not add duplicate rows.
        parentView.removeAllViews();

        Iterator<ContactMethod> iter = emailEntries.iterator();
        while (iter.hasNext()) {
            final ContactMethod contactMethod = iter.next();
            LinearLayout infoItemLayout = (LinearLayout)
                    View.inflate(hostActivity, R.layout.event_info_phone_number_item, null);

            TextView numberType = (TextView) infoItemLayout.findViewById(R.id.phone_number_type_label);
            TextView numberTypeValue = (TextView) infoItemLayout.findViewById(R.id.phone_number);
            // 1 shows the home label; any other value shows work.
            if (contactMethod.color == 1) {
                numberType.setText(R.string.home);
            }
            else {
                numberType.setText(R.string.work);
            }
            numberTypeValue.setText(contactMethod.name);

            ImageButton buttonEmail = (ImageButton) infoItemLayout.findViewById(R.id.email_icon);
            ImageButton buttonCall = (ImageButton) infoItemLayout.findViewById(R.id.call_icon);
            ImageButton buttonMessage = (ImageButton) infoItemLayout.findViewById(R.id.message_icon);

            buttonEmail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.fromParts("mailto", contactMethod.name, null);
                        Intent intent = new Intent("android.intent.action.SENDTO", uri);
                        // Opens the composer in its own task and document, separate from the
                        // editor.
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        getActivity(EditEventView.this).startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        Utils.showNoAppToast(getActivity(EditEventView.this));
                        LogUtil.error("Calendar$EditEvent", "LinkActionChooserFragment: Email activity not found.");
                    }
                }
            });

            // Email rows only offer the email action.
            buttonCall.setVisibility(View.GONE);
            buttonMessage.setVisibility(View.GONE);
            buttonEmail.setVisibility(View.VISIBLE);

            parentView.addView(infoItemLayout);
        }
    }

    public void pauseEditing() {
        AlertDialog currentDialog = getCurrentDialog();
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        if (isSkipped) {
            isSkipped = false;
        }

        isAttendeeChanged = true;
        if (isDialogShowing()) {
            setEditing(false);
        }

        if (calendarSetting != null) {
            if (accountType != null) {
                if (accountType.equals("com.osp.app.signin")) {
                    if (!Utils.getBooleanPref(hostActivity, "preferences_samsung_account_validation", false)) {
                        calendarSetting.pause();
                    }
                }
            }
        }
    }

    public void switchToEvent(boolean isInitializing) {
        // Nothing to switch to until loadCursor has stored a cursor.
        if (eventCursor == null) {
            return;
        }

        if (isInitializing) {
            eventCursor.moveToPosition(colorPickerRequestCode);
        }
        else {
            // Switching makes the pending position the new selection, so later reads and
            // saveDefaultCalendar use the switched calendar.
            eventCursor.moveToPosition(pendingCursorPosition);
            colorPickerRequestCode = pendingCursorPosition;
        }

        accountType = eventCursor.getString(9);
        calendarColor = eventCursor.getInt(3);

        accountName3 = eventCursor.getString(8);

        // When initializing, the existing reminders are kept; switching to another calendar clears
        // them and rebuilds them for the new one.
        reloadReminders(isInitializing);
        String calendarDisplayName = eventCursor.getString(1);
        String accountName5 = EventViewUtils.localizeCalendarName(hostActivity, calendarDisplayName);
        calendarNameView.setText(accountName5);

        refreshDetailFields(accountType);
        // Switching calendars drops the event's own color, so the calendar color applies.
        attendeeResponse = 0;
        updateColorButton(0);
        updateEventColor();
    }

    public final void updateAddReminderButton(int numReminders, boolean initReminder) {
        if (animatedLayout == null) {
            return;
        }

        int maxReminders = eventModel.maxReminders;
        // INVISIBLE rather than GONE keeps the button's space in the layout when the limit is
        // reached.
        if (numReminders >= maxReminders) {
            addReminderButton.setVisibility(View.INVISIBLE);
        }
        else if (numReminders < maxReminders) {
            addReminderButton.setVisibility(View.VISIBLE);
        }
        if (numReminders > 0) {
            addRemindersLabel.setVisibility(View.GONE);
            addRemindersLabel.animate().cancel();
        }
        else if (initReminder) {
            // The button is disabled during the fade, which takes 100 ms after a 300 ms delay. At
            // the end the label is hidden if reminders were added meanwhile, and the button is
            // enabled again.
            addReminderButton.setClickable(false);
            addRemindersLabel.setAlpha(0.0f);
            addRemindersLabel.setVisibility(View.VISIBLE);
            addRemindersLabel.animate().alpha(1f).setDuration(100).setStartDelay(300).
                    setListener(new AnimatorListenerAdapter() {
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                        }

                        public void onAnimationEnd(Animator animation) {
                            if (getReminderViews(EditEventView.this).size() > 0) {
                                if (getAddRemindersLabel(EditEventView.this) != null) {
                                    getAddRemindersLabel(EditEventView.this).setVisibility(View.GONE);
                                }
                            }
                            getAddReminderButton(EditEventView.this).setClickable(true);
                        }
                    });
        }
        else {
            addRemindersLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the visible text of a view tree into one string, each piece followed by ". ". A
     * view that is not VISIBLE is skipped along with all its children.
     */
    public final void appendViewText(StringBuilder sb, View v) {
        if ((v != null) && (v.getVisibility() == View.VISIBLE)) {
            if (v instanceof TextView) {
                CharSequence cs = ((TextView) v).getText();
                if (!TextUtils.isEmpty(cs.toString().trim())) {
                    sb.append(cs + ". ");
                }
            }
            else if (v instanceof RadioGroup) {
                int checkedRadioButton = ((RadioGroup) v).getCheckedRadioButtonId();
                if (checkedRadioButton != -1) {
                    CharSequence radioText = ((RadioButton) v.findViewById(checkedRadioButton)).getText();
                    sb.append(radioText + ". ");
                }
            }
            else if (v instanceof Spinner) {
                Spinner spinner = (Spinner) v;
                if (spinner.getSelectedItem() instanceof String) {
                    String spinnerText = ((String) spinner.getSelectedItem()).trim();
                    if (!TextUtils.isEmpty(spinnerText)) {
                        sb.append(spinnerText + ". ");
                    }
                }
            }
            else if (v instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) v;
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i += 1) {
                    appendViewText(sb, container.getChildAt(i));
                }
            }
        }
    }

    public void resumeEditing() {
        loadEventTimes();
        isSkipped = false;
        boolean focusAllowed;
        // The first resume marks the event and allows no focus request; every later resume allows
        // it.
        if (!isNewEvent) {
            isNewEvent = true;
            focusAllowed = false;
        }
        else {
            focusAllowed = true;
        }

        if (!((EditEventActivity) hostActivity).isGlobalFocused()) {
            final boolean finalFocusAllowed = focusAllowed;
            // Focus is requested 50 ms later on the current thread's looper, and only if not busy
            // at that time.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    requestFocusOnSection(finalFocusAllowed && !isBusy(), 0);
                }
            }, 50);
        }
        else {
            // Block focus changes inside the scroll view until the next layout pass
            int descriptionFocus = mainScrollView.getDescendantFocusability();
            mainScrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mainScrollView.post(new Runnable() {
                public void run() {
                    getScrollView(EditEventView.this).setDescendantFocusability(descriptionFocus);
                }
            });
        }

        reloadEventIfIdle();
        if (EventViewUtils.reminderFlag) {
            startEditingFocusedField();
            EventViewUtils.reminderFlag = false;
        }

        if (contactsAvailable) {
            boolean hasPermission = PermissionHelper.hasPermissions(hostActivity, PermissionRequestBuilder.create().addGroup(5).build());
            // Without the contacts permission this returns early, so the account validation resume
            // below does not run.
            if (!hasPermission) {
                if (isFinishing) {
                    contactsAvailable = false;
                }
                if (buttonMeeting != null) {
                    buttonMeeting.setVisibility(View.GONE);
                }
                return;
            }
            else {
                if (buttonMeeting != null) {
                    buttonMeeting.setVisibility(View.VISIBLE);
                }
                // 3 is PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER: the contacts app was
                // disabled by the user.
                if (hostActivity.getPackageManager().getApplicationEnabledSetting("com.android.contacts") == 3) {
                    if (buttonMeeting != null) {
                        buttonMeeting.setVisibility(View.GONE);
                    }
                }
                if (eventModel != null) {
                    // 0 means no contact is linked to the event.
                    if (eventModel.contactId != 0) {
                        loadContactPhones();
                        loadContactEvents();
                        loadContactPhoto(eventModel.contactId);
                    }
                }
            }
        }
        if (calendarSetting != null) {
            if (accountType != null) {
                if (accountType.equals("com.osp.app.signin")) {
                    if (!Utils.getBooleanPref(hostActivity, "preferences_samsung_account_validation", false)) {
                        calendarSetting.resume();
                    }
                }
            }
        }
    }

    public final void updateRepeatLayout() {
        if (repeatAdapter == null) {
            LogUtil.debug("Calendar$EditEvent", "Couldn't update RepeatLayout. mRepeatAdapter is null.");
            return;
        }

        if ((mAccountName != null) && (eventModel != null)) {
            // The repeat text is refreshed only when the event has an rrule or an rdate.
            if ((eventModel.rrule != null) || (eventModel.rdate != null)) {
                updateRepeatText();
            }
        }

        if (eventModel != null) {
            // A non-null originalSyncId disables the attendee row and makes it unfocusable.
            if (eventModel.originalSyncId != null) {
                if ((attendeeRow != null)) {
                    attendeeRow.setEnabled(false);
                    attendeeRow.setFocusable(false);
                }
            }
        }
    }

    public final void populatePhoneEntries(ArrayList<NameColorTriple> items, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView.removeAllViews();

        Iterator<NameColorTriple> iter = items.iterator();
        while (iter.hasNext()) {
            NameColorTriple phoneNumber = iter.next();
            boolean messaging = false;
            int applicationState = hostActivity.getPackageManager().getApplicationEnabledSetting("com.samsung.android.messaging");
            // The app state is checked for each row, and a user-disabled app, state 3, hides the
            // matching button on every row.
            messaging = (applicationState != 3);
            int contacts = hostActivity.getPackageManager().getApplicationEnabledSetting("com.android.contacts");
            boolean contactAllowed = contacts != 3;
            LinearLayout infoItemLayout = (LinearLayout) inflater.inflate(R.layout.event_info_phone_number_item, null);

            TextView numberType = (TextView) infoItemLayout.findViewById(R.id.phone_number_type_label);
            TextView numberTypeValue = (TextView) infoItemLayout.findViewById(R.id.phone_number);
            if (phoneNumber.color == 1) {
                numberType.setText(R.string.home);
            }
            else {
                numberType.setText(R.string.mobile);
            }
            // Any nonzero flag adds the accepted icon next to the label.
            if (phoneNumber.flags != 0) {
                Drawable statusAccepted = hostActivity.getResources().getDrawable(R.drawable.splanner_cal_detail_ic_accepted);
                numberType.setCompoundDrawablesWithIntrinsicBounds(null, null, statusAccepted, null);
            }
            numberTypeValue.setText(phoneNumber.name);
            ImageButton phoneCallButton = (ImageButton) infoItemLayout.findViewById(R.id.call_icon);
            ImageButton sendMessageButton = (ImageButton) infoItemLayout.findViewById(R.id.message_icon);
            Uri phoneCallUri = Uri.fromParts("tel", phoneNumber.name, null);
            Uri sendMessageUri = Uri.fromParts("sms", phoneNumber.name, null);

            // The Uri is stored as the view's tag, so each listener dials or messages the number
            // of its own row.
            phoneCallButton.setTag(phoneCallUri);
            sendMessageButton.getDrawable().setTint(hostActivity.getResources().getColor(R.color.detail_view_message_icon_color));
            sendMessageButton.setTag(sendMessageUri);
            PackageManager pm = hostActivity.getPackageManager();
            if (!messaging) {
                sendMessageButton.setVisibility(View.GONE);
            }
            PackageManager pm1 = hostActivity.getPackageManager();
            if (!contactAllowed) {
                phoneCallButton.setVisibility(View.GONE);
                if (buttonMeeting != null) {
                    buttonMeeting.setVisibility(View.GONE);
                }
            }
            phoneCallButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Uri uri = (Uri) v.getTag();
                    getActivity(EditEventView.this).startActivity(new Intent("android.intent.action.DIAL", uri).setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            sendMessageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Uri uri = (Uri) v.getTag();
                    getActivity(EditEventView.this).startActivity(new Intent("android.intent.action.SENDTO", uri).setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });

            parentView.addView(infoItemLayout);
        }
        // The section is hidden when there are no numbers.
        parentView.setVisibility(parentView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void notifyGuests() {
        List<String> emailList = new ArrayList<>();

        // Only the organizer's address is passed to shareEvent.
        emailList.add(eventModel.organizer);
        shareEvent(true, emailList.toArray(new String[emailList.size()]));
    }

    public void setColor(int color) {
        // 0 means no event color of its own: use the calendar's color
        if (color == 0) {
            attendeeResponse = calendarColor;
        }
        else {
            attendeeResponse = color;
        }

        updateEventColor();
    }

    public final void updateRepeatText() {
        if (eventModel == null) {
            return;
        }
        Resources res = hostActivity.getResources();

        RecurrenceRule rule = new RecurrenceRule();
        // An rrule takes precedence. With only an rdate, frequency, until and count come from the
        // shared static sRecurrenceInfo and the interval from the model; with neither, the rule
        // keeps its defaults.
        if (!TextUtils.isEmpty(eventModel.rrule)) {
            rule.parse(eventModel.rrule);
        }
        else if (!TextUtils.isEmpty(eventModel.rdate)) {
            rule.freq = sRecurrenceInfo.freq;
            rule.interval = eventModel.interval;
            rule.until = sRecurrenceInfo.until;
            rule.count = sRecurrenceInfo.count;
        }
        CalendarTime startDate = new CalendarTime(Utils.getTimeZone(hostActivity, null));
        // All-day times are held in UTC, so the formatted start date does not shift with the local
        // zone.
        if (eventModel.allDay) {
            startDate.setTimezone("UTC");
        }
        // sStartTime is static and must be set before this runs.
        startDate.setMillis(sStartTime.normalize());
        rule.setStartTime(startDate.getTime());

        StringBuilder string = new StringBuilder();
        string.append(RecurrenceFormatter.formatRecurrence(hostActivity, res, rule, true, timeZoneId, accountType2));
        if (mAccountName != null) {
            mAccountName.setText(string);
        }
    }

}
