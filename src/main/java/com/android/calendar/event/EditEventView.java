package com.android.calendar.event;

import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.QuickContactBadge;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.calendar.ui.AccountValidationHelper;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.helper.AsyncQueryHandler2;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.common.view.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import dialog.PickerDialogFragment;
import java.util.ArrayList;
import java.util.Arrays;
import app.log.LogUtil;
import app.calendar.meeting.ForwardEventDialog;
import app.calendar.meeting.ResponseChoiceHelper;
import app.compat.EditorState;
import app.compat.EventModel;
import calendar.picker.DateTimePickerDialog;
import recipient.RecipientAdapter;
import recurrence.RecurrenceRule;
import app.calendar.time.CalendarTime;
import validation.CharacterLimitFilter;
import validation.RecipientValidator;

public class EditEventView {

    // Checks whether the edited time range overlaps other events.
    public class ConflictQueryHandler extends AsyncQueryHandler {
        public ConflictQueryHandler(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The flag is true only when the query returned a non-null cursor with at least one
            // row, so a null cursor counts as no conflict. The toast field is cleared first so
            // that a toast from an earlier query does not survive one that finds no conflict.
            EditEventView.setHasConflict(EditEventView.this, cursor != null && cursor.getCount() > 0);
            EditEventView.setToast(EditEventView.this, null);
            if (EditEventView.hasConflict(EditEventView.this)) {
                EditEventView view = EditEventView.this;
                // A duration of 0 is Toast.LENGTH_SHORT.
                EditEventView.setToast(view,
                        Toast.makeText(EditEventView.getHostActivity(view),
                        R.string.editevent_conflicts_event_message, 0));
            }
            // Close the cursor only after its count has been read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public class EditEventBatchHandler extends AsyncQueryHandler2 {
        public EditEventBatchHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onBatchComplete(int token, Object cookie, ContentProviderResult[] results) {
            // createInstanceException queues exactly one operation, so one result returns quietly.
            // A null array, or any other length, falls through to the debug log.
            if (results != null && results.length == 1) {
                return;
            }
            LogUtil.debug("Calendar$EditEvent", "onBatchComplete() - results is null");
        }

        @Override
        public void onUpdateComplete(int token, Object cookie, int result) {
        }
    }

    public interface BooleanCallback {
        void onToggle(boolean status);
    }

    public static class EventSnapshot {
        public int[] countFlags;
        public int[] durations;
        public CalendarTime[] times;
        public int[] reminderMinutes;

        public EventSnapshot() {
        }
    }

    /**
     * These statics are shared by every EditEventView, so one editor's writes are seen by any
     * other that is alive at the same time.
     */
    public static boolean sStateRestored;
    public static boolean sViewRecreated;
    public static CalendarTime sStartTime;
    public static final RecurrenceRule sRecurrenceInfo = new RecurrenceRule();
    public static CalendarTime pendingTime = new CalendarTime();
    public static int pendingCursorPosition = 0;
    public static int colorPickerRequestCode = 0;
    public static boolean sHasPendingChanges = false;
    public static final String[] FRIEND_STATUS_PROJECTION = {"friend_current_status"};
    /**
     * The filter array is static, so every title field that uses it shares the same
     * CharacterLimitFilter instance.
     */
    public static InputFilter[] sTitleInputFilters = {new CharacterLimitFilter()};
    public Spinner repeatSpinner;
    public Spinner statusSpinner;
    public AccountValidationHelper calendarSetting;
    public Spinner attendeeStatusSpinner;
    public PickerDialogFragment mFragmentManager;
    public ImageView colorIcon;
    public ImageView colorSwatch;
    public String calendarName;
    public EditorState titleEditorState;
    public ArrayList selectedCalendars;
    public EditorState locationEditorState;
    public ArrayAdapter repeatAdapter;
    public EditorState descriptionEditorState;
    public ImageView attendeeImage;
    public EventModel eventModel;
    public int eventType;
    public TextView calendarNameView;
    public Cursor eventCursor;
    public int attendeeSelection;
    public LinkAutoCompleteTextView titleView;
    public int responseType;
    public LinkAutoCompleteTextView locationField;
    public RecipientAdapter recipientAdapter;
    public int attendeeStatusCode;
    public LinkEditText descriptionField;
    public TextView repeatTextView;
    public DateTimePickerDialog mDatePickerController;
    public EventSnapshot mTimeBuffers;
    public Button addReminderButton;
    public EditCardView cardDate;
    public LinearLayout reminderContainer;
    public EditCardView timezoneCard;
    public LinearLayout timezoneContainer;
    public EditCardView alertCard;
    public EditCardView cardAttendees;
    public ImageButton addAttendeeButton;
    public EditCardView cardLocation;
    public EditCardView cardDescriptionEditCard;
    public AsyncQueryHandler queryHandler;
    public TextView mResponseLabel;
    public EditCardView cardColor;
    public TextView mLabelCalendarName;
    public TextView attendeeCountText;
    public String[] availabilityLabels;
    public TextView mLabelEventColor;
    public TextView attendeeCountView;
    public String[] attendeeLabels;
    public LinearLayout attendeeListLayout;
    public ImageView calendarsColorIcon;
    public LinearLayout attendeeGroupLayout;
    public LinearLayout layoutNotes;
    public Button inviteButton;
    public LinearLayout dateLayout;
    public ImageButton contactPickerButton;
    public ArrayList reminderMinutesList;
    public TextView forwardLabel;
    public ArrayList reminderMethodLabels;
    public MultiAutoCompleteTextView attendeeInput;
    public ArrayList reminderMinuteValues;
    public Button buttonPickTime;
    public ArrayList reminderMinuteLabels;
    public Button buttonMeeting;
    public ArrayList allDayReminderMinuteValues;
    public AttendeesView attendeesView;
    public ArrayList allDayReminderMinuteLabels;
    public TextView sharedLabel;
    public View locationRow;
    public View reminderRow;
    public LinearLayout animatedLayout;
    public SolarLunarConverter lunarConverter;
    public View attendeeRow;
    public View attendeeRowMiddle;
    public ResponseChoiceHelper calendarSettings;
    public TextView startDateView;
    public View attendeeRowBottom;
    public ColorPickerController colorPicker;
    public TextView endDateView;
    public View deleteAction;
    public TextView startTimeText;
    public View eventColorLabel;
    public TextView endTimeText;
    public View responseLabelRow;
    public int selectedColor;
    public LinearLayout startTimeView;
    public ResponseSpinner responseSpinner;
    public boolean isColorChanged;
    public LinearLayout endTimeView;
    public TextView organizerName;
    public EditEventBatchHandler batchHandler;
    public Switch allDaySwitch;
    public QuickContactBadge quickContactBadge;
    public Button addButton;
    public View timezoneRow;
    public View forwardLabelRow;
    public ForwardEventDialog forwardEventDialog;
    public AlertDialog alertDialog = null;
    public Dialog progressDialog = null;
    public AlertDialog mConfirmDialog = null;
    public LayoutTransition appearTransition = null;
    public LayoutTransition appearTransition2 = null;
    public LayoutTransition layoutTransition = null;
    public LayoutTransition bridgeTransition = null;
    public LayoutTransition changingTransition = null;
    public final int maxScrollDuration = 400;
    public boolean hasAttendees = true;
    public boolean isCardHidden = false;
    public Toast toast = null;
    public LinearLayout attendeeLayout = null;
    public LinearLayout contentLayout = null;
    public ImageView statusIcon = null;
    public boolean isEditing = false;
    public boolean[] allDayWeekFlags = new boolean[7];
    public boolean fixedTimezone = true;
    public int colorSelection = 0;
    public boolean isAllDay = false;
    public AlertDialog leapYearDialog = null;
    public boolean isLoading = false;
    public String eventLabel = null;
    public boolean attendeesEnabled = true;
    public ArrayList addedAttendees = new ArrayList<>();
    public boolean isSaving = false;
    public boolean allDayMode = false;
    public boolean isNewEvent = true;
    public final ArrayList removedAttendees = new ArrayList<>();
    public long accountId = -1L;
    public String[] reminderValues = null;
    public String mapsUrlPrefix = "http://maps.google.co.in/maps?q=";
    public ArrayList pendingAttendees = new ArrayList<>(0);
    public int solarLunarType = 0;
    public boolean isLunarSupported = Feature.isLunarCalendarSupported();
    public int reminderCount = 0;
    public final ArrayList reminderViews = new ArrayList<>(0);
    public final ArrayList attendeeEmails = new ArrayList<>();
    public int availabilitySelection = 0;
    public int selectedCalendarPosition = -1;
    public int alertMode = 2;
    public boolean isCalendarChanged = false;
    public int attendeeStatusExtra = 0;
    public boolean isAttendeeListLoaded = false;
    public boolean isSharedCalendar = false;
    public CalendarCursorAdapter calendarAdapter = null;
    public final ArrayList selectedCalendarItems = new ArrayList<>();
    public int reminderMethod = 2;
    public int baseScrollY = 0;
    public int mSavedStepIndex = 0;
    public boolean[] repeatWeekDays = new boolean[7];
    public final boolean isChinaOrHkTw = Feature.isChinaFeature() || Feature.isHKTWFeature();
    public int responseSelection = 0;
    public boolean hasDescription = false;
    public String defaultTitle = null;
    public int attendeeResponse = 0;
    public int eventColorIndex = 0;
    public String accountName = null;
    public String accountType = null;
    public int[] colorDescriptionIds = new int[]{R.string.event_color_picker_dark_red,
            R.string.event_color_picker_medium_orchid,
            R.string.event_color_picker_light_sky_blue,
            R.string.event_color_picker_blue,
            R.string.event_color_picker_lightsea_green,
            R.string.event_color_picker_spring_green,
            R.string.event_color_picker_green,
            R.string.event_color_picker_golden_rod,
            R.string.event_color_picker_dark_orange,
            R.string.event_color_picker_indian_red,
            R.string.event_color_picker_grey,
            R.string.event_color_picker_default_calendar_colour};
    public ValueAnimator expandAnimator = null;
    public AnimatorListenerAdapter expandListener = null;
    public ValueAnimator alphaAnimator = null;
    public AnimatorListenerAdapter alphaAnimatorListener = null;
    public ValueAnimator.AnimatorUpdateListener animatorListener = null;
    public String quickContactAction = "com.android.contacts.action.QUICK_CONTACT";
    public final ArrayList attendeeList = new ArrayList<>();
    public final ArrayList attendeeResponseList = new ArrayList<>();
    public boolean fixDst = false;
    public boolean isResponseChanged = false;
    public boolean hasCardViews = true;
    public boolean hasPendingUpdate = false;
    public int attendeeSpinnerIndex = 0;
    public long lastUpdateTime = -1L;
    public int editAccessState = 0;
    public boolean isSkipped = false;
    public boolean isFromIntent = false;
    /**
     * Only onColorChanged updates isColorChanged; a plain selection keeps the previous flag.
     */
    public final ColorPickerController.OnColorSelectedListener colorSelectedListener =
            new ColorPickerController.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int color) {
            EditEventView.setSelectedColor(EditEventView.this, color);
            EditEventView.applySelectedColor(EditEventView.this);
        }

        @Override
        public void onColorChanged(int color, boolean changed) {
            EditEventView.setSelectedColor(EditEventView.this, color);
            EditEventView.setColorChanged(EditEventView.this, changed);
            EditEventView.applySelectedColor(EditEventView.this);
        }
    };
    // Re-lays out the spinner when the row's usable width changes.
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // This fires only when the new right edge differs from the timezone row's right edge
            // minus its end padding. For example, a row ending at 1000 with 24 end padding
            // triggers for any right edge other than 976.
            if (EditEventView.getTimezoneRow(EditEventView.this) != null
                    && right != EditEventView.getTimezoneRow(EditEventView.this).getRight()
                    - EditEventView.getTimezoneRow(EditEventView.this).getPaddingEnd()) {
                EditEventView.getTimezoneRow(EditEventView.this).requestLayout();
                // The spinner relayout is posted so that it runs after the row's requested layout
                // and measures against the updated width.
                EditEventView.getRepeatSpinner(EditEventView.this).post(new Runnable() {
                    @Override
                    public void run() {
                        EditEventView.getRepeatSpinner(EditEventView.this).requestLayout();
                        EditEventView.getRepeatSpinner(EditEventView.this).invalidate();
                    }
                });
            }
        }
    };
    public EventViewUtils.ReminderListener reminderListener = new EventViewUtils.ReminderListener() {
    };
    // Positive button opens the system screen for adding an account.
    public DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            EditEventView.getCallback(EditEventView.this).setResultCode(1);
            EditEventView.getCallback(EditEventView.this).run();
            // -1 is DialogInterface.BUTTON_POSITIVE. The callback above has already run with
            // result code 1 for every button, so only the positive button also opens Settings.
            if (which == -1) {
                Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
                // "authorities" is the Settings extra that limits the offered account types to
                // those that sync this authority.
                intent.putExtra("authorities", new String[]{"com.android.calendar"});
                // 335544320 is 0x14000000, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) combined
                // with FLAG_ACTIVITY_CLEAR_TOP (0x04000000).
                intent.addFlags(335544320);
                try {
                    EditEventView.getHostActivity(EditEventView.this).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.error("Calendar$EditEvent", "Error: Could not find Settings.ACTION_ADD_ACCOUNT activity.");
                }
            }
        }
    };
    public final View.OnClickListener responseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks from views with other ids are ignored.
            switch (view.getId()) {
                case R.id.forward:
                    EditEventView.onForwardClicked(EditEventView.this);
                    break;
                case R.id.reply:
                    EditEventView.onReplyClicked(EditEventView.this);
                    break;
                case R.id.reply_all:
                    EditEventView.onReplyAllClicked(EditEventView.this);
                    break;
                default:
                    break;
            }
        }
    };
    public FragmentActivity hostActivity;
    public View rootView;
    public AvatarCache.Callback callback;
    public BooleanCallback changeListener;
    public String accessibilityTitle;
    public ConflictQueryHandler asyncHandler;
    public String timeZoneId;
    public CalendarTime endTime;
    public RecipientValidator recipientValidator;
    public BorderlessRoundedCornerScrollView scrollView;
    public RoundedCornerLinearLayout cardLayout;
    public int endContainerMarginStart;

    public EditEventView(FragmentActivity activity, View rootView,
            AvatarCache.Callback callback, BooleanCallback changeListener,
            boolean fixDst) {
        hostActivity = activity;
        this.rootView = rootView;
        this.callback = callback;
        this.changeListener = changeListener;
        this.fixDst = fixDst;
        // Lunar support selects type 1; otherwise the type is 0.
        solarLunarType = isLunarSupported ? 1 : 0;
        // The accessibility title defaults to the add-item string until an event is bound.
        accessibilityTitle = activity.getString(R.string.add_item);
        asyncHandler = new ConflictQueryHandler(hostActivity.getContentResolver());
        // sRecurrenceInfo is static and shared by every instance, so the constructor resets the
        // rule's fields rather than getting a fresh rule.
        sRecurrenceInfo.interval = 1;
        sRecurrenceInfo.count = 0;
        initTimeBuffers();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        timeZoneId = CalendarUtils.getTimeZone(activity, null);
        // sStartTime is static, so each new instance replaces the start time that any other
        // instance reads.
        sStartTime = new CalendarTime(timeZoneId);
        endTime = new CalendarTime(timeZoneId);
        recipientValidator = new RecipientValidator(null);
        // The field starts as true, but this overwrites it with the stored preference, which is
        // false when unset.
        fixedTimezone = CalendarUtils.getBooleanPref(hostActivity, "preferences_home_tz_enabled", false);
        initRecurrenceRules();
        // rootView must contain R.id.scroll_view and R.id.edit_event_main_view. A null lookup here
        // or below throws at setRoundedCorners.
        scrollView = (BorderlessRoundedCornerScrollView) rootView.findViewById(R.id.scroll_view);
        scrollView.setRoundedCorners(12);

        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (EditEventView.getLayoutNotes(EditEventView.this) != null) {
                    // 4 is the value of LayoutTransition.CHANGING. Any of these layouts may still
                    // be null on an early layout pass, so each one is checked separately.
                    EditEventView.getLayoutNotes(EditEventView.this).enableTransitionType(4);
                }
                if (EditEventView.getDateLayout(EditEventView.this) != null) {
                    EditEventView.getDateLayout(EditEventView.this).enableTransitionType(4);
                }
                if (EditEventView.getContentLayout(EditEventView.this) != null) {
                    EditEventView.getContentLayout(EditEventView.this).enableTransitionType(4);
                }
                if (EditEventView.getAnimatedLayout(EditEventView.this) != null) {
                    EditEventView.getAnimatedLayout(EditEventView.this).enableTransitionType(4);
                }
                if (EditEventView.getTitleView(EditEventView.this) != null) {
                    EditEventView.getTitleView(EditEventView.this).enableTransitionType(4);
                }
            }
        });

        RoundedCornerLinearLayout cardLayout = (RoundedCornerLinearLayout) rootView.findViewById(R.id.edit_event_main_view);
        this.cardLayout = cardLayout;
        cardLayout.setRoundedCorners(12);

        initCards(activity.getBaseContext());

        bindEvent(null);
        computeEventHeight();
        Resources resources = hostActivity.getResources();
        // until and count are cleared again after bindEvent(null) and card setup, just before
        // onRepeatSelected applies the default repeat choice below.
        sRecurrenceInfo.until = null;
        sRecurrenceInfo.count = 0;
        endContainerMarginStart = resources.getDimensionPixelSize(R.dimen.end_container_allday_margin_start);
        setupDescriptionCard(false);
        updateTimezone(null, true);
        onRepeatSelected(0, 0, 1, null, 0);
        showStatusCard(false);
    }

    /**
     * Pending edit-mode changes are applied only when card views exist.
     */
    private void refreshIfAutoRefresh() {
        if (this.hasCardViews) {
            applyPendingEditMode();
        }
    }

    /**
     * Boxes the resource int array into a list. An empty array gives an empty list.
     */
    public static ArrayList loadIntList(Resources resources, int id) {
        int[] values = resources.getIntArray(id);
        int length = values.length;
        ArrayList list = new ArrayList<>(length);
        for (int value : values) {
            list.add(Integer.valueOf(value));
        }
        return list;
    }

    /**
     * Copying into a new ArrayList makes the list resizable, which the fixed-size Arrays.asList
     * view is not.
     */
    public static ArrayList loadStringList(Resources resources, int id) {
        String[] values = resources.getStringArray(id);
        return new ArrayList<>(Arrays.asList(values));
    }

    public static void updateAttendee(Activity activity, long eventId, long attendeeId, int status, String email, EditEventBatchHandler batchHandler) {
        ContentValues values = new ContentValues();
        // A null or empty email leaves the attendee's stored address untouched; only status and
        // event id are written.
        if (!TextUtils.isEmpty(email)) {
            values.put("attendeeEmail", email);
        }
        values.put("attendeeStatus", Integer.valueOf(status));
        values.put("event_id", Long.valueOf(eventId));
        // Token 0 and a null cookie are used. The update result is ignored, because
        // onUpdateComplete does nothing.
        batchHandler.startUpdate(0, null, ContentUris.withAppendedId(CalendarContract.Attendees.CONTENT_URI, attendeeId), values, null, null, 0L);
    }

    /**
     * startPadding and endPadding are dimen resource ids, not pixels. The width is the screen
     * width minus both paddings. For example, a 1080 px screen with 24 px and 32 px paddings gives
     * 1024.
     */
    public static void fitDropDownWidth(Context context, AutoCompleteTextView textView, int startPadding, int endPadding) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelSize(startPadding) + resources.getDimensionPixelSize(endPadding);
        Point size = new Point();
        display.getSize(size);
        textView.setDropDownWidth(size.x - padding);
    }

    /**
     * This returns false when there is no active network as well as when the active one is not
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * This inserts an exception row for one occurrence through the event's exception URI.
     * originalInstanceTime selects the occurrence.
     */
    public static void createInstanceException(long eventId, long instanceTime, int selfAttendeeStatus, boolean isException, Activity activity, EditEventBatchHandler batchHandler) {
        ContentValues values = new ContentValues();
        values.put("originalInstanceTime", Long.valueOf(instanceTime));
        values.put("selfAttendeeStatus", Integer.valueOf(selfAttendeeStatus));

        // 1 is CalendarContract.Events.STATUS_CONFIRMED. It is written only when isException is
        // false.
        if (!isException) {
            values.put("eventStatus", Integer.valueOf(1));
        }

        ArrayList operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(Uri.withAppendedPath(CalendarContract.Events.CONTENT_EXCEPTION_URI,
                String.valueOf(eventId))).withValues(values).build());
        batchHandler.startBatch(0, null, "com.android.calendar", operations, 0L);
    }

    /**
     * This returns true only when the input tokenizes to exactly one RFC 822 address and that
     * address passes CalendarUtils.isPhoneNumber. Empty input gives no tokens and returns false,
     * and so does a list of several addresses.
     */
    public static boolean isValidEmail(String email) {
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(email);
        return tokens.length == 1 && CalendarUtils.isPhoneNumber(tokens[0].getAddress());
    }

    /**
     * Both views are hidden only when cardView is non-null, and view must then be non-null too.
     */
    public void hideCard(EditCardView cardView, View view) {
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The repeat text is refreshed only while isFinishing() is true, a repeat view exists, and the
     * event has an rrule or rdate. eventModel must be non-null by then.
     */
    public void refreshEventDetails() {
        if (isFinishing() && repeatTextView != null) {
            EventModel model = eventModel;
            if (model.rrule != null || model.rdate != null) {
                updateRepeatText();
            }
        }
    }

    /**
     * A dialog is dismissed and released only while it is showing, so a dialog that is not showing
     * keeps its reference. The date picker controller is dropped unconditionally.
     */
    public void dismissDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        mDatePickerController = null;
        if (mFragmentManager != null) {
            mFragmentManager.V1();
            mFragmentManager = null;
        }
    }

    /**
     * The start goes to the shared static time and the end to this instance. Nothing checks that
     * the start is not after the end.
     */
    public void setTimeRange(long startMillis, long endMillis) {
        sStartTime.set(startMillis);
        endTime.set(endMillis);
    }

    /**
     * This returns early while a leap-year dialog is already showing, so repeated calls never
     * stack dialogs.
     */
    public final void showLeapYearDialog(Activity activity, boolean isLeapYear) {
        AlertDialog dialog = leapYearDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        ScrollView confirmView = (ScrollView) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.edit_event_confirm, null);
        TextView messageView = (TextView) confirmView.findViewById(R.id.confirm_message);
        ((LinearLayout) confirmView.findViewById(R.id.newevent_confirm_box)).setVisibility(View.GONE);
        EventModel model = eventModel;
        // Events with an originalSyncId, such as recurrence exceptions, never get this dialog.
        if (model != null && model.originalSyncId != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // When isLeapYear is false, nothing is shown.
        if (isLeapYear) {
            messageView.setText(hostActivity.getString(R.string.leapyear));
            builder.setTitle(R.string.repeat).setView(confirmView)
                    .setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    EditEventView.setLeapYearConfirmed(EditEventView.this, true);
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the field on dismiss lets a later call show the dialog again.
                    EditEventView.setLeapYearDialog(EditEventView.this, null);
                }
            }).create();
            if (!hostActivity.isFinishing()) {
                try {
                    // Any failure in show() is swallowed, and leapYearDialog keeps its earlier
                    // value.
                    leapYearDialog = builder.show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * eventModel must be non-null. The id and both times are read from it.
     */
    public void openMeetingInvitation() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setClassName(hostActivity, MeetingInvitationActivity.class.getName());
        intent.putExtra("event_Id", eventModel.id);
        intent.putExtra("start_time", eventModel.startMillis);
        intent.putExtra("end_time", eventModel.endMillis);
        intent.putExtra("event_color", attendeeResponse);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if hostActivity is not the launching
        // task's top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        hostActivity.startActivity(intent);
    }
}
