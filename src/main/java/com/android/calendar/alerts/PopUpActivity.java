/*
 * Shows a full-screen alert for one calendar event and lets the user snooze it, dismiss it, or
 * open the event, its location or a phone number from its note. onCreate sets the window and
 * layout, setupViews binds the views, and readIntentExtras fills them from the launching intent,
 * registers mStopReceiver and starts the attendee query. AttendeeQueryHandler takes query results
 * by token (10 for attendees, 4 for the SNS lookup) and fills the name and headline views before
 * starting speech. Snooze inserts a new scheduled CalendarAlerts row and sets an alarm, while
 * dismiss only broadcasts and refreshes. Callers mark the shown alert row dismissed with
 * updateAlarmState2 before either one.
 */
package com.android.calendar.alerts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.CalendarAlerts;
import android.telecom.PhoneAccount;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.alerts.dismiss.CircleDismissView;
import com.samsung.android.calendar.R;

import com.android.calendar.alerts.util.AlertUtils;
import helper.PressCircleListener;
import app.log.LogUtil;
import app.compat.EventModel;
import app.calendar.meeting.AlertQueryColumns;
import app.calendar.util.LinkifyUtils;
import app.calendar.util.WindowUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class PopUpActivity extends Activity implements AlertQueryColumns, CircleDismissView.OnAnimationListener {

    private static final String TAG = "Calendar$PopUpActivity";

    /**
     * Column names for the alert rows; in this class only index 10, "state", is read, as the
     * column name updateAlarmState2 writes.
     */
    public static final String mProjection[] = new String[] { "_id", "title", "eventLocation", "allDay",
            "begin", "end", "event_id", "calendar_color", "rrule", "hasAlarm", "state", "alarmTime" };

    public LinearLayout mAlertInfoContainer;
    public CircleDismissView mDismissView;
    public LinearLayout mAlertExtraInfoContainer;
    public TextView mHiddenTitleView;
    public TextView mDateView;
    public TextView mTitleView;
    public TextView mLocationView;
    public TextView mTimeView;
    public TextView mNameView;
    public TextView mNoteView;
    public TextView mSnsInfoHeadlineView;
    public Button mSnoozeButton;
    public ImageButton mMinusButton;
    public ImageButton mPlusButton;

    public long mAlertId;
    public long mEventId;
    public long mEventStartTime;
    public long mEventEndTime;
    public String mEventTitle;
    public String mEventDescription;
    public String mEventLocation;
    public String mEventTimeText;
    public boolean mIsTask = false;
    /**
     * Static, so every instance of this activity shares the value; readIntentExtras overwrites it
     * from the "allDay" extra each time an intent is read.
     */
    public static boolean mIsAllDay;
    /**
     * Holds the event id of the last attendee query, or -1 when none is pending, so
     * startAttendeeQuery can skip a repeat for the same event.
     */
    public long mAttendeeQueryEventId = -1;
    public ArrayList<EventModel.Attendee> mAttendees;
    /**
     * Phone links found in the description, as returned by LinkifyUtils; only the first entry is
     * ever shown or dialled.
     */
    public ArrayList<String> mPhoneLinks = new ArrayList<String>();

    public PowerManager.WakeLock mWakeLock;
    public PowerManager mPowerManager = null;
    public final Handler mHandler = new Handler();
    /**
     * Snooze length in minutes, kept by adjustSnooze in steps of 5 between 5 and 60; onCreate sets
     * 5 before setupViews builds the button label from it.
     */
    public int mSnoozeMinutes = 0;
    /**
     * Guards against registering mStopReceiver twice and tells onDestroy whether
     * unregisterReceiver is needed.
     */
    public boolean mReceiverRegistered = false;
    /**
     * Set only by the finish-popup broadcast; when true, onDestroy skips its NEED_UPDATE broadcast
     * because that path has already refreshed alerts.
     */
    public boolean mDismissed = false;
    /**
     * Static like mIsAllDay; applySnooze cancels the notification with this id, and
     * sendAlertInfoToWatch sends it on.
     */
    public static int mNotificationId;
    /**
     * Organizer email from the intent, matched case-insensitively against attendee emails and used
     * as the single argument of the SNS lookup query.
     */
    public String mOrganizer = "";
    public AttendeeQueryHandler mQueryHandler = null;

    /**
     * Copies whatever LinkifyUtils finds into a fresh list, so get(0) in the note and phone
     * handlers follows the order of that collection.
     */
    public static ArrayList<String> buildPhoneLinks(Context context, String desc) {
        ArrayList<String> phoneLinks = new ArrayList<String>();
        Collection<String> links = LinkifyUtils.getPhoneNumbers(context, desc);

        phoneLinks.addAll(links);

        return phoneLinks;
    }

    /* Handles alarm stop, popup finish, SNS lookup results and snooze button hiding */
    public final BroadcastReceiver mStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // The stop action acts only when a "bDismiss" extra is present. The row is marked
            // dismissed first, then true dismisses and false snoozes with the toast, and the popup
            // closes.
            if ("com.samsung.bluetooth.action.STOP_SCHEDULE_ALARM".equals(action)) {
                if ((extras != null) && (extras.containsKey("bDismiss"))) {
                    boolean aDismiss = extras.getBoolean("bDismiss");
                    updateAlarmState2(mAlertId, mIsTask);
                    if (aDismiss) {
                        dismissAlert();
                    } else {
                        applySnooze(false);
                    }
                    releaseWakeLockAndFlags();
                    finish();
                }
            } else if ("com.android.calendar.FINISH_POPUP_ACTION".equals(action)) {
                // Refreshes alerts here, so mDismissed is set to keep onDestroy from also
                // broadcasting NEED_UPDATE.
                mDismissed = true;
                releaseWakeLockAndFlags();
                AlertUtils.refreshAlerts(context);
                finish();
            } else if ("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED".equals(action)) {
                // Sent after requestLinkedInLookup's broadcast is answered; token 4 routes the
                // cursor to bindSnsInfo in onQueryComplete.
                String selection = "email IN " + CalendarUtils.makeInClausePlaceholders(1);
                String[] selectionArgs = {mOrganizer};
                mQueryHandler.startQuery(4, null,
                        AlertQueryColumns.SNS_CONTENT_URI, AlertQueryColumns.SNS_PROJECTION,
                        selection, selectionArgs, "formatted_name ASC, email ASC");
            } else if ("com.android.calendar.POPUP_BUTTON_HIDE".equals(action)) {
                // A missing extra counts as pressed, so the snooze button is hidden by default.
                boolean isPressed = intent.getBooleanExtra("isPressed", true);
                mSnoozeButton.setVisibility(isPressed ? View.INVISIBLE : View.VISIBLE);
            }
        }
    };

    /*
     * Snooze button snoozes the alarm; any other view dismisses it and opens the event.
     */
    public View.OnClickListener mClickListener = new View.OnClickListener() {
        // The snooze button is the only view wired to this listener in the code shown. Both
        // branches mark the current row dismissed; snooze then inserts a new scheduled row rather
        // than reusing it.
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.snooze) {
                updateAlarmState2(mAlertId, mIsTask);
                applySnooze(false);
            } else {
                updateAlarmState2(mAlertId, mIsTask);
                dismissAlert();
                // The start and end times passed here are the ones read from the intent, so the
                // event view opens on the instance that fired.
                Intent intent = AlertUtils.buildEventViewIntent(PopUpActivity.this, mEventId, mEventStartTime, mEventEndTime);
                startActivity(intent);
            }
            releaseWakeLockAndFlags();
            finish();
        }
    };

    /**
     * Opens the map and closes the popup but leaves the alert row's state unchanged.
     */
    private void onLocationClicked(View v) {
        showLocationOnMap(mEventLocation);
        finish();
    }

    /**
     * getLayout is null before the first layout pass; the tooltip is added only when the last
     * visible line has ellipsized characters. This runs on every global layout, so it is rechecked
     * after each orientation change.
     */
    private void updateLocationEllipsis() {
        if (mLocationView.getLayout() != null
                && mLocationView.getLayout().getEllipsisCount(mLocationView.getLineCount() - 1) > 0) {
            TooltipCompat.setTooltipText(mLocationView, mEventLocation);
        }
    }

    private void onMinusClicked(View v) {
        adjustSnooze(false);
    }

    private void onPlusClicked(View v) {
        adjustSnooze(true);
    }

    /**
     * Strips the action prefix before dialling, so "tel-action:123" becomes "123", which dialPhone
     * turns back into a tel: Uri.
     */
    private void onPhoneClicked(String action, View v) {
        String phoneLink = mPhoneLinks.get(0);
        String phoneNumber = phoneLink.replace(action, "");
        dialPhone(phoneNumber);
        finish();
    }

    /**
     * Checking isHeld first avoids the exception that releasing an unheld reference-counted wake
     * lock throws; this is the callback readIntentExtras posts one second after showing.
     */
    private void releaseWakeLock() {
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    public final void prepareLayout() {
    }

    /**
     * Called by the circle view's dismiss listener: marks the row dismissed, broadcasts the
     * dismiss, and closes the popup.
     */
    private void onCircleDismissed() {
        updateAlarmState2(mAlertId, mIsTask);
        dismissAlert();
        finish();
    }

    /**
     * Runs from readIntentExtras, so listeners are attached again on each new intent; the null
     * check lets a layout without the circle view still work.
     */
    public void setupDismissView() {
        mDismissView = ((CircleDismissView) findViewById(R.id.alarm_alert_dismiss));
        if (mDismissView != null) {
            mDismissView.setOnPressCircleListener(new PressCircleListener(this));
            mDismissView.setOnAnimationListener(this);
            mDismissView.applyBackground(this, false);
            mDismissView.setOnDismissListener(this::onCircleDismissed);
        }
    }

    /**
     * Must run before readIntentExtras, which uses the query handler, the attendee list and every
     * view field set here.
     */
    public final void setupViews() {
        mQueryHandler = new AttendeeQueryHandler(getContentResolver());
        mAttendees = new ArrayList<EventModel.Attendee>();

        mAlertInfoContainer = (LinearLayout) findViewById(R.id.alert_info_container);
        mAlertExtraInfoContainer = (LinearLayout) findViewById(R.id.alert_extra_info_container);
        mHiddenTitleView = (TextView) findViewById(R.id.title_content_hide);
        mDateView = (TextView) findViewById(R.id.date);
        mTitleView = (TextView) findViewById(R.id.title);
        mLocationView = (TextView) findViewById(R.id.location);
        mTimeView = (TextView) findViewById(R.id.time);
        mNameView = (TextView) findViewById(R.id.name);
        mNoteView = (TextView) findViewById(R.id.note);
        mSnsInfoHeadlineView = (TextView) findViewById(R.id.sns_info_headline);
        mSnoozeButton = (Button) findViewById(R.id.snooze);
        mMinusButton = (ImageButton) findViewById(R.id.alert_minus_button);
        mPlusButton = (ImageButton) findViewById(R.id.alert_plus_button);
        mSnoozeButton.setOnClickListener(mClickListener);
        mMinusButton.setOnClickListener(this::onMinusClicked);
        mPlusButton.setOnClickListener(this::onPlusClicked);

        // Set button text according to current Snooze setting
        mSnoozeButton
                .setText(String.format(
                        getResources().getQuantityString(R.plurals.snooze_label, mSnoozeMinutes),
                        mSnoozeMinutes));
        // Sets the minus and plus buttons to match the starting value; at 5 minutes minus starts
        // disabled.
        updateSnoozeButtons(mSnoozeMinutes);
    }

    /**
     * True when the account manager holds at least one account of that type; requestLinkedInLookup
     * uses it to decide whether to send the lookup broadcast.
     */
    public final boolean hasLinkedInAccount() {
        final AccountManager accountManager = AccountManager.get(this);
        final Account[] account = accountManager.getAccountsByType("com.sec.android.app.sns3.linkedin");
        return account.length > 0;
    }

    public final void startTtsService() {

        // Don't send TTS intent when the device is in silent or vibrate mode.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Speech is only requested in normal ringer mode; silent and vibrate both skip it.
        if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT &&
                am.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
            Intent i = new Intent(this, TextToSpeechService.class);
            i.putExtra("TTS_HOST", getSnsInfoText());
            startService(i);
        }
    }

    /**
     * Joins the name and headline with no separator, so name "A" and headline "B" give "AB"; empty
     * or null views add nothing.
     */
    public final String getSnsInfoText() {
        StringBuilder sb = new StringBuilder();
        if ((mNameView != null) && (!TextUtils.isEmpty(mNameView.getText()))) {
            sb.append(mNameView.getText());
        }
        if ((mSnsInfoHeadlineView != null)
                && (!TextUtils.isEmpty(mSnsInfoHeadlineView.getText()))) {
            sb.append(mSnsInfoHeadlineView.getText());
        }
        return sb.toString();
    }

    /**
     * Steps by five and rejects results outside 5..60. For example, at 60, plus gives 65 and
     * returns with nothing changed; at 10, minus gives 5, which is accepted and disables the minus
     * button.
     */
    public final void adjustSnooze(boolean increase) {
        int newMinutes = mSnoozeMinutes + (increase ? 5 : -5);

        // The range check comes before any state change, so a rejected step leaves the label, the
        // buttons and mSnoozeMinutes untouched.
        if ((newMinutes < 5) || (newMinutes > 60)) {
            return;
        }
        updateSnoozeButtons(newMinutes);
        mSnoozeMinutes = newMinutes;

        mSnoozeButton.setText(String.format(getResources().getQuantityString(
                R.plurals.snooze_label, mSnoozeMinutes), mSnoozeMinutes));
    }

    /**
     * Values at or below 5 disable minus, values at or above 60 disable plus, and anything between
     * enables both.
     */
    public final void updateSnoozeButtons(int snoozeMinutes) {

        if (snoozeMinutes <= 5) {
            this.setButtonEnabled(mMinusButton, false);
            this.setButtonEnabled(mPlusButton, true);
        } else if (snoozeMinutes >= 60) {
            this.setButtonEnabled(mMinusButton, true);
            this.setButtonEnabled(mPlusButton, false);
        } else {
            this.setButtonEnabled(mMinusButton, true);
            this.setButtonEnabled(mPlusButton, true);
        }
    }

    /**
     * Disabled buttons are drawn at alpha 99 out of 255, about 39 percent, so they look dimmed as
     * well as not responding.
     */
    public final void setButtonEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        button.setImageAlpha(enabled ? 255 : 99);
    }
    /* Release wake lock and window flags for screen off */

    public void releaseWakeLockAndFlags() {
        // Window flags are cleared only when the lock is still held; once the delayed
        // releaseWakeLock has run, this returns without touching them.
        if (!mWakeLock.isHeld()) {

            return;
        }
        mWakeLock.release();
        WindowUtils.clearWindowFlags(getWindow());
    }

    /* Query the attendees of the current event */
    public final void startAttendeeQuery() {
        // Skip the query if the same event was queried within the last two seconds
        if (mAttendeeQueryEventId != mEventId) {
            // Recording the id before the query starts makes a second call for the same event a
            // no-op until resetAttendeeQueryId clears it.
            mAttendeeQueryEventId = mEventId;
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Long.toString(mEventId);

            mQueryHandler.startQuery(10, null,
                    Attendees.CONTENT_URI, AlertQueryColumns.ATTENDEES_PROJECTION, "event_id=?", selectionArgs,
                    "attendeeName ASC, attendeeEmail ASC");
            // After 2000 ms the id goes back to -1, so a later call for the same event queries
            // again; token 10 routes the result to the attendee branch of onQueryComplete.
            new Handler().postDelayed(this::resetAttendeeQueryId, 2000);
        }
    }

    private void resetAttendeeQueryId() {
        mAttendeeQueryEventId = -1;
    }

    /**
     * Idempotent: the flag makes a second call from readIntentExtras, such as after onNewIntent,
     * return without registering again.
     */
    public final void registerStopReceiver() {
        if (mReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.bluetooth.action.STOP_SCHEDULE_ALARM");
        filter.addAction("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED");
        filter.addAction("com.android.calendar.FINISH_POPUP_ACTION");
        filter.addAction("com.android.calendar.POPUP_BUTTON_HIDE");
        // Registers a copy of the filter carrying all four actions that mStopReceiver handles.
        registerReceiver(mStopReceiver, new IntentFilter(filter));
        mReceiverRegistered = true;
    }

    /**
     * Order matters: the layout must be set before setupViews looks up views, and mSnoozeMinutes
     * before setupViews builds the label.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        LogUtil.info(TAG, "onCreate");

        WindowUtils.requestNoTitleFeature(getWindow());
        WindowUtils.addWindowFlags(getWindow());

        // hide bar
        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prepareLayout();

        // Set the layout
        setContentView(R.layout.alert_partial_popup_layout);
        // Default snooze time in minutes
        mSnoozeMinutes = 5;

        // Creates the query handler and attendee list that readIntentExtras needs.
        setupViews();

        // The one-second releaseWakeLock posted inside runs only after onCreate returns, by which
        // time mWakeLock below exists.
        readIntentExtras();

        // The lock turns the screen on bright when acquired and keeps it on briefly after release;
        // onNewIntent is where it gets acquired.
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
    }

    /**
     * Stops the circle animation and unregisters the receiver before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (mDismissView != null) {
            mDismissView.cancelWaveAnimator();
        }
        if (mReceiverRegistered) {
            unregisterReceiver(mStopReceiver);
            mReceiverRegistered = false;
        }

        // Unless the finish-popup path already refreshed alerts, a broadcast asks for the next
        // pending alert.
        if (!mDismissed) {
            // Get the next alert after a dismiss
            Intent updateIntent = new Intent();
            updateIntent.setAction("com.android.calendar.NEED_UPDATE_ACTION");
            sendBroadcast(updateIntent);
        }
        super.onDestroy();
    }

    /**
     * Portrait allows the location to wrap to two lines; landscape keeps it on one line, which is
     * where the ellipsis tooltip matters most.
     */
    public final void configureLocationLines() {
        Resources res = getResources();
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLocationView.setSingleLine(false);
            mLocationView.setMaxLines(2);
        } else {
            mLocationView.setSingleLine(true);
        }
    }

    /**
     * Missing numeric extras default to 0 and a missing organizer is null. This method can run
     * again from onNewIntent, so every field and view it sets is overwritten for the new alert.
     */
    public final void readIntentExtras() {
        Intent it = getIntent();
        mEventTitle = it.getStringExtra("event_title");
        mEventDescription = it.getStringExtra("event_description");
        // An empty or missing title falls back to a "no title" string, or to a task label when
        // mIsTask is true.
        if (TextUtils.isEmpty(mEventTitle) && !mIsTask) {
            mEventTitle = getResources().getString(R.string.no_title);
        } else if (TextUtils.isEmpty(mEventTitle) && mIsTask) {
            mEventTitle = getResources().getString(R.string.my_task);
        }
        if (!mIsTask) {
            mEventLocation = it.getStringExtra("event_location");
        } else {
            mEventLocation = null;
        }
        // Start and end feed the date text, the snooze row and the event view intent; 0 means the
        // extra was absent.
        mEventStartTime = it.getLongExtra("event_start_time", 0);
        mEventEndTime = it.getLongExtra("event_end_time", 0);
        mEventId = it.getLongExtra("event_id", 0);
        mAlertId = it.getLongExtra("alert_id", 0);
        mNotificationId = it.getIntExtra("notification_id", 0);
        mIsAllDay = it.getBooleanExtra("allDay", false);
        mOrganizer = it.getStringExtra("organizer");
        mPhoneLinks = buildPhoneLinks(this, mEventDescription);

        // Rebinding here means the circle view listeners are reset for each intent read.
        setupDismissView();

        if (mIsTask) {
            mDateView.setText(AlertUtils.formatDueDate(this, mEventEndTime));
        } else {
            setEventTimeText();
        }
        /* Set Title */
        configureLocationLines();
        mTitleView.setText(mEventTitle);
        /* Optional row for location */
        if (mEventLocation != null) {
            // The location is shown only when lock-screen private notifications are off and the
            // reminder channel is not disabled; the same test decides at 491 and in
            // onQueryComplete whether details appear.
            if (!TextUtils.isEmpty(mEventLocation) && !Feature.getLockScreenAllowPrivateNotifications(getApplicationContext()) && AlertUtils.getChannelImportance(getApplicationContext(), "calendar_noti_ch_id_reminder") != NotificationManager.IMPORTANCE_NONE) {
                mLocationView.setVisibility(View.VISIBLE);
                mLocationView.setText(mEventLocation);
                mLocationView.setOnClickListener(this::onLocationClicked);
                mLocationView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLocationEllipsis());
            } else {
                mLocationView.setVisibility(View.GONE);
            }
        } else {
            mLocationView.setVisibility(View.GONE);
        }

        /*
         * Show the note, or the first phone link found in it.
         */
        if (mEventDescription != null) {
            if (TextUtils.isEmpty(mEventDescription)) {
                mNoteView.setVisibility(View.GONE);
            } else {
                mNoteView.setVisibility(View.VISIBLE);

                // With a phone link present, the note shows only that number without its prefix,
                // underlined, and tapping it dials instead of showing the full description.
                if (!mPhoneLinks.isEmpty()) {
                    String phoneLink = mPhoneLinks.get(0).replace("tel-action:", "");
                    String noteText = phoneLink;
                    mNoteView.setText(noteText);
                    mNoteView.setPaintFlags(mNoteView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    mNoteView.setOnClickListener(v -> onPhoneClicked("tel-action:", v));
                } else {
                    mNoteView.setText(mEventDescription);
                }
            }
        } else {
            mNoteView.setVisibility(View.GONE);
        }

        // Release the wake lock one second after the alert is shown
        mHandler.postDelayed(this::releaseWakeLock, 1000);

        registerStopReceiver();
        startAttendeeQuery();

        // When this privacy test fails, the generic hidden title replaces the title, and the time,
        // date and extra info are made invisible.
        if (!Feature.getLockScreenAllowPrivateNotifications(PopUpActivity.this) && AlertUtils.getChannelImportance(PopUpActivity.this, "calendar_noti_ch_id_reminder") != NotificationManager.IMPORTANCE_NONE) {
            mHiddenTitleView.setVisibility(View.GONE);
        } else {
            mHiddenTitleView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
            mTimeView.setVisibility(View.INVISIBLE);
            mDateView.setVisibility(View.INVISIBLE);
            mAlertExtraInfoContainer.setVisibility(View.INVISIBLE);
        }

        // Announces that an alert is on screen; the next broadcast sends action 0, where snooze
        // sends 2 and dismiss sends 1.
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.android.calendar.CALENDAR_ALARM_ALERT");
        sendBroadcast(updateIntent);

        // The "action" extra tells the receiver which event happened: 0 shown here, 1 dismissed, 2
        // snoozed.
        updateIntent = new Intent();
        updateIntent.setAction("com.android.calendar.CALENDAR_ALARM_FOR_BTSPK");
        updateIntent.putExtra("action", 0);
        sendBroadcast(updateIntent);
        // Runs on every intent read, so the receiving side gets the current event and notification
        // ids each time the alert is shown.
        sendAlertInfoToWatch();
    }

    /**
     * Builds a new row in the scheduled state with creation time now, received time 0 and notify
     * time 1, used by applySnooze for the snoozed repeat.
     */
    public static ContentValues buildAlertValues(long eventId, long begin, long end,
            long alarmTime, int minutes) {
        ContentValues values = new ContentValues();
        values.put(CalendarAlerts.EVENT_ID, eventId);
        values.put(CalendarAlerts.BEGIN, begin);
        values.put(CalendarAlerts.END, end);
        values.put(CalendarAlerts.ALARM_TIME, alarmTime);
        values.put(CalendarAlerts.CREATION_TIME, System.currentTimeMillis());
        values.put(CalendarAlerts.RECEIVED_TIME, 0);
        values.put(CalendarAlerts.NOTIFY_TIME, 1);
        values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_SCHEDULED);
        values.put(CalendarAlerts.MINUTES, minutes);
        return values;
    }

    /**
     * The notification is cancelled, a scheduled row is inserted for the new alarm time, the alarm
     * is set, and alerts are refreshed at the end. When isTimout is false a custom toast confirms
     * the snooze length.
     */
    public final void applySnooze(boolean isTimout) {
        ContentResolver resolver = getContentResolver();
        // Minutes become milliseconds: with 5 minutes, alarmTime is now plus 5 × 60 × 1000 =
        // 300000 ms.
        long alarmTime = System.currentTimeMillis() + (mSnoozeMinutes * 60 * 1000);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        ContentValues values = buildAlertValues(
                mEventId, mEventStartTime, mEventEndTime, alarmTime, 0);
        Uri uri = CalendarAlerts.CONTENT_URI;
        // Cancels by the static notification id read from the last intent.
        nm.cancel(mNotificationId);
        resolver.insert(uri, values);
        AlertUtils.scheduleAlarm(this, AlertUtils.getAlarmManager(this), alarmTime);
        AlarmBroadcaster.notifyAlarmHandled(this, true, mSnoozeMinutes);
        // Only a user-driven snooze shows the toast; the message string takes mSnoozeMinutes as
        // its number.
        if (!isTimout) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View toastview = inflater.inflate(R.layout.tw_transient_notification, null);
            LinearLayout toastLayout = (LinearLayout) toastview.findViewById(R.id.toast_layout_root);
            toastLayout.setBackground(getDrawable(R.drawable.tw_toast_frame_mtrl));

            Resources r = getResources();
            TextView message = (TextView)toastview.findViewById(R.id.message);
            message.setText(String.format(r.getString(
                    mIsTask ? R.string.snooze_task_setting_complete
                            : R.string.snooze_event_setting_complete), mSnoozeMinutes));
            message.setTextColor(getColor(R.color.time_cue_pop_up_color));
            Toast toast = Toast.makeText(getApplicationContext(), message.getText(), Toast.LENGTH_LONG);
            toast.setView(toastview);
            toast.show();
        }

        // Action 2 marks a snooze for the receiver of this broadcast.
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.android.calendar.CALENDAR_ALARM_FOR_BTSPK");
        updateIntent.putExtra("action", 2);
        sendBroadcast(updateIntent);

        AlertUtils.refreshAlerts(this);
    }

    /**
     * Does not change the alert row itself; every caller runs updateAlarmState2 first so the row
     * is already dismissed when alerts refresh.
     */
    public final void dismissAlert() {
        AlarmBroadcaster.notifyAlarmHandled(this, true, mSnoozeMinutes);
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.android.calendar.CALENDAR_ALARM_FOR_BTSPK");
        updateIntent.putExtra("action", 1);
        sendBroadcast(updateIntent);
        AlertUtils.refreshAlerts(this);
    }

    /**
     * Updates the row whose _id equals id, setting its "state" column to dismissed, and logs how
     * many rows matched; the id is a long, so the selection holds only its digits.
     */
    public final void updateAlarmState2(long id, boolean isTask) {
        ContentValues values = new ContentValues(1);
        String selectionCalendar = "_id=" + id;

        final Uri uri = CalendarAlerts.CONTENT_URI;
        // mProjection[10] is "state", the column being changed.
        values.put(mProjection[10], CalendarAlerts.STATE_DISMISSED);
        int cntOfUpdatedRow = getContentResolver().update(
                uri, values, selectionCalendar, null);
        LogUtil.debug(TAG, "updateAlarmState() cntOfUpdatedRow : " + cntOfUpdatedRow + " Uri : "
                + uri.toString() + " selection : " + selectionCalendar);
    }

    /**
     * Uses a geo: Uri with 0,0 coordinates and the encoded text as the search query, so any map
     * app can resolve the address; with no handler a short toast is shown instead of a crash.
     */
    public void showLocationOnMap(String locationString) {
        Uri location = Uri.parse("geo:0,0?q=" + Uri.encode(locationString));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW);
        mapIntent.setData(location);
        try {
            startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_application_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds a clean tel: Uri from the scheme-specific part, so an input of "123", which has no
     * scheme, still yields tel:123.
     */
    public void dialPhone(String numberString) {
        Uri number = Uri.parse(numberString);
        try {
            // Uri.fromParts encodes the number itself, so characters such as '#' in it are kept as
            // part of the number.
            Uri temp = Uri.fromParts(PhoneAccount.SCHEME_TEL, number.getSchemeSpecificPart(), null);
            Intent intent = new Intent(Intent.ACTION_DIAL, temp);
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
            if (list != null && list.size() != 0) {
                // Pins the intent to the first activity that resolves it, so no chooser appears
                // when several dialers exist.
                intent.setPackage(list.get(0).activityInfo.packageName);
            }
            intent.putExtra("withSpecialChar", true);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_application_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the date and time rows; for events the time text is recomputed, and when the task
     * branch applies mEventTimeText keeps its previous value.
     */
    public final void setEventTimeText() {
        String dateRange;
        // A task with end time 0 has no due date, so a fixed string replaces the formatted range.
        if (mIsTask && mEventEndTime == 0) {
            dateRange = getResources().getString(R.string.no_due_date);
        } else {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            dateRange = AlertUtils.formatDateRange(this, calendar, mEventStartTime, mEventEndTime, mIsAllDay);
            mEventTimeText = AlertUtils.formatTimeRange(this, mEventStartTime, mEventEndTime);
        }

        mDateView.setText(dateRange);
        mTimeView.setText(mEventTimeText);
    }

    /**
     * Needs a non-empty cursor and already-loaded attendees. Only the first row is read, and the
     * result is true when a name or headline was set, which decides whether speech starts.
     */
    public final boolean bindSnsInfo(Cursor cursor) {
        if ((cursor == null) || (cursor.getCount() == 0) || (mAttendees.size() == 0)) {
            return false;
        }

        // Columns 3 and 4 of the SNS projection are read from this first row as name and headline.
        cursor.moveToFirst();
        boolean isSnsInfoExist = false;

        final String name = cursor.getString(3);
        final String headline = cursor.getString(4);

        if (!TextUtils.isEmpty(name)) {
            mNameView.setText(name);
            isSnsInfoExist = true;
        }

        if (!TextUtils.isEmpty(headline)) {
            mSnsInfoHeadlineView.setText(headline);

            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            mSnsInfoHeadlineView.startAnimation(anim);

            mSnsInfoHeadlineView.setVisibility(View.VISIBLE);
            isSnsInfoExist = true;
        }
        return isSnsInfoExist;
    }

    /**
     * Setting the intent before readIntentExtras makes getIntent return the new alert, so the same
     * activity instance shows the next alert.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        // Enable the window flags again in case there was a previous call to releaseWakeLockAndFlags()
        WindowUtils.addWindowFlags(getWindow());
        if (mWakeLock != null) {
            // Reacquires the lock to wake the screen for the new alert; the releaseWakeLock posted
            // in readIntentExtras drops it again one second later.
            mWakeLock.acquire();
        }
    }

    /**
     * The ringing wave stops while paused, and onResume starts it again when the circle view
     * exists.
     */
    @Override
    public void onPause() {
        super.onPause();

        mDismissView.hideRingingWave();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mDismissView != null) {
            mDismissView.showRingingWave();
        }
    }

    /**
     * Called by the circle view; a nonzero offset moves the info block with a sharper curve, and
     * an offset of 0 also restores the scale and alpha that onDragProgress changed.
     */
    @Override
    public void onContentOffset(float offset) {
        ViewPropertyAnimator animator = mAlertInfoContainer.animate();
        // Offset 0 uses control points 0.25/0.25; any other offset uses 0.2/0.4.
        float start = offset == 0.0f ? 0.25f : 0.2f;
        float end = offset == 0.0f ? 0.25f : 0.4f;
        animator.translationY(offset).setInterpolator(new PathInterpolator(start, end, 0.0f, 1.0f)).setDuration(400);
        if (offset == 0.0f) {
            animator.scaleX(1f).scaleY(1f).alpha(1.0f);
        }
        animator.start();
    }

    /**
     * Hides or shows snooze, minus and plus together; hiding also stops the ringing wave, and
     * showing does not restart it.
     */
    public void setControlsHidden(Boolean state) {
        mSnoozeButton.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
        mMinusButton.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
        mPlusButton.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
        if (state) {
            mDismissView.hideRingingWave();
        }
    }

    @Override
    public void onPressReset() {
        mDismissView.showRingingWave();
    }

    /**
     * Below 0.12 the content is left as it is. For example, at progress 0.5, alpha is 0.5, rate is
     * 0.39, scale is 1 + 0.39 × 0.3 = 1.117, and translationY is -1.39 times the distance.
     */
    @Override
    public void onDragProgress(float progress) {
        if (progress < 0.12f) {
            return;
        }
        float viDistance = getResources().getDimensionPixelSize(R.dimen.full_screen_alarm_contents_vi_distance);
        mAlertInfoContainer.setAlpha(1 - progress);
        // The 0.11 offset keeps rate small but positive at the 0.12 threshold, so scaling starts
        // near 1.0 with no jump.
        float rate = progress - 0.11f;
        mAlertInfoContainer.setScaleX((float) (1 + rate * 0.3));
        mAlertInfoContainer.setScaleY((float) (1 + rate * 0.3));
        mAlertInfoContainer.setTranslationY(-viDistance - (viDistance * rate));
    }

    /**
     * An inner class, so query results are written straight into the activity's views and attendee
     * list on the thread that created the handler.
     */
    public class AttendeeQueryHandler extends AsyncQueryHandler {

        public AttendeeQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * Columns 1, 2 and 3 of the attendee projection are read as name, email and status.
         */
        public final void loadAttendees(Cursor cursor) {
            mAttendees.clear();

            // Moving to -1 first means the loop reads every row even if the cursor was already
            // positioned.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                final int status = cursor.getInt(3);
                final String name = cursor.getString(1);
                final String email = cursor.getString(2);

                if (TextUtils.isEmpty(email)) {
                    continue;
                }

                EventModel.Attendee attendee = new EventModel.Attendee(name, email, status);
                mAttendees.add(attendee);
            }
        }

        /**
         * The host is the first attendee whose email matches mOrganizer ignoring case. With no
         * match only a warning is logged, and with a single attendee the name row is hidden.
         */
        public final void showOrganizerName(ArrayList<EventModel.Attendee> attendees) {
            // Find the host name from attendee list
            EventModel.Attendee host = null;
            for (EventModel.Attendee attendee : attendees) {
                if (attendee.email.equalsIgnoreCase(mOrganizer)) {
                    host = attendee;
                    break;
                }
            }

            if (host == null) {
                LogUtil.warn(TAG, "Can't find host information from the attendee list" +
                        "[organizer account : " + mOrganizer + "]");
                return;
            }

            // If there is only one attendee, hide attendees view
            if (attendees.size() == 1) {
                // A lone attendee is the organizer alone, so no name is shown.
                mNameView.setVisibility(View.GONE);
                return;
            }

            // Show the organizer
            TextView titleView = (TextView) findViewById(R.id.name);
            // Falls back to the email when the host has no display name.
            String organizerName = !TextUtils.isEmpty(host.name) ? host.name : host.email;
            // When that feature is on, the literal "My calendar" is replaced by the localized
            // string.
            titleView.setText(Feature.isMSGReminderSupported() && "My calendar".equalsIgnoreCase(organizerName) ? getResources().getString(R.string.my_calendar) : organizerName);
        }

        /**
         * The broadcast requires that permission to be held by receivers; its answer arrives
         * through mStopReceiver, which starts the token 4 query.
         */
        public final void requestLinkedInLookup() {
            // If there is no LinkedIn account, do nothing
            if (!hasLinkedInAccount()) {
                return;
            }

            ArrayList<String> emailStringList = new ArrayList();
            emailStringList.add(mOrganizer);

            Intent reqLookupIntent = new Intent("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED");
            reqLookupIntent.putExtra("emailList", emailStringList);
            // The email list holds only the organizer, so at most one profile is looked up per
            // alert.
            sendBroadcast(reqLookupIntent, "com.sec.android.app.sns3.permission.REQUEST_PEOPLE_LOOKUP");
        }

        /**
         * Every path closes the cursor: the early returns do it themselves and the switch does it
         * in finally.
         */
        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {

            // A null cursor, allowed private lock-screen notifications, or a disabled reminder
            // channel all hide the name row before any token is handled.
            if ((cursor == null) || Feature.getLockScreenAllowPrivateNotifications(getApplicationContext()) || AlertUtils.getChannelImportance(getApplicationContext(), "calendar_noti_ch_id_reminder") == NotificationManager.IMPORTANCE_NONE) {
                mNameView.setVisibility(View.GONE);
                if (cursor != null) {
                    cursor.close();
                }

                return;
            }

            // Results that arrive after finish() are dropped so no views of a closing activity are
            // touched.
            if (isFinishing()) {
                cursor.close();
                return;
            }

            try {
                switch (token) {
                    // Attendees query
                    case 10:
                        // An empty attendee result hides the name row; otherwise attendees load,
                        // the organizer is shown, the lookup is requested and speech starts.
                        if (cursor.getCount() != 0) {
                            // Show Attendees List
                            mNameView.setVisibility(View.VISIBLE);
                            loadAttendees(cursor);
                            showOrganizerName(mAttendees);
                            requestLinkedInLookup();
                            startTtsService();
                        } else {
                            mNameView.setVisibility(View.GONE);
                        }
                        break;
                    // SNS people lookup query
                    case 4:
                        // Speech is requested again only when the lookup added a name or headline.
                        if (bindSnsInfo(cursor)) {
                            startTtsService();
                        }
                        break;
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Tells the receiver which event and notification this alert is for.
     */
    public final void sendAlertInfoToWatch() {
        Intent intent = new Intent();
        intent.setAction("com.android.calendar.SEND_ALERTINFO_ACTION");
        intent.putExtra("eventid", mEventId);
        intent.putExtra("notificationid", mNotificationId);
        // Sends true for event alerts and false when mIsTask is set.
        intent.putExtra("isEventAlert", !mIsTask);
        sendBroadcast(intent);
        LogUtil.debug(TAG, "sendAlertIntentToWatch() - Sent broadcast action : " +
                "com.android.calendar.SEND_ALERTINFO_ACTION" + " mEventId : " + mEventId);
    }
}
