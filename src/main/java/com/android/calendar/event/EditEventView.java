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
import android.graphics.Paint;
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
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import calendar.picker.DatePickerDialogFragment;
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
import android.provider.ContactsContract;
import com.android.calendar.CalendarInputFilters;
import com.android.calendar.timezone.CalendarTimezoneActivity;
import app.calendar2.CalendarColors;
import app.calendar.time.TimeUtils;
import recipient.RecipientValidator;
import app.calendar.util.LinkifyUtils;
import app.timezone.TimezoneAdapter;
import app.calendar.ui.LayoutTransitionUtils;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Editable;
import java.util.Collections;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import calendar.picker.DateTimeModel;
import app.permission2.PermissionHelper;
import repeat.RecurrencePickerState;
import app.calendar.ui.SelectRepeatFragment;
import java.util.Collection;
import java.util.Locale;
import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView.OnEditorActionListener;
import app.calendar.ui.EventTitleAdapter;
import androidx.core.content.ContextCompat;
import android.content.ClipData;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import app.calendar.vcal.CalendarFileExporter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import android.animation.Animator;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.util.List;
import app.compat.EventFormatter;
import calendar.prefs.PreferenceUtils;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.animation.PathInterpolator;
import app.calendar.util.ColorUtils;
import palette.ColorPalette;
import animation.ButtonInterpolator;
import compat.PermissionRequester;
import controller.EventController;
import editor.EventEditHelper;
import request.PermissionRequestBuilder;
import recipient.RecipientEntry;
import app.calendar.ui.HeaderSpinnerAdapter;
import java.util.Calendar;
import android.text.style.URLSpan;
import android.widget.ListView;
import com.android.calendar.colorpicker.CalendarColorPickerDialog;
import com.android.calendar.colorpicker.ColorPickerPalette;

import locale.LocaleHelper;
import android.graphics.LightingColorFilter;
import android.provider.CalendarContract.Calendars;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.ResourceCursorAdapter;
import calendar.picker.DateTimeModel;
import app.calendar.util.HighlightUtils;
import app.calendar.util.PlaceholderUtils;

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
                EditEventView.setToast(view,
                        Toast.makeText(EditEventView.getHostActivity(view),
                        R.string.editevent_conflicts_event_message, Toast.LENGTH_SHORT));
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
        public void onBatchComplete2(int token, Object cookie, ContentProviderResult[] results) {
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
    public Spinner statusSpinner;
    public AccountValidationHelper calendarSetting;
    public Spinner attendeeStatusSpinner;
    public DatePickerDialogFragment mFragmentManager;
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
    public TextView repeatTextView;
    public DateTimePickerDialog mDatePickerController;
    public EventSnapshot mTimeBuffers;
    public ImageButton addReminderButton;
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
    public ArrayList reminderMinuteValues;
    public Button buttonPickTime;
    public ArrayList reminderMinuteLabels;
    public Button buttonMeeting;
    public ArrayList allDayReminderMinuteValues;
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
    public TextView endTimeView;
    public TextView organizerName;
    public EditEventBatchHandler batchHandler;
    public Switch allDaySwitch;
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
    /**
     * Written by the picker listener, which sets a single day after a start-date change.
     */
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
    public ArrayList attendeeEmails = new ArrayList<>();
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
            EditEventView.getCallback(EditEventView.this).setFlags(1);
            EditEventView.getCallback(EditEventView.this).run();
            // -1 is DialogInterface.BUTTON_POSITIVE. The callback above has already run with
            // result code 1 for every button, so only the positive button also opens Settings.
            if (which == -1) {
                Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
                // "authorities" is the Settings extra that limits the offered account types to
                // those that sync this authority.
                intent.putExtra("authorities", new String[]{"com.android.calendar"});
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
    public AvatarCache.PostQueryCallback callback;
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
            AvatarCache.PostQueryCallback callback, BooleanCallback changeListener,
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
        fixedTimezone = CalendarUtils.getBooleanPreference(hostActivity, "preferences_home_tz_enabled", false);
        initRecurrenceRules();
        // rootView must contain R.id.scroll_view and R.id.edit_event_main_view. A null lookup here
        // or below throws at setRoundedCorners.
        scrollView = (BorderlessRoundedCornerScrollView) rootView.findViewById(R.id.scroll_view);
        scrollView.setRoundedCorners(12);

        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (EditEventView.getLayoutNotes(EditEventView.this) != null) {
                    // Any of these layouts may still be null on an early layout pass, so each one
                    // is checked separately.
                    EditEventView.getLayoutNotes(EditEventView.this).enableTransitionType(LayoutTransition.CHANGING);
                }
                if (EditEventView.getDateLayout(EditEventView.this) != null) {
                    EditEventView.getDateLayout(EditEventView.this).enableTransitionType(LayoutTransition.CHANGING);
                }
                if (EditEventView.getContentLayout(EditEventView.this) != null) {
                    EditEventView.getContentLayout(EditEventView.this).enableTransitionType(LayoutTransition.CHANGING);
                }
                if (EditEventView.getAnimatedLayout(EditEventView.this) != null) {
                    EditEventView.getAnimatedLayout(EditEventView.this).enableTransitionType(LayoutTransition.CHANGING);
                }
                if (EditEventView.getTitleView(EditEventView.this) != null) {
                    EditEventView.getTitleView(EditEventView.this).enableTransitionType(LayoutTransition.CHANGING);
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
            mFragmentManager.dismiss();
            mFragmentManager = null;
        }
    }

    /**
     * The start goes to the shared static time and the end to this instance. Nothing checks that
     * the start is not after the end.
     */
    public void setTimeRange(long startMillis, long endMillis) {
        sStartTime.setMillis(startMillis);
        endTime.setMillis(endMillis);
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
        intent.putExtra("event_Id", eventModel.eventId);
        intent.putExtra("start_time", eventModel.startMillis);
        intent.putExtra("end_time", eventModel.endMillis);
        intent.putExtra("event_color", attendeeResponse);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if hostActivity is not the launching
        // task's top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        hostActivity.startActivity(intent);
    }

    public static boolean isAllowedPending;

    public static boolean contactPickerLaunched;

    public Spinner spinnerRepeat;

    public TimezoneAdapter attendeeCallback;

    public TextView mBirthdayRepeatView;


    public TextView endDateText;

    public LinearLayout reminderContainer2;

    public ArrayList allDayReminderMinutes;

    public Button addButton2;

    public ArrayList attendeeSpinnerItems;

    public View attendeesSection;

    public SelectResponseHelper attachmentHelper;

    public int attendeeCount2;

    public boolean canAddAttendees;

    public final ArrayList attendeeList2 = new ArrayList<>();

    public int accountType2;

    public int attendeeStatus;

    public int calendarIndex;

    public final ArrayList attendeeEmails2 = new ArrayList<>();

    public boolean hasAttendees2;

    public int scrollOffset;

    public EventViewUtils.ReminderListener colorCallback;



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
        String string2 = TimeUtils.getCurrentTimezone();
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
        } else if (this.timezoneCard.getVisibility() != View.VISIBLE) {
            this.showCard(this.timezoneCard);
        }
        // A negative position means the zone is not in the adapter list. The row then shows the
        // generic picker title, with no per-zone text.
        int n = this.attendeeCallback.findPosition(this.timeZoneId);
        if (n < 0) {
            String title = this.hostActivity.getResources().getString(R.string.preferences_select_timezone_title);
            this.startTimeText.setText(title);
            this.startTimeText.setContentDescription(null);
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
            String text = label + eventTimeFormatter.getSummary();
            eventTimeFormatter.getDetailedSummary();
            this.startTimeText.setText(name);
            this.endDateText.setText(text);
            this.endDateText.setContentDescription(entry.toString());
            this.startTimeText.setContentDescription(entry.toString());
            this.timezoneRow.setContentDescription(entry.toString());
            // The second line with converted times is shown (0) only when the zone differs from
            // both the device default and the app's zone. Otherwise it is hidden (8).
            if (!string2.equals(this.timeZoneId) && !string3.equals(this.timeZoneId)) {
                this.endDateText.setVisibility(View.VISIBLE);
            } else {
                this.endDateText.setVisibility(View.GONE);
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
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setData(uri);
        intent.putExtra("android.provider.extra.MODE", 4);
        if (CalendarUtils.isInLockTaskMode(this.hostActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
            CalendarUtils.showDisableAppDialog(this.hostActivity, "com.android.contacts");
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
            editCardView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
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
            if (this.mDescriptionText != null) {
                this.eventModel.description = this.mDescriptionText.getText().toString();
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
                if (this.mAttendeesView != null && this.eventModel.attendees != null && this.eventModel.attendees.size() > 0) {
                    this.eventModel.attendees.clear();
                    this.mAttendeesView.clearAttendees();
                    this.eventModel.hasAttendeeData = false;
                }
            } else {
                // Text still typed in the attendee box is turned into attendees before saving.
                // Rejected input only shows a toast, and saving continues.
                if (this.mAttendeesEditText != null && this.mAttendeesView != null && !this.hasAttendees2) {
                    this.recipientValidator.setValidating(true);
                    boolean bl = this.mAttendeesEditText.getText().length() > 0;
                    if (Feature.isMSGReminderSupported() && bl) {
                        this.fixRecipientText(this.mAttendeesEditText);
                        if (!CalendarUtils.isValidEmail(this.mAttendeesEditText.getText()) && !isValidEmail(this.mAttendeesEditText.getText().toString()) && !this.matchesOwnerAccount(this.mAttendeesEditText.getText().toString())) {
                            Toast.makeText(this.hostActivity, R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                        } else {
                            this.mAttendeesView.addAttendeesFromNames(this.mAttendeesEditText.getText().toString(), this.attendeeList);
                            if (this.mAttendeesView.getChildCount() > 0) {
                                this.attendeesSection.setVisibility(View.VISIBLE);
                            }
                            this.addButton2.setEnabled(true);
                        }
                    } else if (bl) {
                        this.mAttendeesEditText.performValidation();
                        if (this.matchesOwnerAccount(this.mAttendeesEditText.getText().toString())) {
                            Toast.makeText(this.hostActivity, R.string.unable_own_account_recipient, Toast.LENGTH_SHORT).show();
                        } else if (!CalendarUtils.isValidEmail(this.mAttendeesEditText.getText())) {
                            Toast.makeText(this.hostActivity, R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                        } else {
                            this.mAttendeesView.addAttendeesFromNames(this.mAttendeesEditText.getText().toString(), this.attendeeList);
                            if (this.mAttendeesView.getChildCount() > 0) {
                                this.attendeesSection.setVisibility(View.VISIBLE);
                            }
                            this.addButton2.setEnabled(true);
                        }
                    }
                    this.mAttendeesEditText.setText("");
                    this.eventModel.attendees.clear();
                    this.eventModel.addAttendees(this.mAttendeesEditText.getText().toString(), this.recipientValidator);
                    this.recipientValidator.setValidating(false);
                }
                // The model's attendee list is rebuilt from the chips on screen, skipping null
                // entries.
                if (this.mAttendeesView != null && this.mAttendeesView.getChildCount() > 0 && !this.hasAttendees2) {
                    int n = this.mAttendeesView.getChildCount();
                    this.eventModel.attendees.clear();
                    for (int i = 0; i < n; ++i) {
                        EventModel.Attendee attendee = this.mAttendeesView.getAttendeeAt(i);
                        if (attendee != null) {
                            this.eventModel.addAttendee(attendee);
                        }
                    }
                }
                if (this.eventModel.uriString != null && this.attendeeCount2 > 0 && this.mAttendeesView != null && this.mAttendeesView.getChildCount() == 0 && this.eventModel.selfAttendeeStatus != 0) {
                    boolean bl = this.canAddAttendees;
                    if (!bl && this.eventModel.isOrganizer) {
                        this.attachmentHelper.setEventInfo(1, this.eventModel.eventId, this.eventModel.title, this.mAttendeeId, bl, this.scrollOffset, this.accountName, this.hasDescription);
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
                this.eventModel.accountEmail = this.eventCursor.getString(8);
            }
            if (this.eventModel.colorResolver != null) {
                this.eventModel.color = this.eventModel.colorResolver.resolveColor(this.eventModel.accountEmail, this.eventModel.accountType, this.attendeeResponse);
            }
            if (this.eventModel.allDay) {
                CalendarTime startTime = new CalendarTime(sStartTime);
                startTime.setHour(0);
                startTime.setMinute(0);
                startTime.setSecond(0);
                startTime.setTimezone("UTC");
                this.eventModel.startMillis = startTime.normalize();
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
                if (l < this.eventModel.startMillis) {
                    this.eventModel.endMillis = this.eventModel.startMillis + 86400000L;
                } else {
                    this.eventModel.endMillis = l;
                }
                this.eventModel.timezone = "UTC";
            } else {
                sStartTime.setTimezone(this.timeZoneId);
                this.endTime.setTimezone(this.timeZoneId);
                this.eventModel.startMillis = sStartTime.normalize();
                this.eventModel.endMillis = this.endTime.normalize();
                this.eventModel.timezone = this.timeZoneId;
            }
            // Without lunar support, the model's previous isLunar value is left unchanged.
            if (this.isLunarSupported) {
                this.eventModel.isLunar = this.accountType2 != 0;
            }
            CalendarUtils.updateStartEndMinutes(this.eventModel);
            if (this.statusSpinner != null) {
                this.eventModel.accessLevel = this.statusSpinner.getSelectedItemPosition();
            }
            if (this.spinnerRepeat != null) {
                this.eventModel.availability = this.spinnerRepeat.getSelectedItemPosition();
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
                    if (CalendarInputFilters.validateDate(pendingTime) == 1) {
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
                AvatarCache.applyRecurrence(this.hostActivity, n, this.eventModel, CalendarUtils.getFirstDayOfWeek(this.hostActivity) + 1);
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
                LinkifyUtils.linkify(this.titleView, 10, hasAttendees2);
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
        boolean bl = CalendarUtils.getBooleanPreference(this.hostActivity, "preference_google_account_set_flag", false);
        boolean bl2 = AvatarCache.hasGoogleCalendar(cursor);
        // The first time a Google calendar is present, it becomes the default once. The flag keeps
        // a later user choice from being overwritten.
        if (!bl && bl2) {
            String googleAccount = AvatarCache.getGoogleAccount(cursor);
            CalendarUtils.setStringPreference(this.hostActivity, "preference_defaultCalendar", googleAccount);
            CalendarUtils.setStringPreference(this.hostActivity, "preference_defaultCalendar_account_type", "com.google");
            CalendarUtils.setBooleanPreference(this.hostActivity, "preference_google_account_set_flag", true);
        }
        String string = CalendarUtils.getStringPreference(this.hostActivity, "preference_defaultCalendar", "local");
        String string2 = CalendarUtils.getStringPreference(this.hostActivity, "preference_defaultCalendar_account_type", "local");
        String string3 = CalendarUtils.getStringPreference(this.hostActivity, "preference_defaultCalendar_display_name", "My calendar");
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
            CalendarUtils.setStringPreference(this.hostActivity, "preference_defaultCalendar", string4);
            CalendarUtils.setStringPreference(this.hostActivity, "preference_defaultCalendar_account_type", string5);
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
        if (this.mAttendeesView != null) {
            this.mAttendeesView.setIsExchangeAccount(this.canAddAttendees);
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
        if (this.mAttendeesView != null && this.mAttendeesView.getChildCount() > 0) {
            int n = this.mAttendeesView.getChildCount();
            // The name list is cleared only when chips exist. With no chips, the previous names
            // are kept.
            this.attendeeList2.clear();
            for (int i = 0; i < n; ++i) {
                EventModel.Attendee attendee = this.mAttendeesView.getAttendeeAt(i);
                if (attendee != null) {
                    this.attendeeList2.add(attendee.name);
                }
            }
        }
    }


    public final void reloadTimezone() {
        this.loadEventTimes();
        // Time views are refreshed first. Passing the current id does not count as a zone change,
        // and an empty id returns early.
        this.updateTimezone(this.timeZoneId, false);
    }


    public void refreshDetailFields(String string) {
        this.updateAttendeeVisibility(string);
        this.updateReminderVisibility(string);
        this.updateTimezoneVisibility(string);
    }


    /** The all-day switch turned by the user: the editor changes mode when the switch differs from it. */
    public void onAllDayToggled(android.widget.CompoundButton button, boolean isChecked) {
        if (isChecked != this.isEditing) {
            setAllDayMode(isChecked);
        }
    }

    public void setAllDayMode(boolean bl) {
        this.isEditing = bl;
        this.applyPendingEditMode();
        this.setAllDayEnabled(bl);
        if (this.animatedLayout != null && this.animatedLayout.getVisibility() == View.VISIBLE) {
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

    /** Lets the editor's fields take focus and input again, or keeps them from it while a dialog is over the editor. */
    public void setEditing(boolean enabled) {
        if (scrollView != null) {
            scrollView.setDescendantFocusability(enabled ? ViewGroup.FOCUS_AFTER_DESCENDANTS
                    : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /** Read-only while the event is being saved under another account; editable again after. */
    public void setReadOnlyMode(boolean readOnly) {
        setEditing(!readOnly);
    }

    /** The times and reminders kept for the repeat rows while editing (null before they are set up). */
    public EventSnapshot editReminderState() {
        return mTimeBuffers;
    }

    /** True when the calendar rows of this sync id are what the editor shows. */
    public boolean isSyncIdLoaded(String syncId) {
        return syncId != null && eventModel != null && syncId.equals(eventModel.syncId);
    }

    public void setReminderIndex(int index) {
        if (eventModel != null) {
            eventModel.reminderIndex = index;
        }
    }

    /** Addresses typed in the participants field that are not chips yet. */
    public boolean hasPendingAttendees() {
        return mAttendeesEditText != null && mAttendeesEditText.getText().length() > 0;
    }

    /** Set while the account check runs for the picked calendar's account. */
    public boolean isAccountValidationInProgress = false;

    public void setAccountValidationInProgress(boolean inProgress) {
        isAccountValidationInProgress = inProgress;
    }

    /** The account check's outcome, kept where the calendar picker reads it. */
    public void setAccountValidated(boolean validated) {
        CalendarUtils.setBooleanPreference(hostActivity, "preferences_samsung_account_validation", validated);
    }

    /** The leap-day repeat was confirmed in its dialog. */
    public boolean isLeapYearConfirmed = false;

    /** True while the host screen is finishing. */
    public boolean isFinishing() {
        return hostActivity != null && hostActivity.isFinishing();
    }

    /** The alert the editor shows (the reopened one first), or null. */
    public AlertDialog getCurrentDialog() {
        return mAlertDialog != null ? mAlertDialog : alertDialog;
    }

    /** Selects the calendar row at this position in the calendar list. */
    public void setAttendeeResponse(int position) {
        setCalendarPosition(position);
    }

    /** The calendar row last picked, kept for the list to show checked again. */
    public void setSavedCalendarPosition(int position) {
        selectedCalendarPosition = position;
    }

    /** A touch on the description starts editing as a touch on the title does. */
    public void onDescriptionTouched() {
        if (accessIsEditable(this)) {
            applyPendingEditMode();
        }
    }

    public void updateAttendeeEmails(ArrayList list) {
        attendeeEmails = list;
    }

    /** The rows' menu: 0 the repeat row, 1 the calendar row, 4 the colour button. */
    public void handleMenuChoice(int choice) {
        switch (choice) {
            case 0:
                launchRepeatSelector();
                break;
            case 1:
                showCalendarSelector();
                break;
            case 4:
                showColorPicker(true);
                break;
            default:
                break;
        }
    }

    /** The date and time texts: smaller for all-day events or near the ends of the range. */
    public int getTextSizeRes(boolean allDay, boolean small) {
        return allDay || small ? R.dimen.edit_event_date_time_text_size_small : R.dimen.edit_event_date_time_text_size;
    }

    /** The editor is filled: the postponed screen transition may run. */
    public void finishModelSetup() {
        isLoading = false;
    }

    public void showFreeBusyError() {
        Toast.makeText(hostActivity, R.string.edit_event_no_schedule_info, Toast.LENGTH_SHORT).show();
    }

    /** The schedule needs the event's account; with none, the person is told so. */
    public void handleMissingAccount() {
        Toast.makeText(hostActivity, R.string.edit_event_schedule_needs_account, Toast.LENGTH_SHORT).show();
    }

    public void onAttendeeUpdate(boolean changed) {
        isAttendeeChanged = changed;
    }

    /** The reply row answers an invitation: shown when the event was made by someone else. */
    public void updateInvitationViews() {
        if (mResponseRow != null) {
            mResponseRow.setVisibility(eventModel != null && !eventModel.isOrganizer ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the repeat row shows again after a participant was picked. */
    public boolean isRecurrenceVisible = true;

    /** The answer is written on the attendee's row of this event, under the owner's address. */
    public void updateResponse(Context context, long eventId, long attendeeId, int response, String ownerAccount,
            SelectResponseHelper.AttendeeUpdateHandler handler) {
        attachmentHelper.accountEmail = ownerAccount;
        attachmentHelper.updateAttendeeStatus(eventId, attendeeId, response);
    }

    /**
     * The answer for one occurrence: an Exchange account hands it to the mail app's meeting
     * response (with the occurrence's start); otherwise, or with no such app, it is written on the
     * attendee's row.
     */
    public void updateExchangeResponse(long eventId, long instanceStart, int response, boolean exchange,
            Activity activity, SelectResponseHelper.AttendeeUpdateHandler handler) {
        if (exchange && attachmentHelper.hasResponseActivity()) {
            Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_MEETING_RESPONSE");
            intent.putExtra("account_email", mOwnerAccount);
            intent.putExtra("event_id", eventId);
            intent.putExtra("dtstart", instanceStart);
            intent.putExtra("meeting_response", response);
            activity.startActivity(intent);
            return;
        }
        updateResponse(activity, eventId, mAttendeeId, response, mOwnerAccount, handler);
    }

    public static boolean isDirty = false;

    private static final String[] CONTACT_PHONE_PROJECTION;

    private static final String CONTACT_PHONE_ORDER = "is_super_primary DESC";

    private static final String CONTACT_PHONE_SELECTION;

    public EditorState accessAdapter;

    public int accountType1;

    public EditCardView reminderCard;

    public LinearLayout attendeeContainer2;

    public ArrayList mNormalReminderMethods;

    public ArrayList allDayReminderLabels;

    public View emptyView;

    public EventEditHelper editHelper;

    public TextView mStartTimeView;

    public boolean hasPendingUpdate2;

    public int[] calendarColors;

    public final ArrayList conflictingCalendars = new ArrayList<>();

    public View.OnClickListener clickListener;

    public String timezoneId;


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
                this.mAttendeesView.setOrganizer(this.accountName);
            }
            if (accountType3 != null && accountType3.equals("com.google")) {
                if (this.reminderCard != null) {
                    this.addAttendeeButton.setVisibility(View.GONE);
                    if (this.mAttendeesView.getAttendeeItemCount() > 0) {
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
                    if (this.mAttendeesView.getAttendeeItemCount() > 0) {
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
                if (this.mAttendeesView.getAttendeeItemCount() > 0) {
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
                this.mAttendeesView.setVisibility(View.VISIBLE);
                this.addAttendeeButton.setVisibility(View.GONE);
            }
        } else if (this.reminderCard != null) {
            this.mAttendeesView.clearAttendees();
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
        repeatAdapter = new ArrayAdapter(hostActivity, R.layout.simple_list_item_single_choice, attendeeEmails);
        // Only a selection of 0 takes the derived index. mSavedStepIndex always does.
        if (attendeeSelection == 0) {
            attendeeSelection = attendeeSelection1;
        }

        mSavedStepIndex = attendeeSelection1;
        updateRepeatLayout();
        resetSavedRecurrence();
    }


    /**
     * SharePoint drops the timezone card and the animated layout. Other local-style accounts show
     * the layout only when reminder views exist.
     */
    public void updateReminderVisibility(String accountType2) {
        if (accountType2 != null && (EventViewUtils.isLocalCalendarName(accountType2) || accountType2.equals("com.android.sharepoint") || accountType2.equals("com.osp.app.signin"))) {
            if (accountType2.equals("com.android.sharepoint")) {
                hideCard(timezoneCard);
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


    /** Shows the start and end times again (after a mode change or a resume). */
    public void loadEventTimes() {
        if (sStartTime != null && endTime != null && startDateView != null) {
            setStartEndTimes(sStartTime.normalize(), endTime.normalize());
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
            sStart = CalendarUtils.getLocalMidnightMillis(sStartTime);
        }

        if (endUtcMillis == -1) {
            endUtcMillis = CalendarUtils.getLocalMidnightMillis(endTime);
        }

        setStartEndTimes(sStart, endUtcMillis);

        // Date and time views share one listener per time object, so both edit the same
        // CalendarTime.
        startDateView.setOnClickListener(new AttendeeChipClickListener(sStartTime));
        mStartTimeView.setOnClickListener(new AttendeeChipClickListener(sStartTime));
        endDateView.setOnClickListener(new AttendeeChipClickListener(endTime));
        endTimeView.setOnClickListener(new AttendeeChipClickListener(endTime));

        queryConflicts();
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
        return eventModel != null && (eventCursor != null || eventModel.uriString != null) && saveFormToModel();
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
        if (eventModel.calendarId == -1 || EventViewUtils.isLocalCalendarName(eventModel.accountType) || eventModel.ownerAccount == null || CalendarColors.isExchangeAccountType(eventModel.accountType)) {
            eventModel.maxReminders = availabilitySelection;
            eventModel.allowedReminders = eventTimeZone;
        }

        reminderMinutesList = loadIntList(resources, R.array.reminder_minutes_values);
        allDayReminderMinutes = loadIntList(resources, R.array.reminder_minutes_values_allday);
        // Each value is named as the reminder picker names it (the arrays are the main generation's).
        mNormalReminderMethods = new ArrayList();
        for (Object minutes : reminderMinutesList) {
            mNormalReminderMethods.add(EventViewUtils.getReminderLabel(hostActivity, (Integer) minutes, false));
        }
        allDayReminderLabels = new ArrayList();
        for (Object minutes : allDayReminderMinutes) {
            allDayReminderLabels.add(EventViewUtils.getReminderLabel(hostActivity, (Integer) minutes, true));
        }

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
     * The reminder picked on the reminder screen: it replaces the reminder the screen was opened
     * for (entry; null when a reminder is added), and the reminder rows are built again.
     */
    public void showReminderRows(int minutes, int method, EventModel.Reminder entry) {
        if (eventModel == null) {
            return;
        }
        eventModel.reminders = EventViewUtils.collectReminderValues(reminderViews,
                isEditing ? allDayReminderMinutes : reminderMinutesList, attendeeSpinnerItems);
        if (entry != null) {
            eventModel.reminders.remove(entry);
        }
        eventModel.reminders.add(EventModel.Reminder.valueOf(minutes, method));
        eventModel.hasAlarm = true;
        if (reminderContainer2 != null) {
            reminderContainer2.removeAllViews();
        }
        reminderViews.clear();
        setupReminders();
        applyPendingEditMode();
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
        if (mAttendeesView != null && uri != null) {
            mAttendeesView.refreshAttendees(uri);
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

    public static final RecurrenceRule sEventRecurrence = new RecurrenceRule();

    public static int sInstanceCount = 0;

    public static InputFilter[] sInputFilters = {new CharacterLimitFilter()};

    public Spinner mCalendarSpinner;

    public Spinner mAvailabilitySpinner;

    public ImageView mCalendarColorIcon;

    public ImageView mAvailabilityIcon;

    public String mTimezoneId;

    public DateTimeModel mStartDateHolder;

    public DateTimeModel mEndDateHolder;

    public ImageView mTimezoneIcon;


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

    public SelectResponseHelper.AttendeeUpdateHandler mResponseHandler;

    public Switch mAllDaySwitch;

    public Button mMeetingInvitationButton;



    public AlertDialog mAlertDialog = null;

    public Dialog mDialog = null;

    public LayoutTransition mCardsTransition = null;

    public LayoutTransition mCustomButtonTransition = null;

    public LayoutTransition mDescriptionTransition = null;

    public LayoutTransition mReminderBridgeTransition = null;

    public LayoutTransition mParticipantsBridgeTransition = null;

    public boolean mIsAnimating;

    public Toast mToast;

    public ImageView mColorIcon;

    public boolean mIsTabletLayout;

    public boolean mIsExchangeAccount;

    public String mOwnerAccount;

    public boolean mIsNewEvent;

    public boolean mTimeChanged;

    public final ArrayList mReminderItems = new ArrayList<>();

    public int mReminderMinutes;

    public boolean mIsRecurring;

    public int mEventColor;

    public boolean mColorChanged;

    public boolean mShouldShowContactsRationale;

    public int mCalendarColor;

    public int mSavedRepeatType;


    public int mAccessLevel;

    public String mAccountType;

    public String mCalendarOwner;

    public final ArrayList mReminderValues = new ArrayList<>();

    public boolean mHasAttendeeData;

    public boolean mCanModifyEvent;

    public int mOriginalResponse;

    public long mAttendeeId;

    public boolean mTimezoneChanged;

    public DatePickerHelper.OnDateChangedListener mDateChangedListener;



    public EditEventListener mListener;

    public String mParticipantsLabel;



    /**
     * Inflates the description card on first use only. Later calls just show it again, keeping the
     * text and its listeners.
     */
    public void setupDescriptionCard(boolean animate) {
        mDescriptionCard = (EditCardView) rootView.findViewById(com.samsung.android.calendar.R.id.description_card);
        if (mDescriptionText == null) {
            LinearLayout layout = (LinearLayout) hostActivity.getLayoutInflater()
                    .inflate(com.samsung.android.calendar.R.layout.event_card_description, mDescriptionCard, false);
            mDescriptionText = (LinkEditText) layout.findViewById(com.samsung.android.calendar.R.id.description);
            CalendarInputFilters.DescriptionFilter descriptionFilter = new CalendarInputFilters.DescriptionFilter(hostActivity);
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
                        LinkifyUtils.linkify(EditEventView.accessDescriptionText(EditEventView.this), 14,
                                EditEventView.accessIsEditable(EditEventView.this));
                        EditEventView.this.setDirty(true);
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
        long startMillis = sStartTime.normalize();
        long endMillis = endTime.normalize();
        // With fixDst set, an unresolved time is replaced by a valid instant and written
        // back, so later reads of the same time agree. Without it, -1 is passed on to populateWhen
        // as is.
        if (fixDst) {
            if (startMillis == -1L) {
                startMillis = CalendarUtils.getLocalMidnightMillis(sStartTime);
                sStartTime.setMillis(startMillis);
            }
            if (endMillis == -1L) {
                endMillis = CalendarUtils.getLocalMidnightMillis(endTime);
                endTime.setMillis(endMillis);
            }
        }
        setStartEndTimes(startMillis, endMillis);
    }


    /** Opens the date and time picker again, on the start tab or the end tab. */
    public void showDateDialog(boolean start) {
        new AttendeeChipClickListener(start ? sStartTime : endTime).showPicker(start ? startDateView : endDateView);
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
                        updateRecurrence(this);
                    }
                } else {
                    launchTimezonePicker();
                }
            } else {
                // The picker state is static, so it is set before launching the picker, which then
                // opens in mode 1 with the rule's week start.
                RecurrencePickerState.mode = 1;
                RecurrencePickerState.weekStart = sEventRecurrence.weekStart;
                setDirty(true);
                launchRepeatSelector();
            }
        }
    }


    public void updateReminderTextSize() {
        int dimensionPixelSize = hostActivity.getResources()
                .getDimensionPixelSize(com.samsung.android.calendar.R.dimen.edit_event_reminders_item_text_size);
        // Unit 0 is pixels. getDimensionPixelSize already returns pixels, so a scaled unit would
        // scale the size twice.
        for (LinearLayout layout : (ArrayList<LinearLayout>) mReminderItems) {
            ((TextView) layout.findViewById(com.samsung.android.calendar.R.id.reminder_item_text))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
        }
    }


    public ArrayList getAttendeeEmails() {
        ArrayList list = new ArrayList<>();
        // The result is empty when attendees are unsupported or there are none. Entries whose
        // email fails validation are dropped, and updateAttendeeEmails runs only when the model
        // has attendees.
        if (isAttendeesSupported() && eventModel.attendees.size() > 0) {
            for (EventModel.Attendee attendee : (Collection<EventModel.Attendee>) eventModel.attendees.values()) {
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
        EventModel model = eventModel;
        if (model == null) {
            return;
        }
        model.repeatEnd = mSavedRepeatEnd;
        recurrence.interval = mSavedInterval;
        recurrence.count = mSavedCount;
        boolean[] savedWeekDays = repeatWeekDays;
        // allDayWeekFlags must be at least as long as repeatWeekDays, and neither may be null.
        System.arraycopy(savedWeekDays, 0, allDayWeekFlags, 0, savedWeekDays.length);
        // For saved repeat type 2, the start day's weekday is always set, whatever was saved.
        if (mSavedRepeatType == 2) {
            allDayWeekFlags[sStartTime.getWeekDay()] = true;
        }
    }


    public void setupParticipantsCard(boolean animate) {
        // The card is built only once. Later calls only show it with its divider.
        if (mParticipantsCard == null) {
            mParticipantsCard = (EditCardView) rootView.findViewById(com.samsung.android.calendar.R.id.participants_card);
            LinearLayout layout = (LinearLayout) hostActivity.getLayoutInflater()
                    .inflate(com.samsung.android.calendar.R.layout.event_card_participants, mParticipantsCard, false);
            rootView.findViewById(com.samsung.android.calendar.R.id.divider_view).setVisibility(View.VISIBLE);
            mParticipantsCard.setContent(layout);
            if (Feature.isMSGReminderSupported()) {
                mAttendeesEditText = setupRecipientField(layout, com.samsung.android.calendar.R.id.attendees);
            } else {
                mAttendeesEditText = setupRecipientView(layout, com.samsung.android.calendar.R.id.attendees);
            }
            MultiAutoCompleteTextView attendeesEditText = mAttendeesEditText;
            if (attendeesEditText != null) {
                attendeesEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                Object lock = new Object();
                mAttendeesEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Backspace on an empty field first marks the last attendee, then removes it
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && view instanceof AutoCompleteTextView
                                && ((AutoCompleteTextView) view).getText().toString().isEmpty()) {
                            synchronized (lock) {
                                View lastestView = EditEventView.accessAttendeesView(EditEventView.this).getLastestView();
                                if (lastestView instanceof ViewGroup) {
                                    ImageView removeButton = (ImageView) lastestView.findViewById(com.samsung.android.calendar.R.id.contact_remove);
                                    if (removeButton.isPressed()) {
                                        EditEventView.accessAttendeesView(EditEventView.this).removeAttendeeView(removeButton);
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
                            EditEventView.this.setDirty(true);
                            if (EditEventView.accessParticipantsAddButton(EditEventView.this) != null) {
                                EditEventView editView = EditEventView.this;
                                if (editView.mParticipantsButton != null && EditEventView.accessAttendeesEditText(editView) != null) {
                                    EditEventView.accessParticipantsAddButton(EditEventView.this).setVisibility(View.VISIBLE);
                                    EditEventView.this.mParticipantsButton.setVisibility(View.GONE);
                                }
                            }
                            EditEventView.accessUpdateAttendeeState(EditEventView.this);
                        } else if (EditEventView.accessParticipantsAddButton(EditEventView.this) != null) {
                            EditEventView editView = EditEventView.this;
                            if (editView.mParticipantsButton != null && EditEventView.accessAttendeesEditText(editView) != null) {
                                EditEventView.accessParticipantsAddButton(EditEventView.this).setVisibility(View.GONE);
                                EditEventView.this.mParticipantsButton.setVisibility(View.VISIBLE);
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
            setupReminderTransition(mParticipantsBridgeTransition = new LayoutTransition(), "Attendee");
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
            if (CalendarColors.isExchangeAccountType(mAccountType)) {
                mIsExchangeAccount = true;
            } else {
                mIsExchangeAccount = false;
            }
            mAttendeesView.setIsExchangeAccount(mIsExchangeAccount);
            mAttendeesView.setIsCanModifyEvent(mCanModifyEvent);
            mAttendeesView.setOrganizer(eventModel.organizer);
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
                            EditEventView.accessEasButton(EditEventView.this).setVisibility(View.VISIBLE);
                        } else {
                            EditEventView.accessEasButton(EditEventView.this).setVisibility(View.GONE);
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
                        if (EventViewUtils.isLocalCalendarName(EditEventView.accessAccountType(EditEventView.this))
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
                        if (event.getAction() == MotionEvent.ACTION_UP && EditEventView.accessIsEditable(EditEventView.this)) {
                            EditEventView.this.setDirty(true);
                        }
                        return false;
                    }
                });
                CalendarInputFilters.AttendeeFilter attendeeFilter = new CalendarInputFilters.AttendeeFilter(hostActivity);
                mAttendeesEditText.setFilters(new InputFilter[]{attendeeFilter});
            }
            mParticipantsButton.setEnabled(true);
            mParticipantsAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EditEventView.accessAttendeesEditText(EditEventView.this) != null
                            && EditEventView.accessAttendeesEditText(EditEventView.this).getText().length() > 0) {
                        // When READ_CONTACTS is not granted, the rationale
                        // flag is read before the request is made. The typed text stays in the
                        // field, and nothing is added on this press.
                        if (ContextCompat.checkSelfPermission(EditEventView.accessActivity(EditEventView.this),
                                "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                            EditEventView editView = EditEventView.this;
                            editView.mShouldShowContactsRationale = EditEventView.accessActivity(editView)
                                    .shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS");
                            PermissionHelper.checkOrRequest(EditEventView.accessActivity(EditEventView.this), 5);
                            return;
                        }
                        EditEventView editView = EditEventView.this;
                        EditEventView.accessAddAttendees(editView, EditEventView.accessAttendeesEditText(editView).getText());
                        if (EditEventView.accessParticipantsAddButton(EditEventView.this) != null) {
                            EditEventView outer = EditEventView.this;
                            if (outer.mParticipantsButton != null) {
                                EditEventView.accessParticipantsAddButton(outer).setVisibility(View.GONE);
                                EditEventView.this.mParticipantsButton.setVisibility(View.VISIBLE);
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
                        + hostActivity.getResources().getString(com.samsung.android.calendar.R.string.edit_event_label_invitees));
            } else {
                mParticipantsButton.setContentDescription(hostActivity.getResources()
                        .getString(com.samsung.android.calendar.R.string.edit_event_label_invitees) + " " + mParticipantsLabel);
            }
            mAttendeesView.setOnAttendeeListChangedListener(new AttendeesView.OnAttendeeListChangedListener() {
                @Override
                public void onAttendeeCountChanged(int count) {
                    // Marks the event modified only when it is editable and the count differs from
                    // the recorded attendee count.
                    if (EditEventView.accessIsEditable(EditEventView.this)
                            && EditEventView.accessAttendeeCount(EditEventView.this) != count) {
                        EditEventView.this.setDirty(true);
                    }
                    // With no attendees, both the EAS button and the label are hidden. One
                    // attendee gets the singular label, and more get the plural.
                    if (count <= 0) {
                        EditEventView.accessEasButton(EditEventView.this).setVisibility(View.GONE);
                        EditEventView.accessInviteesLabel(EditEventView.this).setVisibility(View.GONE);
                    } else {
                        EditEventView.accessInviteesLabel(EditEventView.this).setVisibility(View.VISIBLE);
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
                    if (PermissionHelper.hasPermissions(EditEventView.accessActivity(EditEventView.this),
                            PermissionRequestBuilder.getInstance().getPermissionInfo(5).getPermissions())) {
                        EditEventView.this.openMeetingInvitation();
                        return;
                    }
                    PermissionRequester.requestPermissions(EditEventView.accessActivity(EditEventView.this),
                            new String[]{"android.permission.READ_CONTACTS"}, 4);
                }
            });
            if (Feature.isShowButtonBackgroundEnabled(hostActivity)) {
                mMeetingInvitationButton.setBackgroundResource(com.samsung.android.calendar.R.drawable.accessibility_map_show_button_background);
            }
            mInvitationButtonGroup = layout.findViewById(com.samsung.android.calendar.R.id.invitation_button_group);
            TextView replyView = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.reply);
            TextView replyAllView = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.reply_all);
            TextView forwardView = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.forward);
            replyView.setOnClickListener(responseClickListener);
            replyAllView.setOnClickListener(responseClickListener);
            forwardView.setOnClickListener(responseClickListener);
            mResponseRow = layout.findViewById(com.samsung.android.calendar.R.id.response_row);
            responseSpinner = (ResponseSpinner) layout.findViewById(com.samsung.android.calendar.R.id.response_spinner);
            mResponseAcceptText = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.response_accept);
            initResponseSpinner();
            updateInvitationViews();
            LinearLayout hostLayout = (LinearLayout) layout.findViewById(com.samsung.android.calendar.R.id.host_view);
            TextView hostLabel = (TextView) layout.findViewById(com.samsung.android.calendar.R.id.host_label);
            String hostText = hostActivity.getResources().getString(com.samsung.android.calendar.R.string.view_event_host_label);
            EventModel model = eventModel;
            // When this user is the organizer, only the host text changes. For another organizer,
            // a host view and a self entry are added. With neither, the label text is set but its
            // visibility is left unchanged.
            if (model.isOrganizer) {
                hostText = hostText + " : " + hostActivity.getResources()
                        .getString(com.samsung.android.calendar.R.string.meeting_invitation_header_me);
            } else if (model.organizer != null) {
                hostLabel.setVisibility(View.VISIBLE);
                String displayName = EventViewUtils.lookupContactName(hostActivity, eventModel.organizer);
                EventModel.Attendee host = new EventModel.Attendee(displayName, eventModel.organizer);
                AttendeeListAdapter.AttendeeItem hostItem = new AttendeeListAdapter.AttendeeItem(host, null);
                // Falls back to the email address when there is no display name.
                if (TextUtils.isEmpty(displayName)) {
                    host.name = host.email;
                } else {
                    host.name = displayName;
                }
                View hostView = createContactChip(hostItem);
                hostView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        FragmentActivity activity = EditEventView.accessActivity(EditEventView.this);
                        EventModel.Attendee attendee = host;
                        CalendarUtils.showOrCreateContact(activity, attendee.name, attendee.email);
                    }
                });
                hostLayout.addView(hostView);
                hostLayout.setVisibility(View.VISIBLE);
                String selfLabel = hostActivity.getResources()
                        .getString(com.samsung.android.calendar.R.string.meeting_invitation_header_me);
                EventModel.Attendee self = new EventModel.Attendee(selfLabel, selfLabel);
                AttendeeListAdapter.AttendeeItem selfItem = new AttendeeListAdapter.AttendeeItem(self, null);
                View selfView = createContactChip(selfItem);
                // The self entry carries its item as a tag, like the other attendee views.
                selfView.setTag(selfItem);
                mAttendeesView.addView(selfView);
            }
            hostLabel.setText(hostText);
        }
        showCardWithDivider(mParticipantsCard, rootView.findViewById(com.samsung.android.calendar.R.id.divider_view));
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
        setResponseSelection(response);
        if (!mIsRecurring) {
            updateResponse(hostActivity, eventModel.eventId, mAttendeeId, response, mOwnerAccount, mResponseHandler);
            return true;
        }
        // Recurring events: the chosen scope decides how the response is stored
        int whichEvents = mResponseChoiceHelper.getSelectedIndex();
        if (whichEvents != -1) {
            // Choice 0 stores the response through the exchange path with the instance start.
            // Choice 1 stores it like a non-recurring event.
            if (whichEvents != 0) {
                if (whichEvents != 1) {
                    LogUtil.error("Calendar$EditEvent", "Unexpected choice for updating invitation response");
                    // Only this path clears mForceResponseUpdate.
                    mForceResponseUpdate = false;
                    return false;
                }
                updateResponse(hostActivity, eventModel.eventId, mAttendeeId, response, mOwnerAccount, mResponseHandler);
                return true;
            }
            EventModel model = eventModel;
            updateExchangeResponse(model.eventId, model.instanceStart, response, mIsExchangeAccount, hostActivity, mResponseHandler);
            return true;
        }
        return false;
    }


    public final void showRecurrenceDialog(Intent intent, Uri uri) {
        EventModel model;
        ForwardEventDialog dialog = forwardEventDialog = new ForwardEventDialog(intent, uri,
                (model = eventModel).instanceStart, model.instanceEnd, mIsExchangeAccount);
        // Showing a fragment after the activity has saved its state throws IllegalStateException.
        // The error is logged, and forwardEventDialog still holds the unshown dialog.
        try {
            dialog.show(hostActivity.getSupportFragmentManager(), "Recurring");
        } catch (IllegalStateException e) {
            LogUtil.error("Calendar$EditEvent", "Failure saving state: active SelectRecurrenceDialogFragment");
        }
    }


    /**
     * Defaults are frequency 1, interval 1, count 0, repeat end 0 and no weekdays (repeatWeekDays).
     */
    public final void resetSavedRecurrence() {
        mSavedFreq = 1;
        mSavedRepeatEnd = 0;
        mSavedCount = 0;
        mSavedInterval = 1;
        Arrays.fill(repeatWeekDays, false);
    }

    public EditorState priorityAdapter;

    public EditorState availabilityTimeHolder;

    public TextView mAccountName;

    public EditCardView titleTimeCard;

    public EditCardView calendarsReminderLocationCard;

    public String[] visibilityArray;

    public LinearLayout alertContainer;

    public View calendarSelectorGroup;

    public Button actionButton;

    public ImageView attendeeIcon;

    public String[] availabilityArray;

    public boolean isFinishing;

    public int defaultAvailabilityIndex;

    public int[] attendeeStatusValues;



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
                if (accessIsEditable(EditEventView.this)) {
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
                if (accessIsEditable(EditEventView.this)) {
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
                    // The URI is the prefix followed by the encoded location text, for example
                    // the prefix plus "City%20Hall".
                    String mapMode = getPendingTextValue(EditEventView.this);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mapMode + Uri.encode(getLocationAutoComplete(EditEventView.this).getText().toString())));
                    getActivity(EditEventView.this).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoApplicationToast(getActivity(EditEventView.this));
                    e.printStackTrace();
                }
            }
        });
        if (Feature.isShowButtonBackgroundEnabled(hostActivity)) {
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


    /** The default reminder setting for the current mode (isEditing holds the all-day mode). */
    public final String getDefaultReminderValue() {
        return getDefaultReminderText(isEditing);
    }

    /** A stored reminder setting in minutes; text that is no number gives -1, the value that is never added. */
    public static int parseReminderMinutes(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * All-day and timed events read separate preference keys, each falling back to its own
     * resource default when unset.
     */
    public final String getDefaultReminderText(boolean allDayMode) {
        return CalendarUtils.getStringPreference(hostActivity, allDayMode ?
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
        if (mAttendeesEditText != null && scrollView != null) {
            mAttendeesEditText.requestFocus();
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
            if (mDescriptionText != null && mDescriptionText.getHeight() > resources.getDimension(R.dimen.edit_event_textfield_min_height)) {
                scrollY = (int) (scrollY + mDescriptionText.getHeight() - resources.getDimension(R.dimen.edit_event_textfield_min_height));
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
                    getRepeatSpinner(EditEventView.this).performClick();
                }
            });
            spinnerRepeat = calendarSelector.findViewById(R.id.availability_spinner);
            spinnerRepeat.setAdapter(accessAdapter);
            spinnerRepeat.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long id) {
                    getStartDateField(EditEventView.this).setSelectedPosition(position);
                    ((TextView) getReminderCard(EditEventView.this).findViewById(R.id.availability_label)).setText((CharSequence) availabilityLabels.get(position));
                    // The position is the model's availability (0 busy, 1 free), so the spinner
                    // order must follow those values.
                    if (position != getEventModel(EditEventView.this).availability) {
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
                    // match the access level values.
                    if (getEventModel(EditEventView.this).accessLevel != position) {
                        applyPendingEditMode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapter) {
                }
            });
            // Watches the visibility spinner's layout changes through the shared listener.
            statusSpinner.addOnLayoutChangeListener(layoutChangeListener);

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
                    // Compares the position directly with the model's availability, so the status
                    // array order must match those values (busy, free, tentative).
                    if (getEventModel(EditEventView.this).availability != position) {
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
        if (ContextCompat.checkSelfPermission(hostActivity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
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
            if (mAttendeesEditText != null && !attendeesEnabled) {
                addRecipientFromInput(mAttendeesEditText.getText());
            } else {
                Intent intent = new Intent("com.android.contacts.action.MULTI_PICK_EMAIL");
                intent.setDataAndType(null, "vnd.android.cursor.dir/raw_contact");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("maxRecipientCount", 100);
                int count = mAttendeesView.getAttendeeItemCount();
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
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent.putExtra("additional", "email-multi");
                    intent.putExtra("logblock", "isLogsTabBlock");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
                    addButton2.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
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
                                    CalendarUtils.showDisableAppDialog(getActivity(EditEventView.this), samsungPackage);
                                } else {
                                    CalendarUtils.showDisableAppDialog(getActivity(EditEventView.this), "com.android.contacts");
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
                            CalendarUtils.showDisableAppDialog(hostActivity, samsungPackage);
                        } else {
                            CalendarUtils.showDisableAppDialog(hostActivity, "com.android.contacts");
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

    public QuickContactBadge contactBadge;

    public AlertDialog calendarSelectorDialog;

    public String[] calendarNames;

    public LayoutTransition secondAppearTransition = null;

    public EditCardView cardDetails;

    public View calendarRow;

    public Button addRecipientButton;

    public boolean isAttendeeChanged;

    public View focusedView;

    public String[] eventUrls;


    public final void shareEvent(boolean reply, String[] recipients) {
        // This Long is unboxed where an event URI is built, so it must not be null on those paths.
        Long eventId = eventModel.eventId;
        // Three routes: a reply mails the given recipients. A forward with canAddAttendees goes to
        // the email app's meeting-forward action. Any other forward shares an exported vCalendar
        // file through a chooser.
        if (!reply && canAddAttendees) {
            Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_MEETING_FORWARD");
            intent.putExtra("account_email", eventModel.accountEmail);
            intent.putExtra("event_id", eventId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With hasDescription set, the prepared intent goes to showRecurrenceDialog and is not
            // started here.
            if (hasDescription) {
                showRecurrenceDialog(intent, eventUri);
                return;
            }
            try {
                hostActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.error("Calendar$EditEvent", "Error: Could not find com.samsung.android.email.intent.action.CALENDAR_MEETING_FORWARD activity.");
            }
        } else {
            String prefix;
            Intent sendIntent = new Intent();
            Uri eventUri;
            String title = eventModel.title;
            int prefixRes = reply ? R.string.reply_prefix : R.string.forward_prefix;

            prefix = hostActivity.getString(prefixRes);
            if (title == null || title.isEmpty()) {
                sendIntent.putExtra("android.intent.extra.SUBJECT", prefix + " " + hostActivity.getString(R.string.no_title));
            } else {
                sendIntent.putExtra("android.intent.extra.SUBJECT", prefix + " " + title);
            }
            if (reply) {
                sendIntent.setAction("android.intent.action.SENDTO");
                sendIntent.setType("plain/text");
                // Recipients are joined into one mailto with ';', so ["a","b"] gives "mailto:a;b".
                // recipients must not be null on this path.
                sendIntent.setData(Uri.parse("mailto:" + TextUtils.join(";", recipients)));
            } else {
                sendIntent.setAction("android.intent.action.SENDTO");
                eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                if (hasDescription) {
                    showRecurrenceDialog(sendIntent, eventUri);
                    return;
                }
                Uri exportUri = CalendarFileExporter.exportToUri(hostActivity, eventUri, false, 0L, 0L);
                sendIntent.setType("text/x-vCalendar");
                sendIntent.putExtra("android.intent.extra.STREAM", exportUri);
                // The receiving app needs the read grant to open the exported URI. The grant
                // applies to the URIs in the intent's data and ClipData, so the stream URI is also
                // put in a ClipData.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.setClipData(new ClipData(null, new String[]{"text/x-vCalendar"}, new ClipData.Item(exportUri)));
                sendIntent.setData(Uri.fromParts("mailto", "", null));
            }
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra("theme", 2);
            Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
            chooserIntent.putExtra("android.intent.extra.INTENT", sendIntent);
            hostActivity.startActivity(chooserIntent);
            // Zero animations suppress the transition to the chooser.
            hostActivity.overridePendingTransition(0, 0);
        }
    }


    public final void showParticipantSchedule() {
        if (calendarSetting == null) {
            // Created once on first use and reused by later calls.
            calendarSetting = new AccountValidationHelper(hostActivity);
        }
        calendarSetting.startValidation();
        switchToEvent(true);
        onAttendeeUpdate(true);
    }


    public final void queryParticipantSchedule(String[] emails, String[] attendeeEmails) {
        int length;
        if (emails != null) {
            length = emails.length;
        } else {
            length = 0;
        }
        // One slot more than emails. Slot 0 is always the account's own address, and the emails
        // follow from slot 1. Two emails give a length of 3; a null array gives a length of 1.
        calendarNames = new String[(length + 1)];
        calendarNames[0] = eventModel.accountEmail;
        if (emails != null) {
            System.arraycopy(emails, 0, calendarNames, 1, length);
        }
        // One label per attendee plus one, each starting as the same fixed default string.
        availabilityLabels = new String[((attendeeEmails != null ? attendeeEmails.length : 0) + 1)];
        for (int i = 0; i < availabilityLabels.length; i++) {
            availabilityLabels[i] = "444444444444444444444444444444444444444444444444";
        }
        // Look up the email account id once
        if (accountId == -1) {
            Cursor query = hostActivity.getContentResolver().query(Uri.parse("content://com.samsung.android.email.provider/account"), new String[]{"_id"}, "emailAddress = ?", new String[]{eventModel.accountEmail}, null);
            if (query != null) {
                try {
                    if (query.moveToLast()) {
                        accountId = query.getLong(0);
                    }
                } catch (Throwable th) {
                    query.close();
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
        }
        String[] projection = new String[]{"_id", "to", "displayName", "email", "mergedFreeBusy"};
        StringBuffer selection = new StringBuffer("accountId=? AND startTime='?' AND endTime='?' AND ");
        StringBuffer recipientClause = new StringBuffer();
        if (attendeeEmails != null) {
            int attendeeCount = attendeeEmails.length;
            for (int i = 0; i < attendeeCount; i++) {
                String email = attendeeEmails[i];
                if (!TextUtils.isEmpty(email)) {
                    // Spaces and angle brackets are stripped, and the cleaned value is written
                    // back into the caller's array. Entries that are empty before or after
                    // cleaning stay out of the clause and are not rewritten.
                    email = email.trim().replace("<", "").replace(">", "");
                    if (!TextUtils.isEmpty(email)) {
                        attendeeEmails[i] = email;
                        recipientClause.append(" OR to=");
                        // Addresses are concatenated into the SQL text rather than bound, so each
                        // one is quoted and escaped.
                        recipientClause.append(DatabaseUtils.sqlEscapeString(attendeeEmails[i]));
                    }
                }
            }
        }
        // With attendees the clause reads (to='own' OR to='a' OR to='b'). Without any usable
        // attendee it is only to='own', where own is the account email.
        if (recipientClause.length() > 0) {
            recipientClause.insert(0, "(to=" + DatabaseUtils.sqlEscapeString(eventModel.accountEmail) + " ");
            recipientClause.append(')');
        } else {
            recipientClause.append("to=");
            recipientClause.append(DatabaseUtils.sqlEscapeString(eventModel.accountEmail));
        }
        selection.append(recipientClause);
        // Shift the day range from the local time zone to GMT
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
        // Offset of the event's time zone from GMT at the current instant, in milliseconds. GMT's
        // own offset is 0, so for a UTC+9 zone this is 32,400,000.
        long offset = timeZone.getOffset(System.currentTimeMillis()) - gmtTimeZone.getOffset(System.currentTimeMillis());
        CalendarTime calendarTime = new CalendarTime();
        // The range covers the day of sStartTime from 00:00 to 23:59 in local time. The two values
        // are shifted to GMT below.
        calendarTime.setFrom(EditEventView.sStartTime);
        calendarTime.setHour(0);
        calendarTime.setMinute(0);
        calendarTime.normalize();
        CalendarTime calendarTime2 = new CalendarTime();
        calendarTime2.setFrom(EditEventView.sStartTime);
        calendarTime2.setHour(23);
        calendarTime2.setMinute(59);
        calendarTime2.normalize();
        // The offset above is taken for now, not for the queried day. If the day's end is on the
        // other side of a daylight-saving change from now, the zone's DST savings are added or
        // removed. A typical one-hour saving is 3,600,000 ms.
        if (timeZone.useDaylightTime()) {
            if (!timeZone.inDaylightTime(new Date(calendarTime2.normalize()))
                    && timeZone.inDaylightTime(new Date(System.currentTimeMillis()))) {
                offset -= (long) timeZone.getDSTSavings();
            } else if (timeZone.inDaylightTime(new Date(calendarTime2.normalize()))
                    && !timeZone.inDaylightTime(new Date(System.currentTimeMillis()))) {
                offset += (long) timeZone.getDSTSavings();
            }
        }
        String fromStr;
        String toStr;
        // The default locale is switched to English only while the two strings are formatted, so
        // the digits follow the fixed pattern. The lock keeps other code that locks on
        // Locale.class from changing the default in between. The previous locale is restored
        // afterwards.
        synchronized (Locale.class) {
            Locale previousLocale = Locale.getDefault();
            Locale.setDefault(Locale.ENGLISH);
            // Local 00:00 minus the offset gives the GMT instant. In UTC+9, local 00:00 becomes
            // 15:00Z on the previous day, formatted as "...T15:00:00.000Z".
            calendarTime.setMillis(calendarTime.normalize() - offset);
            calendarTime.normalize();
            fromStr = calendarTime.formatWithPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSS'Z'");
            calendarTime2.setMillis(calendarTime2.normalize() - offset);
            calendarTime2.normalize();
            toStr = calendarTime2.formatWithPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSS'Z'");
            Locale.setDefault(previousLocale);
        }
        // Arguments in order: the account id, then the GMT start and end strings.
        String[] selectionArgs = new String[]{Long.toString(accountId), fromStr, toStr};
        LogUtil.infoDetail("Calendar$EditEvent", "selection = " + selection.toString());
        LogUtil.infoDetail("Calendar$EditEvent", "mAccountId = " + accountId);
        eventUrls = attendeeEmails;
        queryHandler = new AttendeesQueryHandler(hostActivity.getContentResolver());
        // Token 0 with no cookie. Results arrive asynchronously in AttendeesQueryHandler.
        queryHandler.startQuery(0, null, ParticipantScheduleActivity.RESOLVE_RECIPIENTS_URI, projection, selection.toString(), selectionArgs, null);
        Toast.makeText(hostActivity, R.string.in_progress, Toast.LENGTH_LONG).show();
    }


    public void setAllDayEnabled(boolean enabled) {
        if (enabled) {
            // When switching to all-day, an end at exactly 00:00 is moved back one day, so an end
            // of Wed 00:00 becomes Tue 00:00. If that puts it before the start, the end is set to
            // the start.
            if (this.endTime.getHour() == 0 && this.endTime.getMinute() == 0) {
                this.endTime.setMonthDay(this.endTime.getMonthDay() - 1);
                if (this.endTime.isBefore(sStartTime)) {
                    this.endTime.setFrom(sStartTime);
                }
            }
        } else {
            new CalendarTime(CalendarUtils.getTimeZone(hostActivity, null)).setToNow();
            // Leaving all-day re-applies the current start and end as normalized milliseconds.
            setStartEndTimes(sStartTime.normalize(), this.endTime.normalize());
        }
        // Times are reloaded before the cards are updated and before the idle reload.
        loadEventTimes();
        updateCardVisibility(enabled);
        queryConflicts();
    }


    public void refreshAttendeeStatuses() {
        if (mAttendeesView != null) {
            EventModel mEventModel = eventModel;
            if (mEventModel != null) {
                LinkedHashMap mAttendees = mEventModel.attendees;
                if (mAttendees != null && !mAttendees.isEmpty()) {
                    // Attendees are pushed in the map's insertion order. A null view, model or
                    // map, or an empty map, does nothing.
                    Iterator it = eventModel.attendees.values().iterator();
                    while (it.hasNext()) {
                        mAttendeesView.updateAttendee((EventModel.Attendee) it.next());
                    }
                }
            }
        }
    }


    public final void loadContactPhoto(long contactId) {
        // The badge is reset before any early return, so a previous contact is not left attached.
        contactBadge.assignContactUri(null);
        contactBadge.setClipToOutline(true);
        // -1 means there is no contact. The badge stays reset and no photo is loaded.
        if (contactId == -1) {
            LogUtil.debug("Calendar$EditEvent", "Problem with wrong contact id : " + contactId);
            return;
        }
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        try {
            InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(hostActivity.getBaseContext().getContentResolver(), contactUri);
            if (photoStream != null) {
                try {
                    Drawable photo = Drawable.createFromStream(photoStream, contactUri.toString());
                    contactBadge.setImageDrawable(photo);
                } catch (Throwable th) {
                    try {
                        photoStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            if (photoStream != null) {
                photoStream.close();
            }
        } catch (IOException | SecurityException e) {
            LogUtil.infoDetail("Calendar$EditEvent", "Problem with image URI: " + contactUri + " exception : " + e.toString());
        }
    }


    public void requestFocusOnSection(boolean z, int section) {
        Resources resources = hostActivity.getResources();
        if (!z) {
            return;
        }
        // Section 0 means the launching intent decides. The extra is reset to 0 so a later call
        // does not apply the same focus again.
        if (section == 0) {
            Intent intent = hostActivity.getIntent();
            section = intent.getIntExtra("action_view_focus", 0);
            intent.putExtra("action_view_focus", 0);
        }
        // With nothing requested and no attendee change, the title gets focus. The attendee flag
        // is cleared on every call that gets past the first check.
        if (section == 0 && !isAttendeeChanged) {
            section = 1;
        }
        isAttendeeChanged = false;
        switch (section) {
            case 0:
                // Focus is not restored while any of the three dialogs is showing. An open
                // date-time picker is dismissed instead, and this call stops there.
                focusedView = hostActivity.getCurrentFocus();
                if ((alertDialog != null && alertDialog.isShowing())
                        || (calendarSelectorDialog != null && calendarSelectorDialog.isShowing())
                        || (mConfirmDialog != null && mConfirmDialog.isShowing())) {
                    return;
                }
                DialogFragment pickerFragment = (DialogFragment) hostActivity.getSupportFragmentManager()
                        .findFragmentByTag("Calendar$DateTimePickerDialog");
                if (pickerFragment != null) {
                    Dialog pickerDialog = pickerFragment.getDialog();
                    if (pickerDialog != null && pickerDialog.isShowing()) {
                        pickerDialog.dismiss();
                        return;
                    }
                }
                if (focusedView instanceof EditText) {
                    // The 100 ms delay runs the focus and keyboard request after pending layout
                    // work.
                    focusedView.postDelayed(new Runnable() {
                        public void run() {
                            ((EditText) EditEventView.getFocusedView(EditEventView.this)).setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
                            EditEventView.getFocusedView(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput2(EditEventView.getActivity(EditEventView.this), EditEventView.getFocusedView(EditEventView.this));
                        }
                    }, 100);
                }
                return;
            // Case 1 focuses the title and shows the keyboard. Case 2 only focuses it, after 60
            // ms.
            case 1:
                if (titleView != null) {
                    titleView.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getTitleAutoComplete(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput2(EditEventView.getActivity(EditEventView.this), EditEventView.getTitleAutoComplete(EditEventView.this));
                        }
                    }, 100);
                    break;
                }
                return;
            case 2:
                if (titleView != null) {
                    titleView.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getTitleAutoComplete(EditEventView.this).requestFocus();
                        }
                    }, 60);
                    return;
                }
                return;
            case 3:
                if (!(calendarSelectorGroup == null || titleView == null)) {
                    calendarSelectorGroup.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getTitleAutoComplete(EditEventView.this).requestFocus();
                        }
                    }, 100);
                    return;
                }
                return;
            case 4:
                if (mAttendeesEditText != null) {
                    mAttendeesEditText.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getMultiAutoComplete(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput2(EditEventView.getActivity(EditEventView.this), EditEventView.getMultiAutoComplete(EditEventView.this));
                        }
                    }, 100);
                    return;
                }
                break;
            case 6:
                if (reminderRow != null && timezoneRow != null) {
                    // The scroll target is computed when the runnable runs, so the measured
                    // heights are current. It starts from getColorIndex and adds the label height
                    // if that label is visible, then the reminder layout and
                    // the visible attendees view.
                    reminderRow.postDelayed(new Runnable() {
                        public void run() {
                            int i = EditEventView.getColorIndex(EditEventView.this);
                            if (EditEventView.getResponseLabel(EditEventView.this).getVisibility() == View.VISIBLE) {
                                i = (int) (((float) i) + resources.getDimension(R.dimen.edit_event_timezone_label_height));
                            }
                            if (EditEventView.getReminderViews(EditEventView.this).size() > 0) {
                                i += EditEventView.getReminderLayout(EditEventView.this).getHeight();
                            }
                            if (EditEventView.getAttendeesView(EditEventView.this).getVisibility() == View.VISIBLE) {
                                i += EditEventView.getAttendeesView(EditEventView.this).getHeight();
                            }
                            EditEventView.getScrollView(EditEventView.this).smoothScrollTo(0, i);
                        }
                    }, 200);
                    return;
                }
                break;
            case 7:
                if (locationRow != null) {
                    locationRow.postDelayed(new Runnable() {
                        public void run() {
                            int i = EditEventView.getColorIndex(EditEventView.this);
                            if (EditEventView.getResponseLabel(EditEventView.this).getVisibility() == View.VISIBLE) {
                                i = (int) (((float) i) + resources.getDimension(R.dimen.edit_event_timezone_label_height));
                            }
                            if (EditEventView.getReminderViews(EditEventView.this).size() > 0) {
                                i += EditEventView.getReminderLayout(EditEventView.this).getHeight();
                            }
                            if (EditEventView.getAttendeesView(EditEventView.this).getVisibility() == View.VISIBLE) {
                                i += EditEventView.getAttendeesView(EditEventView.this).getHeight();
                            }
                            // Case 7 also adds the contact badge height when the badge is visible.
                            if (EditEventView.getContactBadge(EditEventView.this).getVisibility() == View.VISIBLE) {
                                i += EditEventView.getContactBadge(EditEventView.this).getHeight();
                            }
                            EditEventView.getScrollView(EditEventView.this).smoothScrollTo(0, i);
                        }
                    }, 200);
                    return;
                }
                break;
            case 8:
                if (mDescriptionText != null) {
                    mDescriptionText.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getDescriptionEdit(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput2(EditEventView.getActivity(EditEventView.this), EditEventView.getDescriptionEdit(EditEventView.this));
                        }
                    }, 100);
                    return;
                }
                break;
            case 9:
                if (locationField != null) {
                    locationField.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getLocationAutoComplete(EditEventView.this).requestFocus();
                            EditEventView.getLocationAutoComplete(EditEventView.this).setSelection(EditEventView.getLocationAutoComplete(EditEventView.this).length());
                        }
                    }, 200);
                    // Scrolls to the top at once. After 200 ms the location field gets focus with
                    // the cursor at the end of its text.
                    scrollView.scrollTo(0, 0);
                    return;
                }
                break;
            case 10:
                if (attendeeRow != null) {
                    attendeeRow.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getLocationRow(EditEventView.this).requestFocus();
                        }
                    }, 100);
                    return;
                }
                break;
            case 11:
                if (timezoneRow != null) {
                    timezoneRow.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getTimezoneRow(EditEventView.this).requestFocus();
                        }
                    }, 100);
                    return;
                }
                break;
            // Values 5, 12 and above, like a null target view, leave focus unchanged.
            default:
                return;
        }
    }


    public final void addRecipientFromInput(CharSequence input) {
        boolean isEmpty;
        // attendeesEnabled ends true unless the input is non-empty and there is no attendee field,
        // in which case it stays false.
        if (input.length() <= 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        attendeesEnabled = isEmpty;
        if (mAttendeesEditText != null && !isEmpty) {
            // Validation runs first, so the text checked below is the text after the validator.
            mAttendeesEditText.performValidation();
            if (mAttendeesEditText != null) {
                String recipient = mAttendeesEditText.getText().toString().trim();
                if (Feature.isMSGReminderSupported()) {
                    // On this path an address passes either check, and a calendar-name match gets
                    // the generic invalid message. The other path gives its own message for the
                    // own account.
                    if ((!CalendarUtils.isValidEmail(recipient) && !isValidEmail(recipient)) || matchesOwnerAccount(recipient)) {
                        Toast.makeText(hostActivity, R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                    } else {
                        mAttendeesView.addAttendeesFromNames(recipient, attendeeList);
                        if (mAttendeesView.getChildCount() > 0) {
                            attendeesSection.setVisibility(View.VISIBLE);
                        }
                        addRecipientButton.setEnabled(true);
                    }
                } else if (!CalendarUtils.isValidEmail(recipient)) {
                    Toast.makeText(hostActivity, R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                } else if (matchesOwnerAccount(mAttendeesEditText.getText().toString())) {
                    Toast.makeText(hostActivity, R.string.unable_own_account_recipient, Toast.LENGTH_SHORT).show();
                } else {
                    mAttendeesView.setDuplicateAttendeeState(false);
                    mAttendeesView.addAttendeesFromNames(recipient, attendeeList);
                    if (mAttendeesView.getChildCount() > 0) {
                        attendeesSection.setVisibility(View.VISIBLE);
                        if (canAddAttendees) {
                            addAttendeeButton.setVisibility(View.VISIBLE);
                        } else {
                            addAttendeeButton.setVisibility(View.GONE);
                        }
                    }
                    addRecipientButton.setEnabled(true);
                }
                // The field is cleared whether the recipient was added or rejected.
                mAttendeesEditText.setText("");
            }
            attendeesEnabled = true;
        }
    }


    public void disableLayoutTransitions() {
        if (appearTransition != null) {
            // Any transition that is null is skipped.
            appearTransition.disableTransitionType(LayoutTransition.CHANGING);
        }
        if (bridgeTransition != null) {
            bridgeTransition.disableTransitionType(LayoutTransition.CHANGING);
        }
        if (changingTransition != null) {
            changingTransition.disableTransitionType(LayoutTransition.CHANGING);
        }
        if (layoutTransition != null) {
            layoutTransition.disableTransitionType(LayoutTransition.CHANGING);
        }
        if (secondAppearTransition != null) {
            secondAppearTransition.disableTransitionType(LayoutTransition.CHANGING);
        }
        // After the transitions are disabled, the reminder text size is updated and the location
        // drop-down is refit to the field width.
        updateReminderTextSize();
        if (locationField != null) {
            fitDropDownWidth(hostActivity, this.locationField, R.dimen.common_list_padding_left, R.dimen.common_list_padding_right);
        }
    }

    public String eventTimeZone;

    public int defaultCalendarAccessLevel;

    public EditCardView eventCard;

    public ArrayList minutes;


    public ArrayList reminderMethods;

    public ArrayList allDayMinutes;

    public ArrayList allDayReminderMethods;

    public View separatorView;

    public boolean modified;

    public LinearLayout attendeeItemsContainer;

    public boolean contactsAvailable;

    public ArrayList colors;

    public boolean[] selectedItemStates;

    public int calendarColor;

    public String accountName3;

    public String currentTimeZone;

    public View contentView;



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
                        getCallback(EditEventView.this).setFlags(1);
                        getCallback(EditEventView.this).run();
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
            if (!CalendarUtils.getBooleanPreference(hostActivity, "preferences_samsung_account_validation", false)) {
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

        // For Exchange calendars the availability currently selected in the status spinner becomes the
        // model's availability; other account types leave the model unchanged.
        if (CalendarColors.isExchangeAccountType(accountType)) {
            canAddAttendees = true;
            if (attendeeStatusSpinner != null) {
                defaultAvailabilityIndex = attendeeStatusSpinner.getSelectedItemPosition();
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
        if (((hasCardViews) && (eventModel.uriString == null)) || ((eventModel.uriString != null) && isLoading)) {
            String accountType = getAccountType(this);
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
            Dialog dateTimePickerDialog = dateTimePickerFragment.getDialog();
            if ((dateTimePickerDialog != null) && (dateTimePickerDialog.isShowing())) {
                dateTimePickerFragment.dismiss();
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

            // The three preferences are written together, and only when CalendarUtils.sCachedString is
            // null.
            if (CalendarUtils.sCachedString == null) {
                CalendarUtils.setStringPreference(hostActivity, "preference_defaultCalendar", accountName);
                CalendarUtils.setStringPreference(hostActivity, "preference_defaultCalendar_account_type", defaultCalendarAccountType);
                CalendarUtils.setStringPreference(hostActivity, "preference_defaultCalendar_display_name", currentCalendarDisplayName);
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
                reminderContainer2 = (LinearLayout) scrollView.findViewById(R.id.reminder_items_container);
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
                        CalendarUtils.showNoApplicationToast(getActivity(EditEventView.this));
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
                    if (!CalendarUtils.getBooleanPreference(hostActivity, "preferences_samsung_account_validation", false)) {
                        calendarSetting.unbindAndUnregister();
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
            mAddRemindersLabel.setVisibility(View.GONE);
            mAddRemindersLabel.animate().cancel();
        }
        else if (initReminder) {
            // The button is disabled during the fade, which takes 100 ms after a 300 ms delay. At
            // the end the label is hidden if reminders were added meanwhile, and the button is
            // enabled again.
            addReminderButton.setClickable(false);
            mAddRemindersLabel.setAlpha(0.0f);
            mAddRemindersLabel.setVisibility(View.VISIBLE);
            mAddRemindersLabel.animate().alpha(1f).setDuration(100).setStartDelay(300).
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
            mAddRemindersLabel.setVisibility(View.VISIBLE);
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
            int descriptionFocus = scrollView.getDescendantFocusability();
            scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            scrollView.post(new Runnable() {
                public void run() {
                    getScrollView(EditEventView.this).setDescendantFocusability(descriptionFocus);
                }
            });
        }

        queryConflicts();
        if (EventViewUtils.reminderFlag) {
            startEditingFocusedField();
            EventViewUtils.reminderFlag = false;
        }

        if (contactsAvailable) {
            boolean hasPermission = PermissionHelper.hasPermissions(hostActivity, PermissionRequestBuilder.getInstance().getPermissionInfo(5).getPermissions());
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
                // The contacts app was disabled by the user.
                if (hostActivity.getPackageManager().getApplicationEnabledSetting("com.android.contacts") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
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
                    if (!CalendarUtils.getBooleanPreference(hostActivity, "preferences_samsung_account_validation", false)) {
                        calendarSetting.bindToService();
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
            // The app state is checked for each row, and a user-disabled app hides the matching
            // button on every row.
            messaging = (applicationState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
            int contacts = hostActivity.getPackageManager().getApplicationEnabledSetting("com.android.contacts");
            boolean contactAllowed = contacts != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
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
        CalendarTime startDate = new CalendarTime(CalendarUtils.getTimeZone(hostActivity, null));
        // All-day times are held in UTC, so the formatted start date does not shift with the local
        // zone.
        if (eventModel.allDay) {
            startDate.setTimezone("UTC");
        }
        // sStartTime is static and must be set before this runs.
        startDate.setMillis(sStartTime.normalize());
        rule.setStartTime(startDate.getTime());

        StringBuilder string = new StringBuilder();
        string.append(EventFormatter.format(hostActivity, res, rule, true));
        if (mAccountName != null) {
            mAccountName.setText(string);
        }
    }

    public EditorState editorState;

    public RecipientAdapter mRecipientAdapter;

    public EditCardView cardWhen;

    public LinearLayout attendeeContainer;

    public LinearLayout emailButtonContainer;

    public LinearLayout reminderItemsContainer;

    public int pendingResponse;

    public boolean changed;

    public LinearLayout dateContainer;

    public int displayMode;

    public boolean editModePending;

    public int[] attendeeStatusCodes;

    public ValueAnimator.AnimatorUpdateListener updateListener;

    /** The response helper's answer: kept as the current response and stored. */
    public final SelectResponseHelper.ResponseCallback mResponseListener = new SelectResponseHelper.ResponseCallback() {
        @Override
        public void onResponseChanged(int type, boolean isProposeNewTime) {
            mCurrentResponse = type;
        }

        @Override
        public void onResponseSelected(int type) {
            mCurrentResponse = type;
            applyInvitationResponse();
        }
    };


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
                    EventViewUtils.showSoftInput2(getActivity(EditEventView.this), edit);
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
        responseSpinner.setSelection(EventViewUtils.mapResponseToStatusValue(response));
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
            ColorPalette colorPalette = eventModel.eventColorCache;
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
            // position is then used to pick the accessibility label from the palette's color
            // names, so the two arrays are read as parallel lists.
            while (index < length && colors[index] != color) {
                index++;
            }
            int[] colorNames = ColorPickerPalette.colorNameResIds;
            if (index < length && colorNames != null && index < colorNames.length) {
                attendeeIcon.setContentDescription(hostActivity.getResources().getString(colorNames[index]) + ", ");
            }
        }
    }


    public final void updateTimeVisibility() {
        animateLayoutChange(cardLayout);
        int visibility = isEditing ? View.GONE : View.VISIBLE;
        mStartTimeView.setVisibility(visibility);
        endTimeView.setVisibility(visibility);
    }


    public final View createContactChip(AttendeeListAdapter.AttendeeItem entry) {
        EventModel.Attendee attendee = (EventModel.Attendee) entry.attendee;
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(
                "layout_inflater");
        View contact = inflater.inflate(R.layout.contact_item, null);
        TextView name = (TextView) contact.findViewById(R.id.name);
        // Falls back to the email when the attendee has no display name.
        name.setText(TextUtils.isEmpty(attendee.name) ?
                attendee.email : attendee.name);
        int flags = name.getPaintFlags();
        // Clearing the strike-through flag keeps every other paint flag, so a recycled
        // strike-through style never shows on the chip name.
        flags = flags & ~Paint.STRIKE_THRU_TEXT_FLAG;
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
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.disableTransitionType(LayoutTransition.APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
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
        if (mAttendeesView != null) {
            mAttendeesView.setReminderBridgeTransition(bridgeTransition);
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
                        RecipientEntry recipientEntry = (RecipientEntry) adapterview.getItemAtPosition(position);
                        if (recipientEntry != null) {
                            // Outside all-day mode, an entry that is neither an email address nor
                            // a valid email is rejected with a toast. No toast is shown if the
                            // field text matches a calendar name.
                            if (!isAllDayMode(EditEventView.this) && !CalendarUtils.isValidEmail(recipientEntry.getAddress())
                                    && !isValidEmail(recipientEntry.getAddress())) {
                                if (!matchesOwnerAccount(getMultiAutoComplete(EditEventView.this).getText().toString())) {
                                    Toast.makeText(getActivity(EditEventView.this), R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                                }
                            } else if ((!isAllDayMode(EditEventView.this) || CalendarUtils.isValidEmail(recipientEntry.getAddress())) && !matchesOwnerAccount(getMultiAutoComplete(EditEventView.this).getText().toString())) {
                                getAttendeesView(EditEventView.this).addAttendee(recipientEntry.getDisplayName(), recipientEntry.getAddress());
                                // The delete button is shown only in all-day mode.
                                if (isAllDayMode(EditEventView.this)) {
                                    getDeleteButton(EditEventView.this).setVisibility(View.VISIBLE);
                                } else {
                                    getDeleteButton(EditEventView.this).setVisibility(View.GONE);
                                }
                            } else if (!matchesOwnerAccount(getMultiAutoComplete(EditEventView.this).getText().toString())) {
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


    /**
     * The scope the fragment saves with (1 only this event, 2 this and following, 3 all events);
     * the field states and the repeat index read it.
     */
    public void setEditState(int editState) {
        attendeeStatus = editState;
    }

    /** The conflict warning of the last time-range query (null when the range overlaps nothing), shown after a save. */
    public Toast getSaveToast() {
        return toast;
    }

    public void updateFieldStates() {
        if (eventModel == null) {
            return;
        }
        if (calendarSelectorGroup != null) {
            // With card views the selector is always enabled. For an existing event outside a
            // local calendar, addedAttendees is also cleared if it holds the event's calendar id.
            if (hasCardViews) {
                if (eventModel.uriString == null) {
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
                mAttendeesView.setEnabled(false);
                // The alert card stays only when there are attendees to list. Otherwise it is
                // hidden along with the location card.
                if (mAttendeesView.getAttendeeItemCount() > 0) {
                    showCardViews(alertCard, rootView.findViewById(R.id.divider_view));
                } else {
                    hideCard(alertCard, rootView.findViewById(R.id.divider_view));
                    hideCard(cardLocation, rootView.findViewById(R.id.divider_view_between_visibility_timezone));
                }
            }
            if (cardAttendees != null) {
                mDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                mDescriptionText.setFocusableInTouchMode(false);
                if (TextUtils.isEmpty(mDescriptionText.getText().toString())) {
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
                com.samsung.android.view.SemView.semSetRoundedCorners(alertCard, 4);
                com.samsung.android.view.SemView.semSetRoundedCorners(alertCard, 8);
            }
            if (timezoneCard != null) {
                timezoneRow.setClickable(false);
            }
        }
        if (!hasCardViews && animatedLayout != null) {
            // When the card is hidden and attendees exist, animatedLayout and the reminder rows
            // stay as they are.
            if (isCardHidden && mAttendeesView.getAttendeeItemCount() > 0) {
                return;
            }
            animatedLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.rounded_corner_reminder_row).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider_view_reminders_repeat_card).setVisibility(View.GONE);

            // The divider that needs a new layout pass depends on whether the description is
            // empty, since the empty description card is hidden.
            View view = mDescriptionText.getText().toString().isEmpty() ?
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

    public Spinner visibilitySpinner;

    public EventController eventController;

    public ImageView calendarIcon;

    public ImageView accountIcon;

    public TextView headerText;

    public EditCardView editCard;

    public LinearLayout attendeesContainer;

    public TextView mAddRemindersLabel;

    public View dividerView;

    public TextView fromText;

    public TextView toText;

    public int attendeeStatus2;

    public LinearLayout timeLayout;

    public EditEventBatchHandler dataListener;

    public View headerView;

    public LayoutTransition cardTransition = null;

    public LayoutTransition timeTransition = null;

    public LayoutTransition reminderTransition = null;

    public LayoutTransition attendeeTransition = null;

    public LinearLayout detailsLayout;

    public boolean skipConflictQuery;

    public boolean[] checkedItems;

    public boolean isModified;

    public boolean hasConflict;

    public final ArrayList reminderItems = new ArrayList<>();

    public int maxReminders;

    public boolean isLargeScreen;

    public String eventSummary;

    public String syncAccount;

    public boolean attendeesChanged;

    public RoundedCornerLinearLayout cardContainer;


    public final MultiAutoCompleteTextView setupRecipientView(LinearLayout linearLayout, int i) {
        MultiAutoCompleteTextView multiAutoCompleteTextView = (MultiAutoCompleteTextView) linearLayout.findViewById(i);
        RecipientAdapter recipientAdapter = new RecipientAdapter(hostActivity, multiAutoCompleteTextView);
        mRecipientAdapter = recipientAdapter;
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
                    if (!CalendarUtils.isValidEmail(recipientEntry.getDestination())) {
                        Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                    } else if (EditEventView.this.matchesOwnerAccount(EditEventView.getMultiAutoComplete(EditEventView.this).getText().toString())) {
                        Toast.makeText(EditEventView.getActivity(EditEventView.this), R.string.unable_own_account_recipient, Toast.LENGTH_SHORT).show();
                    } else {
                        EditEventView.getAttendeesView(EditEventView.this).setDuplicateAttendeeState(false);
                        EditEventView.getAttendeesView(EditEventView.this).addAttendee(recipientEntry.getDisplayName(), recipientEntry.getDestination());
                        if (EditEventView.isAllDayMode(EditEventView.this)) {
                            EditEventView.getDeleteButton(EditEventView.this).setVisibility(View.VISIBLE);
                        } else {
                            EditEventView.getDeleteButton(EditEventView.this).setVisibility(View.GONE);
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
                if (linearLayout != null && linearLayout.getVisibility() == View.VISIBLE) {
                    this.contentLayout.setVisibility(View.GONE);
                }
                this.locationField.setShowSoftInputOnFocus(true);
            }
            LinkEditText linkEditText = this.mDescriptionText;
            if (linkEditText != null) {
                linkEditText.setEditMode(true);
                this.mDescriptionText.setShowSoftInputOnFocus(true);
            }
        }
    }


    // Timed instances in the range, leaving out ones that only touch its edges and the event itself.
    public final String buildEventSelection(long j, long j2) {
        String str;
        // selfAttendeeStatus!=2 is added only when CalendarUtils.isHideDeclined is true; otherwise
        // declined instances still count.
        if (CalendarUtils.isHideDeclinedEvents(hostActivity)) {
            str = "visible=1 AND deleted!=1" + " AND selfAttendeeStatus!=2";
        } else {
            str = "visible=1 AND deleted!=1";
        }
        String strAddContactFilter = CalendarUtils.appendHideContactsSelection(hostActivity, str);
        // begin!=j2 and end!=j drop instances that start exactly when this event ends or end
        // exactly when it starts, so back-to-back events are not counted as conflicts.
        String str3 = (strAddContactFilter + " AND allDay!=1") + " AND begin!=" + j2 + " AND end!=" + j;
        // An id of -1 adds no event_id clause, so every matching instance stays in the result.
        if (this.eventModel.eventId != -1L) {
            return str3 + " AND event_id!=" + this.eventModel.eventId;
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
        if (((EditEventActivity) this.hostActivity).getMode() != 1) {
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


    /** The text sent to the participants by message: the event summary over the participants. */
    public String getMessageBody() {
        buildEventSummary(getAttendeeEmails());
        return eventSummary;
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
            startCalendarTime.setMillis(eventModel.startMillis);
            startCalendarTime.setHour(0);
            startCalendarTime.setMinute(0);
            startCalendarTime.setSecond(0);
            startCalendarTime.setTimezone(this.eventModel.timezone);
            long startMillis = startCalendarTime.normalize();
            endCalendarTime.setMillis(this.eventModel.endMillis);
            endCalendarTime.setHour(0);
            endCalendarTime.setMinute(0);
            endCalendarTime.setSecond(0);
            endCalendarTime.setTimezone(this.eventModel.timezone);
            long endMillis = endCalendarTime.normalize();
            FragmentActivity activity = hostActivity;
            count = 0;
            whenText = CalendarUtils.formatDateRangeDefaultZone(activity, startMillis, endMillis, allDay, true, true, false);
            // All-day events get no zone text, and the "(zone)" suffix below is appended only for
            // timed events.
            zoneText = "";
        } else {
            count = 0;
            startCalendarTime.setMillis(eventModel.startMillis);
            long startMillis = startCalendarTime.normalize();
            endCalendarTime.setMillis(this.eventModel.endMillis);
            long endMillis = endCalendarTime.normalize();
            String timezone = this.eventModel.timezone;
            // A null event timezone falls back to GMT for the offset lookup.
            TimeZone zone = timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getTimeZone("GMT");
            long offset = CalendarUtils.getCurrentTimeZoneOffsetDifference(hostActivity.getApplicationContext(), zone);
            // Both ends are shifted by the same offset, so the shown duration does not change.
            whenText = CalendarUtils.formatDateRangeDefaultZone(hostActivity, startMillis - offset, endMillis - offset, allDay, true, false, false);
            TimezoneAdapter timezoneAdapter = new TimezoneAdapter(hostActivity.getApplicationContext(), this.eventModel.timezone, System.currentTimeMillis());
            int index = timezoneAdapter.findPosition(this.eventModel.timezone);
            // When the timezone is not in the adapter, the raw zone id is shown instead of the
            // row's label.
            if (index < 0) {
                zoneText = this.eventModel.timezone;
            } else {
                String row = ((TimezoneAdapter.TimeZoneEntry) timezoneAdapter.getItem(index)).toString();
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
        this.attachmentHelper = new SelectResponseHelper(this.hostActivity, this.mResponseListener, this.calendarSettings);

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
                if (i == EventViewUtils.mapResponseToStatusValue(EditEventView.getEventModel(EditEventView.this).selfAttendeeStatus)) {
                    return;
                }
                EditEventView.getAttachmentHelper(EditEventView.this).setEventInfo(i, EditEventView.getEventModel(EditEventView.this).eventId, EditEventView.getEventModel(EditEventView.this).title, mAttendeeId, EditEventView.isAllDayMode(EditEventView.this), EditEventView.getScrollOffset(EditEventView.this), mOwnerAccount, mIsRecurring);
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
        if (eventModel2 != null && eventModel != null && eventModel2.attendees.keySet().containsAll(eventModel.attendees.keySet())) {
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
        // Edit cards are hidden for non-organizers when the calendar access level is above 200 (read).
        this.isCardHidden = eventModel3.calendarAccessLevel > 200 && !eventModel3.isOrganizer;
        refreshDetailFields(this.accountType);
        if (eventModel.isBirthday || eventModel.isAnniversary) {
            bindBirthdayEvent(this.eventModel);
        } else {
            setModel(this.eventModel, z);
        }
        if (eventModel.uriString == null) {
            showRepeatCard(true);
        }
        updateFieldStates();
        if (this.scrollView.getVisibility() != View.VISIBLE) {
            this.scrollView.setVisibility(View.VISIBLE);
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
        if (eventModel.uriString != null) {
            // isSaving is what applyPendingEditMode requires alongside hasAttendees2.
            this.isSaving = true;
        }
    }


    public final String resolveOwnerName(String str) {
        String defaultTimeZone = TimeUtils.getCurrentTimezone();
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
        int i = recurrenceRule.freq;
        // Frequency 0 is never special. For other frequencies an interval above 1 is always
        // special. Otherwise only frequency 5 with two or more by-day entries, or frequency 6 with
        // at least one, counts. For example, frequency 5, interval 1 and bydayCount 2 gives true,
        // and bydayCount 1 gives false.
        if (i != 0) {
            if (recurrenceRule.interval > 1) {
                return true;
            }
            if (i == 5) {
                if (recurrenceRule.bydayCount > 1) {
                    return true;
                }
            } else {
                if (i != 6) {
                    return false;
                }
                if (recurrenceRule.bydayCount > 0) {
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
        sStartTime.setMillis(startMillis);
        String id = TimeZone.getDefault().getID();
        this.timeZoneId = id;
        // Birthday dates are shown in the device's default timezone, not the event's own timezone.
        sStartTime.setTimezone(id);
        sStartTime.normalize();
        Calendar.getInstance(TimeZone.getTimeZone(this.timeZoneId)).setTimeInMillis(startMillis);
        int julianDay = TimeUtils.getJulianDay(sStartTime.normalize(), new CalendarTime(this.timeZoneId).getGmtOffset());
        this.mBirthdayRepeatView.setText(String.format(this.hostActivity.getBaseContext().getString(R.string.editevent_label_birthday_repeat), this.hostActivity.getBaseContext().getString(R.string.yearly_plain)));
        this.attendeeCountText.setText(CalendarUtils.formatJulianDay(julianDay, this.hostActivity.getApplicationContext(), 11));
        updateTimezone(this.timeZoneId, false);
        Button button = this.buttonMeeting;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditEventView editEventView = EditEventView.this;
                    editEventView.openContactQuickView(EditEventView.getEventModel(editEventView).contactId);
                }
            });
        }
        // A contactId of 0 skips contact loading and the permission request, and leaves the
        // meeting button as it is.
        if (eventModel.contactId != 0L) {
            if (PermissionHelper.hasPermissions(this.hostActivity, PermissionRequestBuilder.getInstance().getPermissionInfo(5).getPermissions())) {
                loadContactPhones();
                loadContactEvents();
                loadContactPhoto(eventModel.contactId);
                Button button2 = this.buttonMeeting;
                if (button2 != null) {
                    button2.setVisibility(View.VISIBLE);
                }
            } else {
                // isFinishing holds the rationale result, and isBusy reports true while it is set.
                this.isFinishing = PermissionRequester.shouldShowRationale(this.hostActivity, "android.permission.READ_CONTACTS");
                PermissionRequester.requestPermissions(this.hostActivity, PermissionRequestBuilder.getInstance().getPermissionInfo(5).getPermissions(), 5);
                // Without the permission, the meeting button is hidden and contactsAvailable is
                // set until the request resolves.
                this.contactsAvailable = true;
                Button button3 = this.buttonMeeting;
                if (button3 != null) {
                    button3.setVisibility(View.GONE);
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

    public static boolean sHasPendingState;

    public static boolean sIsRestored = false;

    public EditorState responseAdapter;

    public LinearLayout locationActionLayout;

    public EditCardView attendeeCard;

    public ResponseChoiceHelper responseChoiceHelper;

    public TextView timezoneView;

    public boolean hasAttendeeStatus;

    public AlertDialog confirmDialog = null;

    public boolean calendarChanged;

    public boolean allDayChecked;

    public boolean[] weeklyByDayOfWeek;

    public int attendeeCount;

    public AlertDialog warningDialog;

    public String ownerAccountName;

    public boolean showStatus;

    public final ArrayList scheduleEmails = new ArrayList<>();

    public int lunarMode;

    public int pendingIndex;

    public boolean hasRecurrence;

    public int layoutMode;

    public int responseIndex;

    public int repeatItemPosition;

    public String ownerName;

    public final ArrayList pendingReminders = new ArrayList<>();

    public boolean viewOnly;

    public boolean attendeeStatusChanged;

    public EditViewListener listener;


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
        sStartTime.changeTimezone(timeZoneId);
        sStartTime.setMillis(startMillis);
        sStartTime.normalize();
        endTime.changeTimezone(timeZoneId);
        endTime.setMillis(endMillis);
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
            showRepeatCard(false);
            updateRepeatLayout();
            // Repeat end type: 1 = until a date, 3 = a number of times, 4 = forever
            if (sRecurrenceInfo.until != null) {
                CalendarTime until = new CalendarTime(timeZoneId);
                until.setFromRfc2445(sRecurrenceInfo.until);
                // When the range check returns 1, the end date is clamped to a fixed Julian day.
                if (CalendarInputFilters.validateDate(until) == 1) {
                    until.setJulianDay(2465059);
                }
                eventType = 1;
                pendingTime.setFrom(until);
                pendingTime.setMillis(until.normalize());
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
                attendeesSection.setVisibility(View.GONE);
            }
            if (mAttendeesView != null) {
                mAttendeesView.setVisibility(View.GONE);
            }
        }
        if (model.allDay) {
            setAllDayMode(true);
            // timeZoneId is overwritten here, so updateTimezoneView near the end shows this zone
            // rather than the model's.
            String timezone = timeZoneId = CalendarUtils.getTimeZone(hostActivity, null);
            sStartTime.changeTimezone(timezone);
            sStartTime.normalize();
            endTime.changeTimezone(timeZoneId);
            endTime.normalize();
        } else {
            setAllDayMode(false);
            sStartTime.changeTimezone(timeZoneId);
            sStartTime.normalize();
            endTime.changeTimezone(timeZoneId);
            endTime.normalize();
        }
        // When restoring, the date and time views are not rebuilt, so values already shown
        // survive.
        if (!isRestore) {
            bindTimeViews();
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
                    locationActionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                locationField.setTextKeepState(model.location);
                locationField.setSelection(locationField.length());
                locationActionLayout.setVisibility(View.GONE);
            }
        }
        String description = model.description;
        if (description != null && description.length() > 0) {
            setupDescriptionCard(false);
            // Filters are lifted while the stored text is restored
            InputFilter[] filters = mDescriptionText.getFilters();
            mDescriptionText.setFilters(new InputFilter[0]);
            mDescriptionText.setTextKeepState(model.description);
            mDescriptionText.setFilters(filters);
            mDescriptionText.setSelection(mDescriptionText.length());
            if (viewOnly) {
                mDescriptionText.setShowSoftInputOnFocus(false);
                URLSpan[] urls = mDescriptionText.getUrls();
                if (urls == null || urls.length == 0) {
                    mDescriptionText.setMovementMethod(ArrowKeyMovementMethod.getInstance());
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
        LinkedHashMap attendees = eventModel.attendees;
        // && binds tighter than ||: the card is built when attendees exist, or when composing an
        // invitation on a calendar that allows adding attendees.
        if (attendees != null && attendees.size() > 0 || isComposeInvitation && canAddAttendees) {
            if (mParticipantsCard == null) {
                setupParticipantsCard(true);
            }
            if (mAttendeesView != null) {
                mAttendeesView.setRfc822Validator(recipientValidator);
                mAttendeesView.addAttendeesFromMap(model.attendees);
                updateAttendeeVisibility(accountType);
                attendeeCount = mAttendeesView.getAttendeeItemCount();
            }
        }
        reloadReminders(true);
        if (spinnerRepeat != null && accessAdapter != null) {
            int availability = model.availability;
            spinnerRepeat.setSelection(availability);
            accessAdapter.setSelectedPosition(availability);
        }
        if (statusSpinner != null && availabilityTimeHolder != null) {
            statusSpinner.setSelection(model.accessLevel);
            availabilityTimeHolder.setSelectedPosition(model.accessLevel);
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
        refreshDetailFields(accountType);
        if (model.uriString != null) {
            Resources resources = hostActivity.getResources();
            if (calendarNameView != null) {
                LocaleHelper.init(hostActivity.getBaseContext());
                // The local owner's calendar with id 1, or any calendar without a display name,
                // shows the generic "my calendar" label.
                if (EventViewUtils.isLocalCalendarName(model.ownerAccount) && model.calendarId == 1L
                        || TextUtils.isEmpty(model.calendarDisplayName)) {
                    calendarNameView.setText(resources.getString(R.string.my_calendar));
                } else {
                    calendarNameView.setText(EventViewUtils.localizeCalendarName(hostActivity, model.calendarDisplayName));
                }
            }
        }
        setColor(selectedColor);
        updateTimezone(timeZoneId, false);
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
        if (!(eventModel == null || eventModel.uriString == null || eventModel.rrule == null)) {
            msg.setVisibility(View.VISIBLE);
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
                    if (getAccountType(EditEventView.this) != null && CalendarColors.isExchangeAccountType(getAccountType(EditEventView.this))) {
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
                    if (getAccountType(EditEventView.this) == null || !getAccountType(EditEventView.this).equals("com.osp.app.signin") || CalendarUtils.getBooleanPreference(getActivity(EditEventView.this), "preferences_samsung_account_validation", false)) {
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
                        refreshDetailFields(calendarAccountType);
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
                                    getAttendeesView(EditEventView.this).removeAttendeeView(child);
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
                ColorPalette calendarSource = eventModel.eventColorCache;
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
                ColorPalette calendarSource2 = eventModel.calendarColorCache;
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
            hostActivity.getSupportFragmentManager().executePendingTransactions();
            calendarColorPickerDialogFragment.show(hostActivity.getSupportFragmentManager(), "Calendar$ColorPickerDialog");
        }
    }


    /**
     * Attendees are added 200 ms later while the section is shown at once. At 100 attendees one
     * toast is shown and the remaining emails are dropped. Each element must be a String.
     */
    public void addAttendees(final ArrayList emails) {
        if (attendeesSection != null && mAttendeesView != null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (emails != null) {
                        for (String attendeesString : (ArrayList<String>) emails) {
                            if (getAttendeesView(EditEventView.this).getAttendeeItemCount() >= 100) {
                                Toast.makeText(getActivity(EditEventView.this), getActivity(EditEventView.this).getString(R.string.maximum_participants_reached, Integer.valueOf(100)), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            getAttendeesView(EditEventView.this).addAttendeesFromText(attendeesString);
                        }
                    }
                }
            }, 200L);
            attendeesSection.setVisibility(View.VISIBLE);
            mAttendeesView.setVisibility(View.VISIBLE);
            if (canAddAttendees) {
                addAttendeeButton.setVisibility(View.VISIBLE);
            } else {
                addAttendeeButton.setVisibility(View.GONE);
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
            scheduleEmails.clear();
            if (mAttendeesView != null) {
                for (int i = 0; i < mAttendeesView.getChildCount(); ++i) {
                    EventModel.Attendee attendee = mAttendeesView.getAttendeeAt(i);
                    if (attendee != null && !TextUtils.isEmpty(attendee.email)) {
                        scheduleEmails.add(attendee.email);
                    }
                }
            }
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
     * The repeat choice (0 none, 1 daily .. 4 yearly, 5 custom; the picker's result, request 200):
     * the position the save and the picker read, and for a custom choice the rule frequency
     * (the picker's custom frequency + 3), interval, week days and monthly mode. A preset choice
     * is written to the model's rule at once, so the repeat row shows it.
     */
    public void onRepeatSelected(int repeatMode, int customFreq, int customInterval, boolean[] byDayOfWeek, int monthlySelector) {
        repeatItemPosition = repeatMode;
        attendeeSelection = repeatMode;
        sRecurrenceInfo.position = repeatMode;
        if (repeatMode == 5 && customFreq != 0) {
            sRecurrenceInfo.freq = customFreq;
        }
        sRecurrenceInfo.interval = customInterval;
        if (byDayOfWeek != null) {
            weeklyByDayOfWeek = byDayOfWeek;
        }
        sRecurrenceInfo.monthlyMode = monthlySelector;
        if (eventModel != null && repeatMode != 5) {
            AvatarCache.applyRecurrence(hostActivity, repeatMode, eventModel, CalendarUtils.getFirstDayOfWeek(hostActivity) + 1);
            updateRepeatLayout();
        }
    }

    /**
     * The repeat picker's custom frequency (1 daily .. 4 yearly) for a rule frequency; the picker
     * hands it back as the rule frequency (custom + 3). Frequencies below daily give daily.
     */
    public static int toCustomFrequency(int freq) {
        return freq >= RecurrenceRule.DAILY && freq <= RecurrenceRule.YEARLY ? freq - 3 : 1;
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

    public EditCardView cardReminders;


    public Spinner spinner;

    public BooleanCallback toggleCallback;


    public void setDirty(boolean flag) {
        isCalendarChanged = flag;
    }

    /** The flag setDirty sets; the fragment saves it with its state and hands it back to setDirty. */
    public boolean getPressDoneNewDialog() {
        return isCalendarChanged;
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
                 if(EditEventView.colorPickerRequestCode == cursor.getPosition()) {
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
                        startMillis = CalendarUtils.setAndGetMillis(s, newsec, newmin, newhour, newday, newmonth, newyear);
                        // && binds tighter than ||. This branch needs tab 0, and then either an
                        // unchanged end (same Julian day, hour and minute) or no pending lunar
                        // change.
                        if(selectedTab == 0 && (e.getJulianDay() == endTime.getJulianDay() && e.getHour() == new2hour
                                && e.getMinute() == new2min || !isLunarPending)){
                                // keep the previous duration relative to the new start
                                CalendarUtils.setAndGetMillis(e, s.getSecond() + eds, s.getMinute() + edm, s.getHour() + edh,
                                        s.getMonthDay() + edd, s.getMonth() + edmo, s.getYear() + edy);
                                if(CalendarInputFilters.validateDate(e) == 1){
                                       e.setJulianDay(2465059);
                                }
                        } else {
                                CalendarUtils.setAndGetMillis(e, new2sec, new2min, new2hour, new2day, new2month, new2year);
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
                                for (int i = 0; i < EditEventView.getEventModel(EditEventView.this).weekDays.length; i++) {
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
                                CalendarUtils.setAndGetMillis(s, newsec, newmin,
                                                newhour, newday, newmonth, newyear);
                        }
                        startMillis = CalendarUtils.setAndGetMillis(s, newsec, newmin, newhour, newday, newmonth, newyear);
                        endMillis = CalendarUtils.setAndGetMillis(e, new2sec, new2min, new2hour, new2day, new2month, new2year);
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
                if(CalendarInputFilters.validateDate(e) != 0) {
                          e.setMillis(startMillis);
                          endMillis = startMillis;
                }
                // The new range is stored before the edit mode, reload and recurrence refresh run,
                // because those steps follow it.
                EditEventView.this.setTimeRange(startMillis, endMillis);
                EditEventView.this.applyPendingEditMode();
                EditEventView.this.queryConflicts();
                EditEventView.refreshRecurrence(EditEventView.this);
        }
    }



    /**
     * Null is accepted and ignored.
     */
    public void hideCard(EditCardView card){
        if(card != null)
            card.setVisibility(View.GONE);

    }

    /* The counterparts of hideCard, and the visibility helpers the cards use. */
    public void showCard(EditCardView card) {
        if (card != null) {
            card.setVisibility(View.VISIBLE);
        }
    }

    public void showCardWithDivider(EditCardView card, View divider) {
        if (card != null) {
            card.setVisibility(View.VISIBLE);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCardVisibility(EditCardView card, int visibility) {
        if (card != null) {
            card.setVisibility(visibility);
        }
    }

    public void setViewGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows the keyboard for the focused view, or hides it. */
    public static void setKeyboardVisible(Activity activity, boolean visible) {
        if (visible) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                EventViewUtils.showSoftInput2(activity, focus);
            }
        } else {
            EventViewUtils.hideSoftInput(activity);
        }
    }

    /* Static access to the view's state for its listeners (one name per field; see the README, "Event editing"). */
    static String accessAccountType(EditEventView v) { return v.accountType; }
    static FragmentActivity accessActivity(EditEventView v) { return v.hostActivity; }
    static void accessAddAttendees(EditEventView v, CharSequence text) { v.addRecipientFromInput(text); }
    static int accessAttendeeCount(EditEventView v) { return v.attendeeCount; }
    static MultiAutoCompleteTextView accessAttendeesEditText(EditEventView v) { return v.mAttendeesEditText; }
    static AttendeesView accessAttendeesView(EditEventView v) { return v.mAttendeesView; }
    static LinkEditText accessDescriptionText(EditEventView v) { return v.mDescriptionText; }
    static ImageButton accessEasButton(EditEventView v) { return v.mEasButton; }
    static TextView accessInviteesLabel(EditEventView v) { return v.mInviteesLabel; }
    static boolean accessIsEasButtonEnabled(EditEventView v) { return v.mIsExchangeAccount; }
    static boolean accessIsEditable(EditEventView v) { return v.mCanModifyEvent; }
    static void accessOnEasButtonClicked(EditEventView v) { v.openMeetingInvitation(); }
    static void accessSetAttendeeCleared(EditEventView v, boolean cleared) { v.isAttendeeChanged = cleared; }
    static void accessUpdateAttendeeState(EditEventView v) { v.updateAttendeeVisibility(v.accountType); }
    static void applyEventColor(EditEventView v, int color) { v.updateColorButton(color); }
    static void applySelectedColor(EditEventView v) { v.setColor(v.selectedColor); }
    static String getAccountType(EditEventView v) { return v.accountType; }
    static FragmentActivity getActivity(EditEventView v) { return v.hostActivity; }
    static FragmentActivity getHostActivity(EditEventView v) { return v.hostActivity; }
    static ImageButton getAddReminderButton(EditEventView v) { return v.addReminderButton; }
    static TextView getAddRemindersLabel(EditEventView v) { return v.mAddRemindersLabel; }
    static AlertDialog getAlertDialog(EditEventView v) { return v.alertDialog; }
    static void setAlertDialog(EditEventView v, AlertDialog dialog) { v.alertDialog = dialog; }
    private static LayoutTransition transitionOf(ViewGroup layout) { return layout == null ? null : layout.getLayoutTransition(); }
    static LayoutTransition getAnimatedLayout(EditEventView v) { return transitionOf(v.animatedLayout); }
    static LayoutTransition getContentLayout(EditEventView v) { return transitionOf(v.contentLayout); }
    static LayoutTransition getDateLayout(EditEventView v) { return transitionOf(v.dateLayout); }
    static LayoutTransition getLayoutNotes(EditEventView v) { return transitionOf(v.layoutNotes); }
    static LayoutTransition getTitleView(EditEventView v) { return transitionOf(v.titleTimeCard); }
    static SelectResponseHelper getAttachmentHelper(EditEventView v) { return v.attachmentHelper; }
    static AttendeesView getAttendeesView(EditEventView v) { return v.mAttendeesView; }
    static CalendarCursorAdapter getCalendarAdapter(EditEventView v) { return v.calendarAdapter; }
    static int getCalendarColor(EditEventView v) { return v.calendarColor; }
    static void setCalendarColor(EditEventView v, int color) { v.calendarColor = color; }
    static Cursor getCalendarCursor(EditEventView v) { return v.eventCursor; }
    static TextView getCalendarNameView(EditEventView v) { return v.calendarNameView; }
    static String[] getCalendarNames(EditEventView v) { return v.calendarNames; }
    static CalendarTime getCalendarRule(EditEventView v) { return v.endTime; }
    static AvatarCache.PostQueryCallback getCallback(EditEventView v) { return v.callback; }
    static int getColorIndex(EditEventView v) { return v.eventColorIndex; }
    static QuickContactBadge getContactBadge(EditEventView v) { return v.contactBadge; }
    static View getDeleteButton(EditEventView v) { return v.deleteAction; }
    static LinkEditText getDescriptionEdit(EditEventView v) { return v.mDescriptionText; }
    static EditorState getStartDateField(EditEventView v) { return (EditorState) v.spinnerRepeat.getAdapter(); }
    static EditorState getLastDateField(EditEventView v) { return v.availabilityTimeHolder; }
    static EditorState getEndDateField(EditEventView v) { return v.priorityAdapter; }
    static EventModel getEventModel(EditEventView v) { return v.eventModel; }
    static EventModel getModel(EditEventView v) { return v.eventModel; }
    static String[] getEventUrls(EditEventView v) { return v.eventUrls; }
    static View getFocusedView(EditEventView v) { return v.focusedView; }
    static LinkAutoCompleteTextView getLocationAutoComplete(EditEventView v) { return v.locationField; }
    static View getLocationRow(EditEventView v) { return v.locationRow; }
    static MultiAutoCompleteTextView getMultiAutoComplete(EditEventView v) { return v.mAttendeesEditText; }
    static ArrayList getPendingAttendees(EditEventView v) { return v.pendingAttendees; }
    static String getPendingText(EditEventView v) { return v.timeZoneId; }
    static Spinner getPrivacySpinner(EditEventView v) { return v.attendeeStatusSpinner; }
    static Spinner getAvailabilitySpinner(EditEventView v) { return v.statusSpinner; }
    static EditCardView getReminderCard(EditEventView v) { return v.cardLocation; }
    static LinearLayout getReminderLayout(EditEventView v) { return v.reminderContainer; }
    static ArrayList getReminderViews(EditEventView v) { return v.reminderViews; }
    static int getRepeatIndex(EditEventView v) { return v.repeatItemPosition; }
    static Spinner getRepeatSpinner(EditEventView v) { return v.spinnerRepeat; }
    static String[] getCalendarIds(EditEventView v) { return v.availabilityLabels; }
    static String getPendingTextValue(EditEventView v) { return v.mapsUrlPrefix; }
    static TextView getResponseLabel(EditEventView v) { return v.mResponseLabel; }
    static int getScrollOffset(EditEventView v) { return v.scrollOffset; }
    static BorderlessRoundedCornerScrollView getScrollView(EditEventView v) { return v.scrollView; }
    static AlertDialog getSecondaryDialog(EditEventView v) { return v.warningDialog; }
    static int getSelectedColor(EditEventView v) { return v.selectedColor; }
    static void setSelectedColor(EditEventView v, int color) { v.selectedColor = color; }
    static long getStartMillis(EditEventView v) { return sStartTime.normalize(); }
    static View getTimezoneRow(EditEventView v) { return v.timezoneRow; }
    static LinkAutoCompleteTextView getTitleAutoComplete(EditEventView v) { return v.titleView; }
    static View getTitleLabel(EditEventView v) { return v.startDateView; }
    static View getAttendeeLabel(EditEventView v) { return v.mStartTimeView; }
    static View getLocationLabel(EditEventView v) { return v.endDateView; }
    static View getTimeLabel(EditEventView v) { return v.endTimeView; }
    static Button accessParticipantsAddButton(EditEventView v) { return v.mParticipantsAddButton; }
    static void setAccountName(EditEventView v, String name) { v.accountName = name; }
    static void setAccountType(EditEventView v, String type) { v.accountType = type; }
    static void setOwnerAccount(EditEventView v, String owner) { v.ownerAccountName = owner; }
    /** The cursor position of the selected calendar (colorPickerRequestCode holds it). */
    public int getCalendarPosition() { return colorPickerRequestCode; }
    public void setCalendarPosition(int position) { colorPickerRequestCode = position; }
    public boolean isAttendeesSupported() { return attendeesEnabled; }
    public boolean isSelfAddress(String address) { return matchesOwnerAccount(address); }
    public boolean isDialogShowing() { return isBusy(); }
    static boolean hasConflict(EditEventView v) { return v.hasConflict; }
    static void setHasConflict(EditEventView v, boolean conflict) { v.hasConflict = conflict; }
    static void hasEventChanged(EditEventView v) { v.checkForChanges(); }
    static boolean isAllDayMode(EditEventView v) { return v.allDayMode; }
    static boolean isExchangeAccount(EditEventView v) { return v.mIsExchangeAccount; }
    static void setExchangeAccount(EditEventView v, boolean exchange) { v.mIsExchangeAccount = exchange; }
    static boolean isScrollingState(EditEventView v) { return v.viewOnly; }
    static boolean isTimeZoneFlag(EditEventView v) { return v.fixedTimezone; }
    static void refreshRecurrence(EditEventView v) { v.updateRepeatText(); }
    static void refreshTimeZone(EditEventView v) { v.launchTimezonePicker(); }
    static void setColorChanged(EditEventView v, boolean changed) { v.isColorChanged = changed; }
    static void setLeapYearDialog(EditEventView v, AlertDialog dialog) { v.leapYearDialog = dialog; }
    static void setToast(EditEventView v, Toast toast) { v.toast = toast; }
    static void updateColorView(EditEventView v) { v.updateEventColor(); }
    static void updateRecurrence(EditEventView v) { v.updateReminders(true); }
    static void updateReminderDefaults(EditEventView v, boolean animate) { v.updateReminders(animate); }

    static void setLeapYearConfirmed(EditEventView v, boolean confirmed) { v.isLeapYearConfirmed = confirmed; }

    /** The calendar picked needs its account checked first. */
    static void requestAccountValidation(EditEventView v) {
        v.setAccountValidationInProgress(true);
        if (v.calendarSetting == null) {
            v.calendarSetting = new AccountValidationHelper(v.hostActivity);
        }
        v.calendarSetting.startValidation();
    }

    static void onForwardClicked(EditEventView v) { v.shareEvent(false, null); }

    static void onReplyClicked(EditEventView v) { v.shareEvent(true, new String[]{v.eventModel.organizer}); }

    static void onReplyAllClicked(EditEventView v) {
        ArrayList<String> recipients = new ArrayList<>();
        recipients.add(v.eventModel.organizer);
        for (Object email : v.attendeeEmails) {
            recipients.add(String.valueOf(email));
        }
        v.shareEvent(true, recipients.toArray(new String[0]));
    }

    static int getRepeatMode(EditEventView v) { return v.repeatItemPosition; }

    static void setRecurrenceVisible(EditEventView v, boolean visible) { v.isRecurrenceVisible = visible; }
}
