package com.android.calendar.event;
import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.CalendarInputFilters;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.common.view.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;
import app.compat.EditorState;
import app.compat.EventModel;
import java.util.ArrayList;
import java.util.Locale;

import app.calendar.ui.AccountValidationHelper;
import app.calendar.ui.EventTitleAdapter;
import app.calendar.util.LinkifyUtils;
import app.permission2.PermissionHelper;
import appsupport.PermissionRequester;
import contentsupport.ThemeColorResolver;

public class EditEventView {
    public static boolean contactPickerLaunched;
    public Spinner spinnerRepeat;
    public Spinner statusSpinner;
    public AccountValidationHelper calendarSetting;
    public Spinner attendeeStatusSpinner;
    public ImageView colorIcon;
    public ImageView attendeeImage;
    public String eventTimezone;
    public EditorState priorityAdapter;
    public EditorState accessAdapter;
    public EditorState availabilityTimeHolder;
    public ImageView calendarsColorIcon;
    public EventModel eventModel;
    public TextView calendarNameView;
    public LinkAutoCompleteTextView titleView;
    public LinkAutoCompleteTextView locationField;
    public LinkEditText descriptionField;
    public TextView mAccountName;
    public Button addButton;
    public EditCardView titleTimeCard;
    public LinearLayout contentLayout;
    public EditCardView calendarsReminderLocationCard;
    public EditCardView timezoneCard;
    public EditCardView alertCard;
    public EditCardView cardColor;
    public EditCardView cardLocation;
    public TextView mBirthdayRepeatView;
    public TextView startTimeText;
    public String[] visibilityArray;
    public TextView endDateText;
    public ImageView colorSwatch;
    public LinearLayout alertContainer;
    public LinearLayout reminderContainer2;
    public ArrayList mNormalReminderMethods;
    public MultiAutoCompleteTextView attendeeInput;
    public Button addButton2;
    public AttendeesView attendeesView;
    public View calendarSelectorGroup;
    public View attendeeRow;
    public View emptyView;
    public TextView startDateView;
    public View reminderRow;
    public TextView endDateView;
    public View locationRow;
    public TextView mStartTimeView;
    public TextView endTimeView;
    public View attendeeRowBottom;
    public LinearLayout attendeeLayout;
    public LinearLayout dateLayout;
    public EditEventBatchHandler batchHandler;
    public Switch allDaySwitch;
    public Button actionButton;
    public View timezoneRow;
    public AlertDialog alertDialog = null;
    public AlertDialog mConfirmDialog = null;
    public LayoutTransition appearTransition2 = null;
    public LayoutTransition layoutTransition = null;
    public LayoutTransition changingTransition = null;
    public final int maxScrollDuration;
    public boolean isEditing;
    public Toast toast;
    public LinearLayout attendeeListLayout;
    public LinearLayout layoutNotes;
    public ImageView attendeeIcon;
    public boolean allDayMode;
    public boolean isLunarSupported;
    public boolean attendeesEnabled;
    public String[] availabilityArray;
    public String quickContactAction;
    public ArrayList pendingAttendees;
    public boolean canAddAttendees;
    public final ArrayList reminderViews;
    public boolean isFinishing;
    public int defaultAvailabilityIndex;
    public int availabilitySelection;
    public int baseScrollY;
    public int[] attendeeStatusValues;
    public String mapsUrlPrefix;
    public View.OnLayoutChangeListener spinnerHeightListener;
    public final View.OnClickListener clickListener;
    public FragmentActivity hostActivity;
    public View rootView;
    public String accessibilityTitle;
    public BorderlessRoundedCornerScrollView scrollView;
    public RoundedCornerLinearLayout cardLayout;

    /**
     * Builds the card content only on the first call, while cardColor is still null; later calls
     * just show the existing card.
     */
    public void showRepeatCard(boolean isNew) {
        if (cardColor == null) {
            cardColor = rootView.findViewById(R.id.repeat_card);
            LinearLayout repeatsLayout = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.event_card_repeat, cardColor, false);
            attendeeRow = repeatsLayout.findViewById(R.id.repeats_container);
            mAccountName = (TextView) repeatsLayout.findViewById(R.id.repeats_selected_item);

            // Hides the keyboard before opening the choice so it does not cover the menu.
            attendeeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventViewUtils.hideKeyboardForView(getActivity(EditEventView.this), v);
                    handleMenuChoice(0);
                }
            });
            cardColor.setContent(repeatsLayout);
        }

        showCard(cardColor);
    }

    /**
     * The card is looked up on every call, but its content is inflated only once, guarded by
     * timezoneRow being null.
     */
    public void showTimezoneCard(boolean isNew) {
        timezoneCard = rootView.findViewById(R.id.timezone_card);
        if (timezoneRow == null) {
            LinearLayout timezoneLayout = (LinearLayout) hostActivity.getLayoutInflater()
                    .inflate(R.layout.event_card_timezone, timezoneCard, false);
            colorSwatch = timezoneLayout.findViewById(R.id.timezone_main_text_icon);
            alertContainer = timezoneLayout.findViewById(R.id.timezone_label_container);
            startTimeText = (TextView) timezoneLayout.findViewById(R.id.timezone_main_text_view);
            endDateText = (TextView) timezoneLayout.findViewById(R.id.timezone_sub_text_view);
            timezoneRow = timezoneLayout.findViewById(R.id.timezone_row);
            timezoneRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventViewUtils.hideSoftInput(getActivity(EditEventView.this));
                    refreshTimeZone(EditEventView.this);
                }
            });
            timezoneCard.setContent(timezoneLayout);
        }

        showCard(timezoneCard);
    }

    /**
     * Inflates the title/time and calendar/location card bodies with attachToRoot false and
     * attaches them through setContent at the end, so every field lookup below runs on the
     * detached layouts.
     */
    public void initCards(Context context) {
        titleTimeCard = rootView.findViewById(R.id.title_time_card);
        calendarsReminderLocationCard = rootView.findViewById(R.id.calendars_reminder_location_card);
        attendeeListLayout = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.event_card_title_time, titleTimeCard, false);
        layoutNotes = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.event_calendars_reminder_location, calendarsReminderLocationCard, false);
        titleView = attendeeListLayout.findViewById(R.id.title);
        titleView.addTextChangedListener(new TextWatcher() {
            // Filled in beforeTextChanged, which the framework always calls before onTextChanged,
            // so it is never null when compared.
            public String previousText;

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enters edit mode only on a real change; setting the same text again does not
                // count as an edit.
                if (!previousText.equals(s.toString())) {
                    applyPendingEditMode();
                }
            }
        });
        // One filter instance caps both the title and the location field.
        CalendarInputFilters.LengthLimitFilter lengthFilter = new CalendarInputFilters.LengthLimitFilter(hostActivity);
        titleView.setFilters(new InputFilter[]{lengthFilter});
        titleView.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getTitleAutoComplete(EditEventView.this).dismissDropDown();
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after the drop-down is closed.
                return false;
            }
        });
        titleView.setAdapter(new EventTitleAdapter(hostActivity));
        LinkAutoCompleteTextView.TextViewTouchListener textTouchListener = new LinkAutoCompleteTextView.TextViewTouchListener() {
            @Override
            public void onTouched() {
                if (isFocusedState(EditEventView.this)) {
                    applyPendingEditMode();
                }
            }
        };
        titleView.setOnTextViewTouchListener(textTouchListener);
        attendeeIcon = attendeeListLayout.findViewById(R.id.event_color_button);
        if (attendeeIcon != null) {
            attendeeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMenuChoice(4);
                }
            });
        }
        attendeeLayout = attendeeListLayout.findViewById(R.id.start_container);
        dateLayout = attendeeListLayout.findViewById(R.id.end_container);
        startDateView = attendeeListLayout.findViewById(R.id.start_date);
        endDateView = attendeeListLayout.findViewById(R.id.end_date);
        mStartTimeView = attendeeListLayout.findViewById(R.id.start_time);
        endTimeView = attendeeListLayout.findViewById(R.id.end_time);
        allDaySwitch = attendeeListLayout.findViewById(R.id.all_day_switch);

        allDaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAllDayToggled(buttonView, isChecked);
        });

        calendarSelectorGroup = layoutNotes.findViewById(R.id.calendar_selector_group);
        calendarsColorIcon = layoutNotes.findViewById(R.id.calendars_color);
        calendarNameView = layoutNotes.findViewById(R.id.calendars_selected_item);
        calendarSelectorGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventViewUtils.hideSoftInput(getActivity(EditEventView.this));
                handleMenuChoice(1);
            }
        });

        locationField = layoutNotes.findViewById(R.id.location);
        // Estonian display name needs a smaller text size to fit
        if (hostActivity.getResources().getConfiguration().locale.getDisplayName().equals("Eesti (Estonia)")) {
            locationField.setTextSize(17);
        }
        // Shares the title's length filter.
        locationField.setFilters(new InputFilter[]{lengthFilter});
        locationField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isScrollingState(EditEventView.this)) {
                    if (Feature.isUsaOrCanada()) {
                        LinkifyUtils.linkify(getLocationAutoComplete(EditEventView.this), 14, isScrollingState(EditEventView.this));
                    } else {
                        getLocationAutoComplete(EditEventView.this).setEditMode(!isScrollingState(EditEventView.this));
                    }
                }
                // Reset on every change, so the field keeps arrow-key caret movement whatever the
                // branch above set.
                getLocationAutoComplete(EditEventView.this).setMovementMethod(ArrowKeyMovementMethod.getInstance());
                applyPendingEditMode();
            }
        });
        LinkAutoCompleteTextView.TextViewTouchListener textViewListener = new LinkAutoCompleteTextView.TextViewTouchListener() {
            @Override
            public void onTouched() {
                if (isFocusedState(EditEventView.this)) {
                    applyPendingEditMode();
                }
            }
        };
        locationField.setOnTextViewTouchListener(textViewListener);
        contentLayout = layoutNotes.findViewById(R.id.navigate_button_container);
        addButton = layoutNotes.findViewById(R.id.navigate_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity first and gives up with a toast rather than launching the
                // map view offline.
                if (!isNetworkConnected(getActivity(EditEventView.this))) {
                    Toast.makeText(getActivity(EditEventView.this), R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The URI is the prefix followed by the raw location text, for example the
                    // prefix plus "City Hall".
                    String mapMode = getPendingTextValue(EditEventView.this);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mapMode + getLocationAutoComplete(EditEventView.this).getText().toString()));
                    getActivity(EditEventView.this).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoAppToast(getActivity(EditEventView.this));
                    e.printStackTrace();
                }
            }
        });
        if (Feature.isShowButtonBackground(hostActivity)) {
            addButton.setBackgroundResource(R.drawable.accessibility_map_show_button_background);
        }

        titleTimeCard.setContent(attendeeListLayout);
        calendarsReminderLocationCard.setContent(layoutNotes);
    }

    /**
     * Maps menu ids 4 to 7 onto the position of the values 1 to 4 in pendingAttendees. Any other
     * id gives 0, and a value that is absent gives -1. indexOf boxes its argument as an Integer,
     * so it matches only Integer elements.
     */
    public final int getReminderIndex(int menu) {
        int position = 0;
        switch (menu) {
            case 4:
                position = pendingAttendees.indexOf(1);
                break;
            case 5:
                position = pendingAttendees.indexOf(2);
                break;
            case 6:
                position = pendingAttendees.indexOf(3);
                break;
            case 7:
                position = pendingAttendees.indexOf(4);
                break;
        }
        return position;
    }

    /**
     * All-day and timed events read separate preference keys, each falling back to its own
     * resource default when unset.
     */
    public final String getDefaultReminderText(boolean allDayMode) {
        return CalendarUtils.getStringPref(hostActivity, allDayMode ?
                        "preferences_default_reminder_allday" : "preferences_default_reminder",
                hostActivity.getString(allDayMode ?
                        R.string.preferences_default_reminder_allday_default :
                        R.string.preferences_default_reminder_default));
    }

    /**
     * Does nothing, not even request focus, unless both the input and the scroll view exist. The
     * target starts at baseScrollY and adds the timezone label height when that row is visible,
     * the reminder container height when any reminder exists, and the description's height beyond
     * its minimum. For example, 800 + 48 + 120 + (260 - 200) gives 1028. Each float step is
     * truncated to int.
     */
    public void scrollToInput() {
        if (attendeeInput != null && scrollView != null) {
            attendeeInput.requestFocus();
            Resources resources = hostActivity.getResources();
            int scrollY = baseScrollY;
            // timezone label view
            if (timezoneRow != null && timezoneRow.getVisibility() == View.VISIBLE) {
                scrollY = (int) (scrollY + resources.getDimension(R.dimen.edit_event_timezone_label_height));
            }
            // reminder method
            if (reminderViews.size() > 0) {
                scrollY += reminderContainer2.getHeight();
            }
            // editText description view
            if (descriptionField != null && descriptionField.getHeight() > resources.getDimension(R.dimen.edit_event_textfield_min_height)) {
                scrollY = (int) (scrollY + descriptionField.getHeight() - resources.getDimension(R.dimen.edit_event_textfield_min_height));
            }
            scrollView.smoothScrollTo(0, scrollY);
        }
    }

    /**
     * The content is built when any of the three rows is missing, and all three rows are then
     * rebuilt together.
     */
    public void showStatusCard(boolean isNew) {
        cardLocation = rootView.findViewById(R.id.status_card);
        if (reminderRow == null || locationRow == null || emptyView == null) {
            LinearLayout calendarSelector = (LinearLayout) hostActivity.getLayoutInflater()
                    .inflate(R.layout.event_card_status, cardLocation, false);
            // The divider is shown here on first build and again through showCardViews below.
            rootView.findViewById(R.id.divider_view_between_visibility_timezone).setVisibility(View.VISIBLE);

            // availability row
            int layout = Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())
                    ? R.array.availability_kor : R.array.availability;
            // Korean locales use their own availability label array.
            final ArrayList availabilityLabels = loadStringList(hostActivity.getResources(), layout);
            // The adapter gets a copy of the labels, and the listener reads the original list for
            // the label text.
            accessAdapter = new EditorState(hostActivity, R.layout.custom_simple_spinner_item, EventViewUtils.copyList(availabilityLabels));
            accessAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            reminderRow = calendarSelector.findViewById(R.id.availability_row);
            // A tap anywhere on the row opens the spinner's drop-down.
            reminderRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCalendarSpinnerView(EditEventView.this).performClick();
                }
            });
            spinnerRepeat = calendarSelector.findViewById(R.id.availability_spinner);
            spinnerRepeat.setAdapter(accessAdapter);
            spinnerRepeat.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long id) {
                    getStartDateField(EditEventView.this).setSelectedPosition(position);
                    ((TextView) getReminderCard(EditEventView.this).findViewById(R.id.availability_label)).setText((CharSequence) availabilityLabels.get(position));
                    // Position 1 stands for busy and 0 for free, so the spinner order must follow
                    // that mapping.
                    if (position != (getEventModel(EditEventView.this).busy ? 1 : 0)) {
                        applyPendingEditMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapter) {
                }
            });

            // visibility row
            final ArrayList list = loadStringList(hostActivity.getResources(), R.array.visibility);
            availabilityTimeHolder = new EditorState(hostActivity, R.layout.custom_simple_spinner_item, EventViewUtils.copyList(list));
            availabilityTimeHolder.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            locationRow = calendarSelector.findViewById(R.id.visibility_row);
            locationRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAvailabilitySpinner(EditEventView.this).performClick();
                }
            });
            statusSpinner = calendarSelector.findViewById(R.id.visibility_spinner);
            statusSpinner.setAdapter(availabilityTimeHolder);
            statusSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long id) {
                    getLastDateField(EditEventView.this).setSelectedPosition(position);
                    ((TextView) getReminderCard(EditEventView.this).findViewById(R.id.visibility_label)).setText((CharSequence) list.get(position));
                    // Compares the position directly with the model value, so the array order must
                    // match the visibility values.
                    if (getEventModel(EditEventView.this).visibility != position) {
                        applyPendingEditMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapter) {
                }
            });
            // Watches the visibility spinner's layout changes through the shared listener.
            statusSpinner.addOnLayoutChangeListener(spinnerHeightListener);

            // status row
            final ArrayList statusList = loadStringList(hostActivity.getResources(), R.array.status);
            priorityAdapter = new EditorState(hostActivity, R.layout.custom_simple_spinner_item, EventViewUtils.copyList(statusList));
            priorityAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            emptyView = calendarSelector.findViewById(R.id.status_row);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPrivacySpinner(EditEventView.this).performClick();
                }
            });
            attendeeStatusSpinner = calendarSelector.findViewById(R.id.status_spinner);
            attendeeStatusSpinner.setAdapter(priorityAdapter);
            attendeeStatusSpinner.setSelection(defaultAvailabilityIndex);
            attendeeStatusSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long id) {
                    getEndDateField(EditEventView.this).setSelectedPosition(position);
                    ((TextView) getReminderCard(EditEventView.this).findViewById(R.id.status_label)).setText((CharSequence) statusList.get(position));
                    // Compares the position directly with the model value, so the status array
                    // order must match the status values.
                    if (getEventModel(EditEventView.this).status != position) {
                        applyPendingEditMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapter) {
                }
            });

            colorIcon = calendarSelector.findViewById(R.id.visibility_icon);
            attendeeImage = calendarSelector.findViewById(R.id.availability_icon);

            cardLocation.setContent(calendarSelector);
        }
        showCardViews(cardLocation, rootView.findViewById(R.id.divider_view_between_visibility_timezone));
    }

    /**
     * Sends nothing unless accessibility is on and a model is loaded. It gathers the text of the
     * whole view tree into one focused event, with addedCount set to the full text length.
     */
    public final void sendAccessibilityUpdate() {
        AccessibilityManager am = (AccessibilityManager) hostActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am.isEnabled() && eventModel != null) {
            StringBuilder speakText = new StringBuilder();
            appendViewText(speakText, rootView);
            String finalText = speakText.toString();

            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            event.setClassName(getClass().getName());
            event.setPackageName(hostActivity.getPackageName());
            event.getText().add(finalText);
            event.setAddedCount(finalText.length());
            am.sendAccessibilityEvent(event);
        }
    }

    /**
     * Without the contacts permission, this records whether a rationale should be shown, requests
     * the permission and returns early; the picker is not opened and the closing toast is skipped.
     */
    public void launchContactPicker(View view) {
        if (ThemeColorResolver.checkSelfPermission(hostActivity, "android.permission.READ_CONTACTS") != 0) {
            isFinishing = PermissionRequester.shouldShowRationale(hostActivity, "android.permission.READ_CONTACTS");
            PermissionHelper.checkOrRequest(hostActivity, 1104);
            return;
        }
        // Once set here, nothing in this method clears the flag, so any later call skips both the
        // input path and the picker.
        if (!contactPickerLaunched) {
            contactPickerLaunched = true;
            // When attendees are not enabled and an input field exists, the typed text is added
            // directly instead of opening the picker.
            if (attendeeInput != null && !attendeesEnabled) {
                addRecipientFromInput(attendeeInput.getText());
            } else {
                Intent intent = new Intent("com.android.contacts.action.MULTI_PICK_EMAIL");
                intent.setDataAndType(null, "vnd.android.cursor.dir/raw_contact");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("maxRecipientCount", 100);
                int count = attendeesView.getAttendeeItemCount();
                // Reports at most the picker's own limit of 100, so 130 existing attendees are
                // passed as 100.
                if (count > 100) {
                    count = 100;
                }
                intent.putExtra("existingRecipientCount", count);
                // The new-task flag is added only in lock task mode.
                if (CalendarUtils.isInLockTaskMode(hostActivity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Both branches add the same logblock extra and flags; only the "additional" mode
                // differs, adding phone numbers when message reminders are supported.
                if (Feature.isMSGReminderSupported()) {
                    intent.putExtra("additional", "email-phone-multi");
                    intent.putExtra("logblock", "isLogsTabBlock");
                    intent.addFlags(603979776);
                } else {
                    intent.putExtra("additional", "email-multi");
                    intent.putExtra("logblock", "isLogsTabBlock");
                    intent.addFlags(603979776);
                }
                // Japanese and Korean put the invitees label before the title; other languages put
                // it after.
                if (!Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage()) && !CalendarUtils.isKorean()) {
                    addButton2.setContentDescription(accessibilityTitle + " " + hostActivity.getResources().getString(R.string.edit_event_label_invitees));
                } else {
                    addButton2.setContentDescription(hostActivity.getResources().getString(R.string.edit_event_label_invitees) + " " + accessibilityTitle);
                }
                EventViewUtils.hideKeyboardForView(hostActivity, view);
                Intent finalIntent = intent;
                AccessibilityManager am = (AccessibilityManager) hostActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (am.isEnabled()) {
                    addButton2.sendAccessibilityEvent(8);
                    // give the accessibility announcement time before leaving the screen
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The activity is fetched when the delayed task runs, not when it
                                // is posted.
                                getActivity(EditEventView.this).startActivityForResult(finalIntent, 100);
                            } catch (ActivityNotFoundException e) {
                                // When no picker activity exists, the configured replacement
                                // contacts package is disabled if one is set, otherwise the
                                // default contacts package.
                                String samsungPackage = Feature.getReplacePackageOfContact();
                                if (!TextUtils.isEmpty(samsungPackage)) {
                                    CalendarUtils.disableApp(getActivity(EditEventView.this), samsungPackage);
                                } else {
                                    CalendarUtils.disableApp(getActivity(EditEventView.this), "com.android.contacts");
                                }
                            }
                        }
                    }, 700L);
                } else {
                    try {
                        hostActivity.startActivityForResult(finalIntent, 100);
                    } catch (ActivityNotFoundException e) {
                        String samsungPackage = Feature.getReplacePackageOfContact();
                        if (!TextUtils.isEmpty(samsungPackage)) {
                            CalendarUtils.disableApp(hostActivity, samsungPackage);
                        } else {
                            CalendarUtils.disableApp(hostActivity, "com.android.contacts");
                        }
                    }
                }
            }
        }
        // This runs on every call that has the permission, even when the picker was not launched.
        if (!Feature.isMSGReminderSupported()) {
            if (!CalendarUtils.isInLockTaskMode(hostActivity)) {
                Toast.makeText(hostActivity, R.string.participant_display_with_email, Toast.LENGTH_LONG).show();
            }
        }
    }
}
