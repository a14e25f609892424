package com.android.calendar.event;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import account.AccountUtils;
import check.PermissionChecker;
import filter.CharacterLimitFilter;
import grant.PermissionRequestBuilder;
import app.calendar.util.LinkifyUtils;
import app.log.LogUtil;
import model.DateTimeHolder;
import app.compat.EventModel;
import app.permission2.PermissionHelper;
import recurrence.RecurrenceRule;
import repeat.RecurrencePickerState;
import request.PermissionRequester;
import app.calendar.meeting.ResponseChoiceHelper;
import app.calendar.ui.SelectRepeatFragment;
import app.calendar.time.CalendarTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

/**
 * Editor for one event, built from lazily inflated cards. The start time, recurrence rule,
 * instance count and input filters are static, so every instance shares them and a change made
 * through one is seen by all.
 */
public class EditEventView {
    public static CalendarTime sStartTime;
    public static final RecurrenceRule sEventRecurrence = new RecurrenceRule();
    public static int sInstanceCount = 0;
    public static InputFilter[] sInputFilters = {new CharacterLimitFilter()};
    public Spinner mCalendarSpinner;
    public Spinner mAvailabilitySpinner;
    public ImageView mCalendarColorIcon;
    public ImageView mAvailabilityIcon;
    public String mTimezoneId;
    public DateTimeHolder mStartDateHolder;
    public DateTimeHolder mEndDateHolder;
    public ImageView mTimezoneIcon;
    public EventModel mModel;
    public int mSavedFreq;
    public TextView mTimezoneText;
    public int mSavedInterval;
    public int mSavedCount;
    public int mSavedRepeatEnd;
    public LinkEditText mDescriptionText;
    public EditCardView mDateCard;
    public EditCardView mReminderCard;
    public EditCardView mParticipantsCard;
    public ImageButton mEasButton;
    public EditCardView mDescriptionCard;
    public MultiAutoCompleteTextView mAttendeesEditText;
    public Button mParticipantsButton;
    public Button mParticipantsAddButton;
    public AttendeesView mAttendeesView;
    public TextView mInviteesLabel;
    public View mAddAttendeesRow;
    public ResponseChoiceHelper mResponseChoiceHelper;
    public View mInvitationButtonGroup;
    public View mResponseRow;
    public int mCurrentResponse;
    public LinearLayout mRemindersContainer;
    public ResponseSpinner mResponseSpinner;
    public boolean mForceResponseUpdate;
    public LinearLayout mRemindersList;
    public TextView mResponseAcceptText;
    public AttendeeResponseHandler mResponseHandler;
    public Switch mAllDaySwitch;
    public Button mMeetingInvitationButton;
    public View mTimezoneRow;
    public SelectRepeatFragment mRecurrenceDialog;
    public AlertDialog mAlertDialog = null;
    public Dialog mDialog = null;
    public AlertDialog mConfirmDialog = null;
    public LayoutTransition mCardsTransition = null;
    public LayoutTransition mCustomButtonTransition = null;
    public LayoutTransition mDescriptionTransition = null;
    public LayoutTransition mReminderBridgeTransition = null;
    public LayoutTransition mParticipantsBridgeTransition = null;
    public boolean mIsAnimating;
    public Toast mToast;
    public ImageView mColorIcon;
    public boolean mIsTabletLayout;
    public boolean[] mWeekDays;
    public boolean mIsExchangeAccount;
    public String mOwnerAccount;
    public boolean mIsNewEvent;
    public boolean mTimeChanged;
    public final ArrayList mReminderItems;
    public int mReminderMinutes;
    public boolean mIsRecurring;
    public int mEventColor;
    public boolean mColorChanged;
    public boolean mShouldShowContactsRationale;
    public int mCalendarColor;
    public int mSavedRepeatType;
    public boolean[] mSavedWeekDays;
    public final boolean mFixInvalidTimes;
    public int mAccessLevel;
    public String mAccountType;
    public String mCalendarOwner;
    public final ArrayList mReminderValues;
    public boolean mHasAttendeeData;
    public boolean mCanModifyEvent;
    public int mOriginalResponse;
    public long mAttendeeId;
    public boolean mTimezoneChanged;
    public final DatePickerHelper.OnDateChangedListener mDateChangedListener;
    public final View.OnClickListener mInvitationReplyListener;
    public FragmentActivity mActivity;
    public View mView;
    public EditEventListener mListener;
    public String mParticipantsLabel;
    public CalendarTime mEndTime;
    public BorderlessRoundedCornerScrollView mScrollView;

    /**
     * Inflates the description card on first use only. Later calls just show it again, keeping the
     * text and its listeners.
     */
    public void setupDescriptionCard(boolean animate) {
        mDescriptionCard = (EditCardView) mView.findViewById(com.samsung.android.calendar.R.id.description_card);
        if (mDescriptionText == null) {
            LinearLayout layout = (LinearLayout) mActivity.getLayoutInflater()
                    .inflate(com.samsung.android.calendar.R.layout.event_card_description, mDescriptionCard, false);
            mDescriptionText = (LinkEditText) layout.findViewById(com.samsung.android.calendar.R.id.description);
            CalendarInputFilters.DescriptionFilter descriptionFilter = new CalendarInputFilters.DescriptionFilter(mActivity);
            // setFilters replaces any filters set in the layout, so the description filter is the
            // only one applied.
            mDescriptionText.setFilters(new InputFilter[]{descriptionFilter});
            mDescriptionText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Editable text is relinked and marks the event modified on every change.
                    // Otherwise only the movement method is reset and nothing is marked modified.
                    if (EditEventView.accessIsEditable(EditEventView.this)) {
                        // 14: web URLs, e-mail addresses and phone numbers
                        LinkifyUtils.addLinks(EditEventView.accessDescriptionText(EditEventView.this), 14,
                                EditEventView.accessIsEditable(EditEventView.this));
                        EditEventView.this.markModified();
                    } else {
                        EditEventView.accessDescriptionText(EditEventView.this)
                                .setMovementMethod(ArrowKeyMovementMethod.getInstance());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            });
            EditEventView editView = this;
            mDescriptionText.setOnTextViewTouchListener(() -> editView.onDescriptionTouched());
            mDescriptionCard.setContent(layout);
        }
        showCard(mDescriptionCard);
    }

    public void refreshWhen() {
        // A result of -1 is treated as a time that could not be resolved.
        long startMillis = sStartTime.toMillis();
        long endMillis = mEndTime.toMillis();
        // With mFixInvalidTimes set, an unresolved time is replaced by a valid instant and written
        // back, so later reads of the same time agree. Without it, -1 is passed on to populateWhen
        // as is.
        if (mFixInvalidTimes) {
            if (startMillis == -1L) {
                startMillis = CalendarUtils.getValidMillis(sStartTime);
                sStartTime.setMillis(startMillis);
            }
            if (endMillis == -1L) {
                endMillis = CalendarUtils.getValidMillis(mEndTime);
                mEndTime.setMillis(endMillis);
            }
        }
        populateWhen(startMillis, endMillis);
    }

    // Reopens the dialog identified by dialogId unless an alert is already showing.
    public void restoreDialog(int dialogId) {
        AlertDialog alertDialog = mAlertDialog;
        if (alertDialog == null || !alertDialog.isShowing()) {
            // Only ids 0, 1, 3, 4 and 5 open anything. Any other id, including 2, does nothing.
            if (dialogId != 0) {
                if (dialogId != 1) {
                    if (dialogId != 3) {
                        if (dialogId != 4) {
                            if (dialogId == 5) {
                                showDateDialog(false);
                            }
                        } else {
                            showDateDialog(true);
                        }
                    } else {
                        showReminderDialog();
                    }
                } else {
                    showTimezoneDialog();
                }
            } else {
                // The picker state is static, so it is set before launching the picker, which then
                // opens in mode 1 with the rule's week start.
                RecurrencePickerState.mode = 1;
                RecurrencePickerState.weekStart = sEventRecurrence.weekStart;
                markModified();
                launchRepeatPicker();
            }
        }
    }

    public void updateReminderTextSize() {
        int dimensionPixelSize = mActivity.getResources()
                .getDimensionPixelSize(com.samsung.android.calendar.R.dimen.edit_event_reminders_item_text_size);
        // Unit 0 is pixels. getDimensionPixelSize already returns pixels, so a scaled unit would
        // scale the size twice.
        for (LinearLayout layout : (ArrayList<LinearLayout>) mReminderItems) {
            ((TextView) layout.findViewById(com.samsung.android.calendar.R.id.reminder_item_text))
                    .setTextSize(0, dimensionPixelSize);
        }
    }

    public ArrayList getAttendeeEmails() {
        ArrayList list = new ArrayList<>();
        // The result is empty when attendees are unsupported or there are none. Entries whose
        // email fails validation are dropped, and updateAttendeeEmails runs only when the model
        // has attendees.
        if (isAttendeesSupported() && mModel.attendees.size() > 0) {
            for (EventModel.Attendee attendee : (Collection<EventModel.Attendee>) mModel.attendees.values()) {
                String email = attendee.email;
                if (CalendarUtils.isValidEmail(email)) {
                    list.add(email);
                }
            }
            updateAttendeeEmails(list);
        }
        return list;
    }

    /**
     * Clears the pressed state the backspace handler uses to mark the last attendee for removal.
     */
    public final void releaseAttendeeRemovePress() {
        View lastestView = mAttendeesView.getLastestView();
        if (lastestView != null && lastestView instanceof ViewGroup) {
            ImageView removeButton = (ImageView) lastestView.findViewById(com.samsung.android.calendar.R.id.contact_remove);
            if (removeButton.isPressed()) {
                removeButton.setPressed(false);
            }
        }
    }

    public final void restoreRecurrenceState() {
        // The frequency is restored even without a model. The other saved values need one and are
        // skipped when it is null.
        RecurrenceRule recurrence = sEventRecurrence;
        recurrence.freq = mSavedFreq;
        EventModel model = mModel;
        if (model == null) {
            return;
        }
        model.repeatEnd = mSavedRepeatEnd;
        recurrence.interval = mSavedInterval;
        recurrence.count = mSavedCount;
        boolean[] savedWeekDays = mSavedWeekDays;
        // mWeekDays must be at least as long as mSavedWeekDays, and neither may be null.
        System.arraycopy(savedWeekDays, 0, mWeekDays, 0, savedWeekDays.length);
        // For saved repeat type 2, the start day's weekday is always set, whatever was saved.
        if (mSavedRepeatType == 2) {
            mWeekDays[sStartTime.getWeekDay()] = true;
        }
    }

    public void setupParticipantsCard(boolean animate) {
        // The card is built only once. Later calls only show it with its divider.
        if (mParticipantsCard == null) {
            mParticipantsCard = (EditCardView) mView.findViewById(com.samsung.android.calendar.R.id.participants_card);
            LinearLayout layout = (LinearLayout) mActivity.getLayoutInflater()
                    .inflate(com.samsung.android.calendar.R.layout.event_card_participants, mParticipantsCard, false);
            mView.findViewById(com.samsung.android.calendar.R.id.divider_view).setVisibility(0);
            mParticipantsCard.setContent(layout);
            if (Feature.isMSGReminderSupported()) {
                mAttendeesEditText = createMsgAttendeesField(layout, com.samsung.android.calendar.R.id.attendees);
            } else {
                mAttendeesEditText = createAttendeesField(layout, com.samsung.android.calendar.R.id.attendees);
            }
            MultiAutoCompleteTextView attendeesEditText = mAttendeesEditText;
            if (attendeesEditText != null) {
                // 32 is the email-address text variation.
                attendeesEditText.setInputType(32);
                Object lock = new Object();
                mAttendeesEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Backspace on an empty field first marks the last attendee, then removes it
                        if (event.getAction() == 0 && keyCode == 67 && view instanceof AutoCompleteTextView
                                && ((AutoCompleteTextView) view).getText().toString().isEmpty()) {
                            synchronized (lock) {
                                View lastestView = EditEventView.accessAttendeesView(EditEventView.this).getLastestView();
                                if (lastestView instanceof ViewGroup) {
                                    ImageView removeButton = (ImageView) lastestView.findViewById(com.samsung.android.calendar.R.id.contact_remove);
                                    if (removeButton.isPressed()) {
                                        EditEventView.accessAttendeesView(EditEventView.this).removeAttendee(removeButton);
                                    } else {
                                        removeButton.setPressed(true);
                                    }
                                }
                                // The key is consumed even when there is no attendee view to mark,
                                // so backspace in an empty field never reaches the text view.
                                return true;
                            }
                        }
                        return false;
                    }
                });
                mAttendeesEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        // Reads as (Enter key) or (IME Done). A Done action counts even when event
                        // is null.
                        if (event != null && event.getKeyCode() == 66 || actionId == 6) {
                            CharSequence text = view.getText();
                            EditEventView.accessAddAttendees(EditEventView.this, text);
                            // Text is handed to the attendee adder even when empty. The keyboard
                            // is hidden only for Done on an empty field.
                            if (text.length() == 0 && actionId == 6) {
                                EditEventView.setKeyboardVisible(EditEventView.accessActivity(EditEventView.this), false);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                mAttendeesEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        // Typed text swaps the contacts picker button for the add button, and
                        // empty text swaps them back. Both swaps need both buttons and the field
                        // to exist.
                        if (sequence.length() > 0) {
                            EditEventView.this.markModified();
                            if (EditEventView.accessParticipantsAddButton(EditEventView.this) != null) {
                                EditEventView editView = EditEventView.this;
                                if (editView.mParticipantsButton != null && EditEventView.accessAttendeesEditText(editView) != null) {
                                    EditEventView.accessParticipantsAddButton(EditEventView.this).setVisibility(0);
                                    EditEventView.this.mParticipantsButton.setVisibility(8);
                                }
                            }
                            EditEventView.accessUpdateAttendeeState(EditEventView.this);
                        } else if (EditEventView.accessParticipantsAddButton(EditEventView.this) != null) {
                            EditEventView editView = EditEventView.this;
                            if (editView.mParticipantsButton != null && EditEventView.accessAttendeesEditText(editView) != null) {
                                EditEventView.accessParticipantsAddButton(EditEventView.this).setVisibility(8);
                                EditEventView.this.mParticipantsButton.setVisibility(0);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {}

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
                });
            }
            mAddAttendeesRow = layout.findViewById(com.samsung.android.calendar.R.id.add_attendees_row);
            mEasButton = (ImageButton) layout.findViewById(com.samsung.android.calendar.R.id.eas_button);
            mParticipantsButton = (Button) layout.findViewById(com.samsung.android.calendar.R.id.participants_button);
            mParticipantsAddButton = (Button) layout.findViewById(com.samsung.android.calendar.R.id.participants_add_button);
            mAttendeesView = (AttendeesView) layout.findViewById(com.samsung.android.calendar.R.id.attendee_list);
            mInviteesLabel = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.invitees_label);
            LinearLayout cardContainer = (LinearLayout) mParticipantsCard.findViewById(com.samsung.android.calendar.R.id.card_container);
            LinearLayout contentParentView = mParticipantsCard.getContentParentView();
            LinearLayout mainContainer = (LinearLayout) mParticipantsCard.findViewById(com.samsung.android.calendar.R.id.event_card_participants_main_container);
            // One transition instance is attached to every nested container of the card, so a
            // change to the attendee list animates each enclosing level, not only the list.
            setupLayoutTransition(mParticipantsBridgeTransition = new LayoutTransition(), "Attendee");
            mAttendeesView.setCardsViewTransition(mCardsTransition);
            mAttendeesView.setCustomButtonTransition(mCustomButtonTransition);
            mAttendeesView.setReminderBridgeTransition(mReminderBridgeTransition);
            mAttendeesView.setParticipantsBridgeTransition(mParticipantsBridgeTransition);
            if (!animate) {
                mAttendeesView.disableAnimations();
            }
            mParticipantsCard.setLayoutTransition(mParticipantsBridgeTransition);
            cardContainer.setLayoutTransition(mParticipantsBridgeTransition);
            contentParentView.setLayoutTransition(mParticipantsBridgeTransition);
            layout.setLayoutTransition(mParticipantsBridgeTransition);
            mainContainer.setLayoutTransition(mParticipantsBridgeTransition);
            // Recomputed from mAccountType each time the card is built, then passed to the
            // attendee view.
            if (AccountUtils.isExchangeAccount(mAccountType)) {
                mIsExchangeAccount = true;
            } else {
                mIsExchangeAccount = false;
            }
            mAttendeesView.setIsExchangeAccount(mIsExchangeAccount);
            mAttendeesView.setIsCanModifyEvent(mCanModifyEvent);
            mAttendeesView.setOrganizer(mModel.organizer);
            mAttendeesView.setmAttendeesEditText(mAttendeesEditText);
            mAttendeesView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int attendeeItemCount = EditEventView.accessAttendeesView(EditEventView.this).getAttendeeItemCount();
                    // The EAS button is touched only when it is enabled. It is visible only when
                    // there are attendees and the event is not editable.
                    if (EditEventView.accessIsEasButtonEnabled(EditEventView.this)) {
                        if (attendeeItemCount > 0 && !EditEventView.accessIsEditable(EditEventView.this)) {
                            EditEventView.accessEasButton(EditEventView.this).setVisibility(0);
                        } else {
                            EditEventView.accessEasButton(EditEventView.this).setVisibility(8);
                        }
                    }
                }
            });
            mEasButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditEventView.accessOnEasButtonClicked(EditEventView.this);
                }
            });
            MultiAutoCompleteTextView focusedEditText = mAttendeesEditText;
            if (focusedEditText != null) {
                focusedEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Runs on both gaining and losing focus. For local accounts without MSG
                        // reminder support, typed text is discarded; otherwise it is added as
                        // attendees.
                        if (EventViewUtils.isLocalAccount(EditEventView.accessAccountType(EditEventView.this))
                                && !Feature.isMSGReminderSupported()) {
                            EditEventView.accessAttendeesEditText(EditEventView.this).setText("");
                            EditEventView.accessSetAttendeeCleared(EditEventView.this, true);
                        } else {
                            EditEventView editView = EditEventView.this;
                            EditEventView.accessAddAttendees(editView, EditEventView.accessAttendeesEditText(editView).getText());
                            EditEventView.accessUpdateAttendeeState(EditEventView.this);
                        }
                    }
                });
                mAttendeesEditText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Action 1 is finger-up. Returning false lets the field handle the touch
                        // normally.
                        if (event.getAction() == 1 && EditEventView.accessIsEditable(EditEventView.this)) {
                            EditEventView.this.markModified();
                        }
                        return false;
                    }
                });
                CalendarInputFilters.AttendeeFilter attendeeFilter = new CalendarInputFilters.AttendeeFilter(mActivity);
                mAttendeesEditText.setFilters(new InputFilter[]{attendeeFilter});
            }
            mParticipantsButton.setEnabled(true);
            mParticipantsAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EditEventView.accessAttendeesEditText(EditEventView.this) != null
                            && EditEventView.accessAttendeesEditText(EditEventView.this).getText().length() > 0) {
                        // A result other than 0 means READ_CONTACTS is not granted. The rationale
                        // flag is read before the request is made. The typed text stays in the
                        // field, and nothing is added on this press.
                        if (PermissionChecker.checkSelfPermission(EditEventView.accessActivity(EditEventView.this),
                                "android.permission.READ_CONTACTS") != 0) {
                            EditEventView editView = EditEventView.this;
                            editView.mShouldShowContactsRationale = EditEventView.accessActivity(editView)
                                    .shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS");
                            PermissionHelper.requestPermissions(EditEventView.accessActivity(EditEventView.this), 5);
                            return;
                        }
                        EditEventView editView = EditEventView.this;
                        EditEventView.accessAddAttendees(editView, EditEventView.accessAttendeesEditText(editView).getText());
                        if (EditEventView.accessParticipantsAddButton(EditEventView.this) != null) {
                            EditEventView outer = EditEventView.this;
                            if (outer.mParticipantsButton != null) {
                                EditEventView.accessParticipantsAddButton(outer).setVisibility(8);
                                EditEventView.this.mParticipantsButton.setVisibility(0);
                            }
                        }
                    }
                }
            });
            mParticipantsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets duplicate tracking before the picker returns new contacts.
                    EditEventView.accessAttendeesView(EditEventView.this).setDuplicateAttendeeState(false);
                    EditEventView.this.launchContactPicker(view);
                }
            });
            // Japanese and label-first locales put the invitees label before mParticipantsLabel in
            // the spoken description.
            if (!Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage()) && !CalendarUtils.isLabelFirstLocale()) {
                mParticipantsButton.setContentDescription(mParticipantsLabel + " "
                        + mActivity.getResources().getString(com.samsung.android.calendar.R.string.edit_event_label_invitees));
            } else {
                mParticipantsButton.setContentDescription(mActivity.getResources()
                        .getString(com.samsung.android.calendar.R.string.edit_event_label_invitees) + " " + mParticipantsLabel);
            }
            mAttendeesView.setOnAttendeeListChangedListener(new AttendeesView.OnAttendeeListChangedListener() {
                @Override
                public void onChanged(int count) {
                    // Marks the event modified only when it is editable and the count differs from
                    // the recorded attendee count.
                    if (EditEventView.accessIsEditable(EditEventView.this)
                            && EditEventView.accessAttendeeCount(EditEventView.this) != count) {
                        EditEventView.this.markModified();
                    }
                    // With no attendees, both the EAS button and the label are hidden. One
                    // attendee gets the singular label, and more get the plural.
                    if (count <= 0) {
                        EditEventView.accessEasButton(EditEventView.this).setVisibility(8);
                        EditEventView.accessInviteesLabel(EditEventView.this).setVisibility(8);
                    } else {
                        EditEventView.accessInviteesLabel(EditEventView.this).setVisibility(0);
                        if (count == 1) {
                            EditEventView.accessInviteesLabel(EditEventView.this)
                                    .setText(EditEventView.accessActivity(EditEventView.this).getResources()
                                    .getString(com.samsung.android.calendar.R.string.edit_event_label_invitee));
                        } else {
                            EditEventView.accessInviteesLabel(EditEventView.this)
                                    .setText(EditEventView.accessActivity(EditEventView.this).getResources()
                                    .getString(com.samsung.android.calendar.R.string.edit_event_label_invitees));
                        }
                    }
                }
            });
            (mMeetingInvitationButton = (Button) layout.findViewById(com.samsung.android.calendar.R.id.meeting_invitation_button))
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the permission, READ_CONTACTS is requested and the invitation is not
                    // launched on this click.
                    if (PermissionHelper.checkPermissions(EditEventView.accessActivity(EditEventView.this),
                            PermissionRequestBuilder.builder().setType(5).build())) {
                        EditEventView.this.launchMeetingInvitation();
                        return;
                    }
                    PermissionRequester.requestPermissions(EditEventView.accessActivity(EditEventView.this),
                            new String[]{"android.permission.READ_CONTACTS"}, 4);
                }
            });
            if (Feature.isShowButtonBackground(mActivity)) {
                mMeetingInvitationButton.setBackgroundResource(com.samsung.android.calendar.R.drawable.accessibility_map_show_button_background);
            }
            mInvitationButtonGroup = layout.findViewById(com.samsung.android.calendar.R.id.invitation_button_group);
            TextView replyView = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.reply);
            TextView replyAllView = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.reply_all);
            TextView forwardView = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.forward);
            replyView.setOnClickListener(mInvitationReplyListener);
            replyAllView.setOnClickListener(mInvitationReplyListener);
            forwardView.setOnClickListener(mInvitationReplyListener);
            mResponseRow = layout.findViewById(com.samsung.android.calendar.R.id.response_row);
            mResponseSpinner = (ResponseSpinner) layout.findViewById(com.samsung.android.calendar.R.id.response_spinner);
            mResponseAcceptText = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.response_accept);
            initResponseViews();
            updateInvitationViews();
            LinearLayout hostLayout = (LinearLayout) layout.findViewById(com.samsung.android.calendar.R.id.host_view);
            TextView hostLabel = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.host_label);
            String hostText = mActivity.getResources().getString(com.samsung.android.calendar.R.string.view_event_host_label);
            EventModel model = mModel;
            // When this user is the organizer, only the host text changes. For another organizer,
            // a host view and a self entry are added. With neither, the label text is set but its
            // visibility is left unchanged.
            if (model.isOrganizer) {
                hostText = hostText + " : " + mActivity.getResources()
                        .getString(com.samsung.android.calendar.R.string.meeting_invitation_header_me);
            } else if (model.organizer != null) {
                hostLabel.setVisibility(0);
                String displayName = EventViewUtils.getDisplayName(mActivity, mModel.organizer);
                EventModel.Attendee host = new EventModel.Attendee(displayName, mModel.organizer);
                AttendeeListAdapter.AttendeeItem hostItem = new AttendeeListAdapter.AttendeeItem(host, null);
                // Falls back to the email address when there is no display name.
                if (TextUtils.isEmpty(displayName)) {
                    host.name = host.email;
                } else {
                    host.name = displayName;
                }
                View hostView = createAttendeeView(hostItem);
                hostView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        FragmentActivity activity = EditEventView.accessActivity(EditEventView.this);
                        EventModel.Attendee attendee = host;
                        CalendarUtils.showContactDetails(activity, attendee.name, attendee.email);
                    }
                });
                hostLayout.addView(hostView);
                hostLayout.setVisibility(0);
                String selfLabel = mActivity.getResources()
                        .getString(com.samsung.android.calendar.R.string.meeting_invitation_header_me);
                EventModel.Attendee self = new EventModel.Attendee(selfLabel, selfLabel);
                AttendeeListAdapter.AttendeeItem selfItem = new AttendeeListAdapter.AttendeeItem(self, null);
                View selfView = createAttendeeView(selfItem);
                // The self entry carries its item as a tag, like the other attendee views.
                selfView.setTag(selfItem);
                mAttendeesView.addView(selfView);
            }
            hostLabel.setText(hostText);
        }
        showCardWithDivider(mParticipantsCard, mView.findViewById(com.samsung.android.calendar.R.id.divider_view));
    }

    public final boolean applyInvitationResponse() {
        int response = this.mCurrentResponse;
        // Nothing is sent when the response is unchanged, unless a resend is forced.
        if (response == mOriginalResponse && !mForceResponseUpdate) {
            return false;
        }
        // An attendee id of -1 means there is no attendee row to update.
        if (mAttendeeId == -1L) {
            return false;
        }
        // The response is recorded as original and the UI updated before storing. On the -1 choice
        // below, nothing is stored, but both stay updated.
        mOriginalResponse = response;
        updateResponseUi(response);
        if (!mIsRecurring) {
            updateResponse(mActivity, mModel.id, mAttendeeId, response, mOwnerAccount, mResponseHandler);
            return true;
        }
        // Recurring events: the chosen scope decides how the response is stored
        int whichEvents = mResponseChoiceHelper.getWhichEvents();
        if (whichEvents != -1) {
            // Choice 0 stores the response through the exchange path with the instance start.
            // Choice 1 stores it like a non-recurring event.
            if (whichEvents != 0) {
                if (whichEvents != 1) {
                    LogUtil.e("Calendar$EditEvent", "Unexpected choice for updating invitation response");
                    // Only this path clears mForceResponseUpdate.
                    mForceResponseUpdate = false;
                    return false;
                }
                updateResponse(mActivity, mModel.id, mAttendeeId, response, mOwnerAccount, mResponseHandler);
                return true;
            }
            EventModel model = mModel;
            updateExchangeResponse(model.id, model.instanceStart, response, mIsExchangeAccount, mActivity, mResponseHandler);
            return true;
        }
        return false;
    }

    public final void showRecurrenceDialog(Intent intent, Uri uri) {
        EventModel model;
        SelectRepeatFragment dialog = mRecurrenceDialog = new SelectRepeatFragment(intent, uri,
                (model = mModel).instanceStart, model.instanceEnd, mIsExchangeAccount);
        // Showing a fragment after the activity has saved its state throws IllegalStateException.
        // The error is logged, and mRecurrenceDialog still holds the unshown dialog.
        try {
            dialog.show(mActivity.getSupportFragmentManager(), "Recurring");
        } catch (IllegalStateException e) {
            LogUtil.e("Calendar$EditEvent", "Failure saving state: active SelectRecurrenceDialogFragment");
        }
    }

    /**
     * Defaults are frequency 1, interval 1, count 0, repeat end 0 and no weekdays. mSavedWeekDays
     * must already exist.
     */
    public final void resetSavedRecurrence() {
        mSavedFreq = 1;
        mSavedRepeatEnd = 0;
        mSavedCount = 0;
        mSavedInterval = 1;
        Arrays.fill(mSavedWeekDays, false);
    }
}
