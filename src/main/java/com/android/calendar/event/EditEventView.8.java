package com.android.calendar.event;

import app.calendar2.CalendarColors;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.util.Rfc822Tokenizer;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.QuickContactBadge;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import app.calendar.util.ColorUtils;
import com.android.calendar.CalendarUtils;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.common.view.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;
import java.util.ArrayList;
import java.util.Iterator;
import app.compat.EditorState;
import app.compat.EventModel;
import model.RecipientAdapter;
import palette.ColorPalette;
import calendar.prefs.PreferenceUtils;
import recipient.AddressAdapter;
import recipient.RecipientItem;
import app.calendar.time.CalendarTime;
import app.calendar.ui.LayoutTransitionUtils;
import validator.RecipientValidator;

public class EditEventView {
    public static CalendarTime sStartTime;
    public Spinner spinnerRepeat;
    public Spinner statusSpinner;
    public Spinner attendeeStatusSpinner;
    public ImageView statusIcon;
    public String eventTimezone;
    public EditorState editorState;
    public ImageView calendarsColorIcon;
    public EventModel eventModel;
    public TextView calendarNameView;
    public LinkAutoCompleteTextView titleView;
    public LinkAutoCompleteTextView locationField;
    public AddressAdapter mRecipientAdapter;
    public LinkEditText descriptionField;
    public EditCardView cardWhen;
    public EditCardView calendarsReminderLocationCard;
    public LinearLayout attendeeContainer;
    public EditCardView timezoneCard;
    public EditCardView alertCard;
    public EditCardView cardColor;
    public EditCardView cardAttendees;
    public TextView attendeeCountText;
    public EditCardView cardLocation;
    public TextView mBirthdayRepeatView;
    public TextView endTimeText;
    public LinearLayout reminderContainer;
    public LinearLayout emailButtonContainer;
    public Button buttonMeeting;
    public LinearLayout reminderItemsContainer;
    public ArrayList reminderMinutesList;
    public ArrayList mNormalReminderMethods;
    public ArrayList allDayReminderMinutes;
    public ArrayList allDayReminderLabels;
    public ArrayList attendeeSpinnerItems;
    public AttendeesView attendeesView;
    public ArrayList reminderMethodLabels;
    public View calendarSelectorGroup;
    public LinearLayout animatedLayout;
    public View attendeesSection;
    public TextView startDateView;
    public TextView endDateView;
    public TextView mStartTimeView;
    public TextView endTimeView;
    public int pendingResponse;
    public LinearLayout attendeeLayout;
    public ResponseSpinner responseSpinner;
    public boolean fixedTimezone;
    public LinearLayout dateLayout;
    public TextView mResponseLabel;
    public Switch allDaySwitch;
    public QuickContactBadge contactBadge;
    public View timezoneRow;
    public AlertDialog alertDialog = null;
    public AlertDialog mConfirmDialog = null;
    public LayoutTransition appearTransition = null;
    public LayoutTransition bridgeTransition = null;
    public boolean changed;
    public Toast toast;
    public LinearLayout dateContainer;
    public ImageView attendeeIcon;
    public boolean isEditing;
    public boolean canAddAttendees;
    public int displayMode;
    public boolean editModePending;
    public int attendeeStatus;
    public final ArrayList reminderViews;
    public CalendarCursorAdapter calendarAdapter;
    public final ArrayList addedAttendees;
    public int baseScrollY;
    public int attendeeResponse;
    public int calendarIndex;
    public String accountName;
    public String accountType;
    public int[] attendeeStatusCodes;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public String quickContactAction;
    public final ArrayList conflictingCalendars;
    public final ArrayList attendeeList;
    public boolean hasCardViews;
    public boolean isCardHidden;
    public boolean hasPendingUpdate;
    public final SelectResponseHelper.ResponseCallback mResponseListener;
    public EventViewUtils.ReminderListener colorCallback;
    public FragmentActivity hostActivity;
    public View rootView;
    public EditEventListener changeListener;
    public String timeZoneId;
    public CalendarTime endTime;
    public RecipientValidator recipientValidator;
    public BorderlessRoundedCornerScrollView scrollView;
    public RoundedCornerLinearLayout cardLayout;

    public final void collectAttendeeEmails() {
        ArrayList recipients = new ArrayList();
        Iterator i = eventModel.attendees.values().iterator();
        while (i.hasNext()) {
            EventModel.Attendee attendee = (EventModel.Attendee) i.next();
            String addr = attendee.email;
            // Empty addresses and phone numbers are skipped. Unless the user is the organizer, the
            // owner's own address is also left out (case-insensitive match).
            if (TextUtils.isEmpty(addr) || CalendarUtils.isPhoneNumber(addr)) {
            } else if (eventModel.isOrganizer || !(addr.equalsIgnoreCase(
                    eventModel.ownerAccount))) {
                recipients.add(attendee.email);
            }
        }
        shareEvent(true, (String[]) recipients.toArray(new String[recipients.size()]));
    }

    public void startEditingFocusedField() {
        View v = rootView.findFocus();
        // Only an EditText gets the keyboard and edit mode. Any other focused view is left alone.
        if (v != null && v instanceof EditText) {
            final EditText edit = (EditText) v;
            // Edit mode is applied at once, and the keyboard and field edit modes follow 100 ms
            // later on the view's message queue.
            applyPendingEditMode();
            edit.postDelayed(new Runnable() {
                public void run() {
                    EventViewUtils.showSoftInput(getActivity(EditEventView.this), edit);
                    edit.setCursorVisible(true);
                    edit.setMovementMethod(ArrowKeyMovementMethod.getInstance());
                    if (getTitleAutoComplete(EditEventView.this) != null) {
                        getTitleAutoComplete(EditEventView.this).setEditMode(true);
                    }
                    if (getLocationAutoComplete(EditEventView.this) != null) {
                        getLocationAutoComplete(EditEventView.this).setEditMode(true);
                    }
                    if (getDescriptionEdit(EditEventView.this) != null) {
                        getDescriptionEdit(EditEventView.this).setEditMode(true);
                    }
                }
            }, 100);
        }
    }

    public final void setResponseSelection(int response) {
        // An organizer who can add attendees is always shown response 1, with a fixed label in
        // place of the spinner.
        if (canAddAttendees && eventModel.isOrganizer) {
            response = 1;
            responseSpinner.setVisibility(View.GONE);
            mResponseLabel.setVisibility(View.VISIBLE);
        }
        responseSpinner.setSelection(EventViewUtils.mapResponseToStatus(response));
        // The pending response is delivered at most once. hasPendingUpdate is cleared before the
        // callback runs, so a re-entrant call from the listener will not deliver it again.
        if (pendingResponse != 0 && hasPendingUpdate) {
            hasPendingUpdate = false;
            mResponseListener.onResponseSelected(pendingResponse);
            fixedTimezone = false;
        }
    }

    public final void updateReminders(boolean animate) {
        if (eventModel == null) {
            return;
        }
        ArrayList minutes;
        ArrayList labels;
        String fallbackValue;
        if (isEditing) {
            fallbackValue = hostActivity.getString(R.string.preferences_default_reminder_allday_default);
        } else {
            fallbackValue = hostActivity.getString(R.string.preferences_default_reminder_default);
        }
        String defValue = getDefaultReminderValue();
        // A preference equal to PreferenceUtils.firstToken means no explicit default was chosen,
        // so the resource default for the current mode is used.
        if (PreferenceUtils.firstToken.equals(defValue)) {
            defValue = fallbackValue;
        }
        int defMinutes;
        try {
            defMinutes = Integer.parseInt(defValue);
        } catch (NumberFormatException e) {
            // A stored value that is not a number also falls back to the resource default.
            defMinutes = Integer.parseInt(fallbackValue);
        }
        if (isEditing) {
            minutes = allDayReminderMinutes;
            labels = allDayReminderLabels;
        } else {
            minutes = reminderMinutesList;
            labels = mNormalReminderMethods;
        }
        // Reminders are collected from the current rows before a new row is added, so the new
        // row's value reflects what the user has already set.
        eventModel.reminders = EventViewUtils.collectReminderValues(reminderViews, minutes, attendeeSpinnerItems);
        EventModel.Reminder value;
        // A new reminder repeats the minutes of the last existing reminder with method 1. Only
        // when there is no reminder does it fall back to the default minutes.
        if (eventModel.reminders.size() > 0) {
            value = EventModel.Reminder.valueOf(((EventModel.Reminder) eventModel.reminders
                    .get(eventModel.reminders.size() - 1)).getMinutes(), 1);
        } else {
            value = EventModel.Reminder.valueOf(defMinutes, 1);
        }
        if (reminderItemsContainer == null) {
            reminderItemsContainer = (LinearLayout) scrollView.findViewById(
                    R.id.reminder_items_container);
        }
        // The row count and reminder list are refreshed only when addReminderView returns 0.
        if (EventViewUtils.addReminderView(hostActivity, reminderItemsContainer, value,
                reminderViews, minutes, labels, attendeeSpinnerItems, reminderMethodLabels,
                eventModel.maxReminders, animate, colorCallback, isEditing) == 0) {
            updateAddReminderButton(reminderViews.size(), false);
            eventModel.reminders = EventViewUtils.collectReminderValues(
                    reminderViews, minutes, attendeeSpinnerItems);
        }
        applyPendingEditMode();
    }

    public void hideEditCards() {
        setCardVisibility(cardAttendees, View.GONE);
        setCardVisibility(cardWhen, View.GONE);
        setCardVisibility(timezoneCard, View.GONE);
        setCardVisibility(cardColor, View.GONE);
        setCardVisibility(alertCard, View.GONE);
        setCardVisibility(cardLocation, View.GONE);
        rootView.findViewById(R.id.title_location_separator).setVisibility(View.GONE);
        cardLayout.setPadding(0, 0, 0, 0);
        cardLayout.setRoundedCorners(0);
        scrollView.setRoundedCorners(0);
    }

    public final void setStartEndTimes(long start, long end) {
        EventViewUtils.DateTimeText startDateTimeTextDefault = EventViewUtils.buildDateTimeTextDefault(
                hostActivity, timeZoneId, start, isEditing, displayMode);
        EventViewUtils.DateTimeText endDateTimeTextDefault = EventViewUtils.buildDateTimeTextDefault(
                hostActivity, timeZoneId, end, isEditing, displayMode);
        startDateView.setText(startDateTimeTextDefault.date);
        endDateView.setText(endDateTimeTextDefault.date);
        updateTimeVisibility();
        // Time text is set only outside editing mode, because updateTimeVisibility hides both time
        // views while isEditing is true.
        if (!isEditing) {
            mStartTimeView.setText(startDateTimeTextDefault.time);
            endTimeView.setText(endDateTimeTextDefault.time);
        }
        String DateDetails1 = hostActivity.getString(R.string.edit_event_start_short) + ", "
                + startDateTimeTextDefault.fullText;
        String DateDetails2 = hostActivity.getString(R.string.edit_event_end_short) +
                ",  " + endDateTimeTextDefault.fullText;
        // Spoken descriptions: the start text goes on attendeeLayout and the end text on
        // dateLayout.
        attendeeLayout.setContentDescription(DateDetails1);
        dateLayout.setContentDescription(DateDetails2);
        updateTextSizes(sStartTime.normalize(), endTime.normalize());
    }

    public final void animateLayoutChange(ViewGroup vg) {
        if (vg == null) {
            return;
        }
        // Any transition still running on this group is ended first, so a new one starts from
        // final bounds and does not overlap the old one.
        TransitionManager.endTransitions(vg);
        TransitionSet set = new TransitionSet().setDuration(400).setOrdering(
                TransitionSet.ORDERING_TOGETHER).addTransition(
                new Fade(Visibility.MODE_OUT)).addTransition(new ChangeBounds()).addTransition(
                new Fade(Visibility.MODE_IN)).setStartDelay(0).setInterpolator(
                new PathInterpolator(0.4f, 0.2f, 0, 1));
        // Date and time views and animatedLayout are excluded, so their text and visibility
        // changes apply at once without fade or movement.
        set.excludeTarget(startDateView, true);
        set.excludeTarget(mStartTimeView, true);
        set.excludeTarget(endDateView, true);
        set.excludeTarget(endTimeView, true);
        set.excludeTarget(animatedLayout, true);
        TransitionManager.beginDelayedTransition(vg, set);
    }

    public final void inflateBirthdayCard() {
        attendeeContainer = (LinearLayout) rootView.findViewById(R.id.read_only_card);
        LayoutInflater inflater = (LayoutInflater) hostActivity.getLayoutInflater();
        // Inflated with attachToRoot false so the layout parameters come from the container, and
        // then added explicitly below.
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.birthday_card, attendeeContainer, false);
        contactBadge = (QuickContactBadge) item.findViewById(R.id.badge);

        calendarsReminderLocationCard.setVisibility(View.GONE);
        endTimeText = (TextView) item.findViewById(R.id.title);
        attendeeCountText = (TextView) item.findViewById(R.id.birthday_date_time);
        mBirthdayRepeatView = (TextView) item.findViewById(R.id.birthday_repeat);
        reminderContainer = (LinearLayout) item.findViewById(R.id.call_message_buttons_container);
        emailButtonContainer = (LinearLayout) item.findViewById(R.id.email_buttons_container);
        buttonMeeting = (Button) item.findViewById(R.id.open_contact_button);
        attendeeContainer.addView(item);
        attendeeContainer.setVisibility(View.VISIBLE);
        // The postponed enter transition is started only after the card is attached and visible.
        hostActivity.startPostponedEnterTransition();
    }

    public final void updateColorButton(int color) {
        if (attendeeIcon == null) {
            return;
        }
        View savebutton = hostActivity.findViewById(R.id.action_done);
        if (eventModel != null) {
            ColorPalette colorPalette = eventModel.colorPalette;
            // With no palette, or an empty one, the color button is hidden and focus moves between
            // the save button and the title instead.
            if (colorPalette == null) {
                attendeeIcon.setVisibility(View.GONE);
                if (savebutton != null && attendeeLayout != null) {
                    savebutton.setNextFocusDownId(titleView.getId());
                    attendeeLayout.setNextFocusUpId(titleView.getId());
                }
                return;
            }
            int[] colors = colorPalette.getColors(accountName, accountType);
            if (colors == null || colors.length < 1) {
                attendeeIcon.setVisibility(View.GONE);
                if (!(savebutton == null || attendeeLayout == null)) {
                    savebutton.setNextFocusDownId(titleView.getId());
                    attendeeLayout.setNextFocusUpId(titleView.getId());
                }
                return;
            }
            // The button is shown only when card views are on or the user is not the organizer.
            // Otherwise its visibility is left unchanged.
            if (hasCardViews || !eventModel.isOrganizer) {
                attendeeIcon.setVisibility(View.VISIBLE);
                if (savebutton != null && attendeeLayout != null) {
                    savebutton.setNextFocusDownId(attendeeIcon.getId());
                    attendeeLayout.setNextFocusUpId(attendeeIcon.getId());
                }
            }
            int length = colors.length;
            int index = 0;
            // Linear search for the position of the given color in the account's palette; the same
            // position is then used to pick the accessibility label from attendeeStatusCodes, so
            // the two arrays are read as parallel lists.
            while (index < length && colors[index] != color) {
                index++;
            }
            String str = hostActivity.getResources().getString(attendeeStatusCodes[index]);
            attendeeIcon.setContentDescription(str + ", ");
        }
    }

    public final void updateTimeVisibility() {
        animateLayoutChange(cardLayout);
        int visibility = isEditing ? View.GONE : View.VISIBLE;
        mStartTimeView.setVisibility(visibility);
        endTimeView.setVisibility(visibility);
    }

    public final View createContactChip(AttendeeList.Entry entry) {
        EventModel.Attendee attendee = (EventModel.Attendee) entry.attendee;
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(
                "layout_inflater");
        View contact = inflater.inflate(R.layout.contact_item, null);
        TextView name = (TextView) contact.findViewById(R.id.name);
        // Falls back to the email when the attendee has no display name.
        name.setText(TextUtils.isEmpty(attendee.name) ?
                attendee.email : attendee.name);
        int flags = name.getPaintFlags();
        // -17 is ~16, which clears Paint.STRIKE_THRU_TEXT_FLAG (16) and keeps every other paint
        // flag, so a recycled strike-through style never shows on the chip name.
        flags = flags & -17;
        name.setPaintFlags(flags);
        ImageView cancelButton = (ImageView) contact.findViewById(R.id.contact_remove);
        cancelButton.setVisibility(View.GONE);
        // The remove button stays hidden but keeps its entry as a tag, so a handler can map it
        // back to the attendee.
        cancelButton.setTag(entry);
        return contact;
    }

    public final void setupReminderTransition(LayoutTransition transition, String label) {
        LayoutTransitionUtils.applyDefaultTransitions(transition);

        // LayoutTransition type constants: 0 CHANGE_APPEARING, 1 CHANGE_DISAPPEARING, 2 APPEARING,
        // 3 DISAPPEARING, 4 CHANGING. After these calls only CHANGING animates.
        transition.enableTransitionType(4);
        transition.disableTransitionType(2);
        transition.disableTransitionType(0);
        transition.disableTransitionType(3);
        transition.disableTransitionType(1);
        LayoutTransitionUtils.debugTransition("Bridge", transition);
        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            public void startTransition(LayoutTransition transition, ViewGroup container, View view,
                                        int transitionType) {
                LayoutTransitionUtils.debugView(label + " Bridge", getActivity(EditEventView.this),
                        container, view, transitionType);
            }

            public void endTransition(LayoutTransition transition, ViewGroup container, View view,
                                      int transitionType) {
                // Clears the CHANGING start delay once a change finishes, so later changes run
                // with no delay.
                transition.setStartDelay(4, 0L);
            }
        });
        if (attendeesView != null) {
            attendeesView.setReminderBridgeTransition(bridgeTransition);
        }
    }

    public void setBirthdayCalendar(String calendar) {
        // Attendees can be added only for an Exchange account type. A null calendar disables
        // adding.
        if (calendar == null
                || !CalendarColors.isExchangeAccountType(calendar)) {
            canAddAttendees = false;
        } else {
            canAddAttendees = true;
        }
    }

    /**
     * CalendarContract.Instances expects the begin time and then the end time as path segments, so
     * the order of these two appends matters.
     */
    public final Uri buildInstanceUri(long start, long end) {
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, start);
        ContentUris.appendId(builder, end);
        return builder.build();
    }

    // Adds the minimum heights of the editor rows to the current base height, truncating after each step.
    public final void computeEventHeight() {
        Resources resources = hostActivity.getResources();
        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_item_min_height));

        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_subjet_textbox_height));
        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_textfield_min_height));
        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_from_to_min_height));
        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_allday_min_height));
        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_repeats_height));
        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_location_min_height));

        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_textfield_min_height));

        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_reminders_min_height));
        baseScrollY = (int) (baseScrollY + resources.getDimension(R.dimen.edit_event_add_attendees_row_height));
    }

    public final MultiAutoCompleteTextView setupRecipientField(LinearLayout card, int fieldId) {
        MultiAutoCompleteTextView field = (MultiAutoCompleteTextView) card.findViewById(fieldId);
        // With no such field, null is returned and no adapter is created.
        if (field != null) {
            mRecipientAdapter = new RecipientAdapter(hostActivity, field);
            field.setAdapter(mRecipientAdapter);
            // RFC 822 tokenizing lets several comma-separated addresses share one field.
            field.setTokenizer(new Rfc822Tokenizer());
            field.setValidator(recipientValidator);
            field.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
                    if (view != null) {
                        RecipientItem recipientEntry = (RecipientItem) adapterview.getItemAtPosition(position);
                        if (recipientEntry != null) {
                            // Outside all-day mode, an entry that is neither an email address nor
                            // a valid email is rejected with a toast. No toast is shown if the
                            // field text matches a calendar name.
                            if (!isAllDayMode(EditEventView.this) && !CalendarUtils.isEmailAddress(recipientEntry.getAddress())
                                    && !isValidEmail(recipientEntry.getAddress())) {
                                if (!matchesCalendarName(getMultiAutoComplete(EditEventView.this).getText().toString())) {
                                    Toast.makeText(getActivity(EditEventView.this), R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                                }
                            } else if ((!isAllDayMode(EditEventView.this) || CalendarUtils.isEmailAddress(recipientEntry.getAddress())) && !matchesCalendarName(getMultiAutoComplete(EditEventView.this).getText().toString())) {
                                getAttendeesView(EditEventView.this).addAttendee(recipientEntry.getDisplayName(), recipientEntry.getAddress());
                                // The delete button is shown only in all-day mode.
                                if (isAllDayMode(EditEventView.this)) {
                                    getDeleteButton(EditEventView.this).setVisibility(View.VISIBLE);
                                } else {
                                    getDeleteButton(EditEventView.this).setVisibility(View.GONE);
                                }
                            } else if (!matchesCalendarName(getMultiAutoComplete(EditEventView.this).getText().toString())) {
                                Toast.makeText(getActivity(EditEventView.this), R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                            }
                            // After any picked entry, added or rejected, the field is cleared and
                            // recurrence is shown again.
                            getMultiAutoComplete(EditEventView.this).setText("");
                            setRecurrenceVisible(EditEventView.this, true);
                        }
                    }
                }
            });
        }
        return field;
    }

    public void updateFieldStates() {
        if (eventModel == null) {
            return;
        }
        if (calendarSelectorGroup != null) {
            // With card views the selector is always enabled. For an existing event outside a
            // local calendar, addedAttendees is also cleared if it holds the event's calendar id.
            if (hasCardViews) {
                if (eventModel.uri == null) {
                    calendarSelectorGroup.setEnabled(true);
                } else if (!EventViewUtils.isLocalCalendarName(eventModel.ownerAccount)) {
                    calendarSelectorGroup.setEnabled(true);
                    for (int i = 0; i < addedAttendees.size(); i++) {
                        if (eventModel.calendarId == ((Integer) addedAttendees.get(i)).intValue()) {
                            addedAttendees.clear();
                            break;
                        }
                    }
                } else {
                    calendarSelectorGroup.setEnabled(true);
                }
            } else if ((EventViewUtils.isLocalCalendarName(eventModel.ownerAccount) || eventModel.organizer == null ||
                    isSelfAddress(eventModel.organizer))
                    && attendeeStatus == 3) {
                calendarSelectorGroup.setEnabled(true);

            } else {
                calendarSelectorGroup.setEnabled(false);
            }
        }
        // Without card views the screen is read-only: pickers, switches and text inputs are
        // disabled, and empty location or description rows are hidden.
        if (!hasCardViews) {
            if (cardWhen != null) {
                startDateView.setClickable(false);
                mStartTimeView.setClickable(false);
                endDateView.setClickable(false);
                endTimeView.setClickable(false);
                allDaySwitch.setEnabled(false);
                titleView.setInputType(InputType.TYPE_NULL);
                titleView.setFocusableInTouchMode(false);
                if (TextUtils.isEmpty(locationField.getText())) {
                    rootView.findViewById(R.id.where_row).setVisibility(View.GONE);
                    rootView.findViewById(R.id.divider_view_location_calendars).setVisibility(View.GONE);
                }
                locationField.setInputType(InputType.TYPE_NULL);
                locationField.setFocusableInTouchMode(false);

                locationField.setSoundEffectsEnabled(false);
                attendeeIcon.setClickable(false);
            }
            if (alertCard != null) {
                attendeesSection.setVisibility(View.GONE);
                attendeesView.setEnabled(false);
                // The alert card stays only when there are attendees to list. Otherwise it is
                // hidden along with the location card.
                if (attendeesView.getAttendeeItemCount() > 0) {
                    showCardViews(alertCard, rootView.findViewById(R.id.divider_view));
                } else {
                    hideCard(alertCard, rootView.findViewById(R.id.divider_view));
                    hideCard(cardLocation, rootView.findViewById(R.id.divider_view_between_visibility_timezone));
                }
            }
            if (cardAttendees != null) {
                descriptionField.setMovementMethod(LinkMovementMethod.getInstance());
                descriptionField.setFocusableInTouchMode(false);
                if (TextUtils.isEmpty(descriptionField.getText().toString())) {
                    cardAttendees.setVisibility(View.GONE);
                }
            }
            if (cardLocation != null) {
                spinnerRepeat.setClickable(false);
                spinnerRepeat.setEnabled(false);
                statusSpinner.setClickable(false);
                statusSpinner.setEnabled(false);
                attendeeStatusSpinner.setClickable(false);
                attendeeStatusSpinner.setEnabled(false);
            } else if (alertCard != null) {
                alertCard.semSetRoundedCorners(4);
                alertCard.semSetRoundedCorners(8);
            }
            if (timezoneCard != null) {
                timezoneRow.setClickable(false);
            }
        }
        if (!hasCardViews && animatedLayout != null) {
            // When the card is hidden and attendees exist, animatedLayout and the reminder rows
            // stay as they are.
            if (isCardHidden && attendeesView.getAttendeeItemCount() > 0) {
                return;
            }
            animatedLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.rounded_corner_reminder_row).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider_view_reminders_repeat_card).setVisibility(View.GONE);

            // The divider that needs a new layout pass depends on whether the description is
            // empty, since the empty description card is hidden.
            View view = descriptionField.getText().toString().isEmpty() ?
                    rootView.findViewById(R.id.divider_calendars_reminders) :
                    rootView.findViewById(R.id.divider_view_description_participants_card);

            view.requestLayout();
            hideCard(cardColor, rootView.findViewById(R.id.divider_view_repeat_description_card));
        }
    }

    public final void updateEventColor() {
        // The attendee color is shown only when it is set (non-zero) and differs from the calendar
        // color. Otherwise the calendar color is used.
        int displayColor = attendeeResponse == 0 || calendarIndex == attendeeResponse ?
                calendarIndex : attendeeResponse;
        GradientDrawable colorIconDrawable = (GradientDrawable) hostActivity.getResources().
                getDrawable(R.drawable.type_icon);
        // The calendar icon always uses the calendar color. Only attendeeIcon gets the chosen
        // display color.
        colorIconDrawable.setColor(ColorStateList.valueOf(
                ColorUtils.darkenColor(calendarIndex, 1.0)));
        if (calendarsColorIcon != null) {
            calendarsColorIcon.setImageDrawable(colorIconDrawable);
        }
        ColorStateList iconColorList = ColorStateList.valueOf(
                ColorUtils.darkenColor(displayColor, 1.0));
        attendeeIcon.setImageTintList(iconColorList);
    }
}
