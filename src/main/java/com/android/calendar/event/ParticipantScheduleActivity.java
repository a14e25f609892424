/*
 * Shows one day of free/busy schedules for the meeting owner and the invited recipients, and lets
 * the user step to other days. onCreate reads the owner account, recipients, time zone, start time
 * and any preloaded names and schedules from the intent. onResume draws those on the
 * ViewSwitcher's hidden page and swaps it in. The prev and next buttons call loadSchedule, which
 * passes the recipients to queryFreeBusy. That method fills placeholder arrays, resolves the
 * account id and starts an asynchronous query, whose QueryHandler matches each returned row to a
 * slot, drops slots that got no data and swaps in a new page.
 */
package com.android.calendar.event;

import android.app.ActionBar;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import app.log.LogUtil;
import app.calendar.time.CalendarTime;
import app.calendar.ui.ParticipantScheduleView;

public class ParticipantScheduleActivity extends Activity implements ViewSwitcher.ViewFactory,
        Animation.AnimationListener {
    /**
     * Content URI for the free/busy lookup; the selection built in queryFreeBusy filters it by
     * account, day bounds and recipient address.
     */
    public static final Uri RESOLVE_RECIPIENTS_URI = Uri.parse("content://com.samsung.android.exchange.directory.provider/resolverecipients/");
    public Animation slideLeftInAnimation;
    public Animation slideLeftOutAnimation;
    public Animation slideRightInAnimation;
    public Animation slideRightOutAnimation;
    public final String mLogTag = "Calendar$ParticipantsScheduleActivity";
    public String mSelfLabel;
    public String mAccountEmail;
    public CalendarTime mStartTime;
    public ArrayList<String> mRecipients;
    public ArrayList<String> mNames;
    public ArrayList<String> mSchedules;
    public String mTimezone;
    public ViewSwitcher mSwitcher;
    public View mPreviousButton;
    public View mNextButton;
    public TextView mTitleLeft;
    public TextView mTitleRight;
    /**
     * Set by the prev/next handlers; when a query returns no usable schedule, a true value keeps
     * the activity open instead of finishing it.
     */
    public boolean mIsNavigating;
    /**
     * True from the start of queryFreeBusy until its result is shown or rejected, and also while a
     * slide-out animation runs; loadSchedule does nothing while it is true.
     */
    public boolean mLoading;
    /**
     * Account id used as the first selection argument; -1 means it has not been resolved, so
     * queryFreeBusy looks it up again.
     */
    public long mAccountId;
    /**
     * Cleaned recipient addresses of the last query; index i here maps to slot i + 1 of mNewNames
     * and mNewFreeBusy, slot 0 being the owner.
     */
    public String[] mAttendees;
    /**
     * Display name per slot: the self label in slot 0, then the raw recipient strings until
     * QueryHandler replaces them with non-empty display names.
     */
    public String[] mNewNames;
    /**
     * Schedule per slot, starting as the placeholder string so slots that get no data can be
     * dropped after the query.
     */
    public String[] mNewFreeBusy;
    /**
     * Whether the page swap for the pending query slides; QueryHandler picks the direction by
     * comparing against mQueryTime.
     */
    public Boolean mAnimate;
    /**
     * Day of the pending query, overwritten in place by each queryFreeBusy call and handed to
     * mStartTime once results arrive.
     */
    public CalendarTime mQueryTime;

    public ParticipantScheduleActivity() {
        mIsNavigating = false;
        mAccountId = -1;
        mLoading = false;
        mAttendees = null;
        mAnimate = false;
        mQueryTime = new CalendarTime();
    }

    /**
     * Asks the current page for its time shifted backward and loads that day with animation.
     */
    private void onPrevClick(View v) {
        mIsNavigating = true;
        loadSchedule(((ParticipantScheduleView) mSwitcher.getCurrentView()).shiftedTime(false), true);
    }

    /**
     * Same as onPrevClick, but asks for the time shifted forward.
     */
    private void onNextClick(View v) {
        mIsNavigating = true;
        loadSchedule(((ParticipantScheduleView) mSwitcher.getCurrentView()).shiftedTime(true), true);
    }

    /**
     * Starts the asynchronous free/busy lookup for one day. additionalContact gives the default
     * display names and attendees the addresses to match. attendees is cleaned in place and kept
     * in mAttendees, and b is kept as mAnimate for the page swap. QueryHandler.onQueryComplete
     * later reads the arrays set up here.
     */
    public final void queryFreeBusy(CalendarTime time, String[] additionalContact,
            String[] attendees, Boolean b) {
        mLoading = true;
        int size = additionalContact !=null ?additionalContact.length:0;
        // Names are copied before the cleaning loop below, so when both arrays are the same
        // object, as from loadSchedule, a recipient with no display name is shown with its raw
        // string, brackets included.
        mNewNames = new String[size + 1];
        mNewNames[0] = mSelfLabel;
        if (additionalContact != null) {
            System.arraycopy(additionalContact, 0, mNewNames, 1, size);
        }
        // Every schedule slot starts as the placeholder; a slot still holding it after the query
        // counts as having no data.
        mNewFreeBusy = new String[attendees !=null ?attendees.length + 1:1];
        String str = "444444444444444444444444444444444444444444444444";
        Arrays.fill(mNewFreeBusy, str);
        // Resolves the account id once: the _id of the last account row whose emailAddress equals
        // the owner address. If no row matches it stays -1, and the lookup is repeated on the next
        // query.
        if (mAccountId == -1) {
            Uri accountUri = Uri.parse("content://com.samsung.android.email.provider/account");
            Cursor cursor = getContentResolver().query(accountUri, new String[]{"_id"}, "emailAddress = ?", new String[]{mAccountEmail}, null);
            if (cursor != null) {
                try {
                    boolean moveToLast = cursor.moveToLast();
                    if (moveToLast) {
                        mAccountId = cursor.getLong(0);
                    }
                } catch (Throwable e) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        String[] strArr = {"_id", "to", "displayName", "email", "mergedFreeBusy"};
        StringBuilder stringBuilder = new StringBuilder();
        // The recipient clause follows the fixed account and day-bound conditions, so it must be
        // one parenthesized OR group for the ANDs to apply to all of it.
        stringBuilder.append("accountId=? AND startTime='?' AND endTime='?' AND ");
        StringBuilder emails = new StringBuilder();
        if (attendees != null) {
            for (int i = 0, len = attendees.length; i < len; i++) {
                String email = attendees[i];
                if (!TextUtils.isEmpty(email)) {
                    // Strips spaces and angle brackets, so "<a@b>" becomes "a@b"; the cleaned
                    // value is written back so onQueryComplete compares rows against the same
                    // form.
                    email = email.trim().replace("<", "").replace(">", "");
                    if (!TextUtils.isEmpty(email)) {
                        attendees[i] = email;
                        emails.append(" OR to=");
                        // sqlEscapeString wraps the value in single quotes and doubles any quote
                        // inside it, so an address cannot break the selection.
                        emails.append(DatabaseUtils.sqlEscapeString(attendees[i]));
                    }
                }
            }
        }
        // The owner address is always included. Example: owner m@o with attendees a@b and c@d
        // gives (to='m@o'  OR to='a@b' OR to='c@d'); with no usable attendees it is just to='m@o'.
        // String.valueOf turns a null owner into the text null.
        if (emails.length() > 0) {
            emails.insert(0, "(to=" + DatabaseUtils.sqlEscapeString(String.valueOf(mAccountEmail)) + " ");
            emails.append(')');
        } else {
            emails.append("to=");
            emails.append(DatabaseUtils.sqlEscapeString(String.valueOf(mAccountEmail)));
        }
        stringBuilder.append(emails);
        // The offset is taken at the queried day. For a zone at UTC+9
        // it is 32,400,000 ms, so local 00:00 is moved 9 hours earlier before being formatted with
        // a Z suffix.
        TimeZone timeZone = TimeZone.getTimeZone(mTimezone);
        // GMT's offset is zero, so the difference is the zone's own offset at the queried instant,
        // daylight saving included.
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        long queryMillis = time.normalize();
        long timezoneOffset = (long) (timeZone.getOffset(queryMillis)
                - gmt.getOffset(queryMillis));
        // The day start is built on a copy, so the caller's time keeps its hour and minute; this
        // local variable is not the mStartTime field.
        CalendarTime mStartTime = new CalendarTime();
        mStartTime.setFrom(time);
        mStartTime.setHour(0);
        mStartTime.setMinute(0);
        mStartTime.setMillis(mStartTime.normalize() - timezoneOffset);
        mStartTime.normalize();
        String startTime = mStartTime.formatWithPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSS'Z'");
        // The end bound is 23:59 local time on the same day, shifted to UTC the same way.
        CalendarTime mEndTime = new CalendarTime();
        mEndTime.setFrom(time);
        mEndTime.setHour(23);
        mEndTime.setMinute(59);
        mEndTime.setMillis(mEndTime.normalize() - timezoneOffset);
        mEndTime.normalize();
        String str3 = mEndTime.formatWithPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSS'Z'");
        str = stringBuilder.toString();
        String[] stringArg = new String[3];
        stringArg[0] = Long.toString(mAccountId);
        stringArg[1] = startTime;
        stringArg[2] = str3;
        LogUtil.infoDetail(mLogTag, "selection = " + str);
        LogUtil.infoDetail(mLogTag, "mAccountId = " + mAccountId);
        // Kept only now, after cleaning, because onQueryComplete reads mAttendees, mAnimate and
        // mQueryTime when the result arrives.
        mAttendees = attendees;
        mAnimate = b;
        mQueryTime.setFrom(time);
        // A new handler for each query; AsyncQueryHandler delivers onQueryComplete on the thread
        // that created it, here the UI thread.
        QueryHandler mQuery = new QueryHandler(getContentResolver());
        mQuery.startQuery(0, null, RESOLVE_RECIPIENTS_URI, strArr, str, stringArg, null);
    }

    /**
     * Reloads schedules for time unless a load or slide is in progress. The recipients are passed
     * twice, as default names and as addresses, so both arrays are the same object. With no
     * recipients it shows the error toast and closes the activity.
     */
    public void loadSchedule(CalendarTime time, boolean b) {
        if (!mLoading) {
            if (mRecipients != null && mRecipients.size() > 0){
                String contacts[] = new String[mRecipients.size()];
                for (int i = 0, size = contacts.length; i < size; i++) {
                    contacts[i] = (String) mRecipients.get(i);
                }
                queryFreeBusy(time, contacts, contacts, b);
            } else {
                showFreeBusyError();
                finish();
            }
        }
    }

    /**
     * Tints the three legend dots with the tentative, busy and out-of-office colors.
     */
    public final void initStatusIndicators() {
        int scheduleTentative = getColor(R.color.schedule_tentative);
        int scheduleBusy = getColor(R.color.schedule_busy);
        int scheduleOutOfOffice = getColor(R.color.schedule_out_of_office);
        View indicTentative = findViewById(R.id.calendar_event_status_tentative);
        View indicBusy = findViewById(R.id.calendar_event_status_busy);
        View indicOutOfOffice = findViewById(R.id.calendar_event_status_out_of_office);
        setIndicatorColor(indicTentative, scheduleTentative);
        setIndicatorColor(indicBusy, scheduleBusy);
        setIndicatorColor(indicOutOfOffice, scheduleOutOfOffice);
    }

    /**
     * Works on the Julian day of mStartTime: previous is enabled only above 2415751 and next only
     * below 2465059, so stepping stops at those two days.
     */
    public void updateNavButtons() {
        int julianday = CalendarUtils.julianDay(mStartTime.normalize(), mStartTime.getGmtOffset());
        mPreviousButton.setEnabled(julianday > 2415751);
        mNextButton.setEnabled(julianday < 2465059);
    }

    /**
     * The oval paints black by default, so the lighting filter's multiply gives zero and its add
     * gives exactly color; a missing view is skipped.
     */
    public final void setIndicatorColor(View indic, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setColorFilter(new LightingColorFilter(color, color));
        if (indic != null) {
            indic.setBackground(drawable);
        }
    }

    /**
     * ViewSwitcher calls this for each of its two pages, each a full-size ParticipantScheduleView.
     */
    @Override
    public View makeView() {
        ParticipantScheduleView psv = new ParticipantScheduleView(this);
        psv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return psv;
    }

    /**
     * Only the two slide-out animations have this listener. At their end, drawing resumes on the
     * switcher's other page and loads are allowed again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((ParticipantScheduleView) mSwitcher.getNextView()).resumeDrawing();
        mLoading = false;
        LogUtil.infoDetail(mLogTag, "onAnimationEnd");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Blocks loads for the length of the slide, so taps during it are ignored.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        mLoading = true;
        LogUtil.infoDetail(mLogTag, "onAnimationStart");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.participant_schedule_activity);
        ActionBar actionBar = getActionBar();
        Intent intent = getIntent();
        mSelfLabel = getResources().getString(R.string.meeting_invitation_header_me);
        mAccountEmail = intent.getStringExtra("owner_account");
        mRecipients = intent.getStringArrayListExtra("recipients");
        // Falls back to the current time when no start time is given.
        long time = intent.getLongExtra("start_time", System.currentTimeMillis());
        mTimezone = intent.getStringExtra("timezone");
        // Without a time zone nothing is set up and the activity closes.
        if (mTimezone == null) {
            finish();
            return;
        }
        // mStartTime is kept in the given zone; onResume shows the intent's names and schedules
        // for this day.
        mStartTime = new CalendarTime(mTimezone);
        mStartTime.setMillis(time);
        mNames = intent.getStringArrayListExtra("name");
        mSchedules = intent.getStringArrayListExtra("schedule");
        slideLeftInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        // Only the out-animations get the listener, so mLoading is set and cleared once per swap.
        slideLeftOutAnimation.setAnimationListener(this);
        slideRightInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        slideRightOutAnimation.setAnimationListener(this);
        mSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
        // setFactory creates both pages here, so getCurrentView and getNextView can be used from
        // now on.
        mSwitcher.setFactory(this);
        // The nav buttons and titles live in a custom action bar view; without an action bar they
        // are still created and wired but never shown.
        View v = getLayoutInflater().inflate(R.layout.actionbar_participant_schedule, null);
        mPreviousButton = v.findViewById(R.id.prev_btn);
        mNextButton = v.findViewById(R.id.next_btn);
        mTitleLeft = (TextView) v.findViewById(R.id.title_left);
        mTitleRight = (TextView) v.findViewById(R.id.title_right);
        mPreviousButton.setOnClickListener(view -> {
            onPrevClick(view);
        });
        mNextButton.setOnClickListener(view -> {
            onNextClick(view);
        });
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(v);
            actionBar.setDisplayShowCustomEnabled(true);
            EventUiUtils.setupActionBar(this);
        }
        initStatusIndicators();
    }

    /**
     * Runs after onCreate and before onResume, so the saved day, names and schedules replace the
     * intent's values before they are drawn.
     */
    @Override
    public void onRestoreInstanceState(Bundle icicle) {
        super.onRestoreInstanceState(icicle);
        mStartTime.setMillis(icicle.getLong("beginTime"));
        mNames = icicle.getStringArrayList("name");
        mSchedules = icicle.getStringArrayList("schedule");
    }

    /**
     * Draws mNames and mSchedules for mStartTime on the hidden page, from name index 0, and swaps
     * it in; this runs again each time the activity returns. The slide follows the last query's
     * mAnimate flag and direction.
     */
    @Override
    public void onResume() {
        super.onResume();
        ParticipantScheduleView psv = (ParticipantScheduleView) mSwitcher.getCurrentView();
        if (mAnimate) {
            if (psv.getSelectedTime().isBefore(mQueryTime)) {
                mSwitcher.setInAnimation(slideLeftInAnimation);
                mSwitcher.setOutAnimation(slideLeftOutAnimation);
            } else {
                mSwitcher.setInAnimation(slideRightInAnimation);
                mSwitcher.setOutAnimation(slideRightOutAnimation);
            }
        } else {
            mSwitcher.setInAnimation(null);
            mSwitcher.setOutAnimation(null);
        }
        ((ParticipantScheduleView) mSwitcher.getNextView()).setSchedule(mStartTime, mNames, mSchedules, 0);
        mSwitcher.showNext();
        mSwitcher.getCurrentView().requestFocus();
        updateNavButtons();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // Saves the day and lists under the keys onRestoreInstanceState reads.
        out.putLong("beginTime", mStartTime.normalize());
        out.putStringArrayList("name", mNames);
        out.putStringArrayList("schedule", mSchedules);
        super.onSaveInstanceState(out);
    }

    /**
     * Shows the same day and lists from name index page, sliding left when page is past the
     * current page's first index and right otherwise.
     */
    public void showPage(int page) {
        if (((ParticipantScheduleView) mSwitcher.getCurrentView()).getFirstNameIndex() < page) {
            mSwitcher.setInAnimation(slideLeftInAnimation);
            mSwitcher.setOutAnimation(slideLeftOutAnimation);
        } else {
            mSwitcher.setInAnimation(slideRightInAnimation);
            mSwitcher.setOutAnimation(slideRightOutAnimation);
        }
        ((ParticipantScheduleView) mSwitcher.getNextView()).setSchedule(mStartTime, mNames, mSchedules, page);
        mSwitcher.showNext();
        mSwitcher.getCurrentView().requestFocus();
    }
    
    /**
     * Receives the free/busy rows for one query and turns them into a new page, or into an error
     * toast.
     */
    public class QueryHandler extends AsyncQueryHandler {
        public QueryHandler(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor c) {
            ArrayList listFinal = new ArrayList();
            String str = "444444444444444444444444444444444444444444444444";
            // Reading and filtering run inside try, so the cursor is closed whatever happens.
            if (c != null) {
                try {
                    int iTo = c.getColumnIndex("to");
                    int iName = c.getColumnIndex("displayName");
                    int iFreeBusy = c.getColumnIndex("mergedFreeBusy");
                    while (true) {
                        if (c.moveToNext()) {
                            String to = c.getString(iTo);
                            String displayName = c.getString(iName);
                            String merged = c.getString(iFreeBusy);
                            // Null or empty data becomes the placeholder, which the filter below
                            // drops.
                            if (merged == null || merged.length() == 0) {
                                merged = str;
                            }
                            // The owner's row fills slot 0. Any other row fills every slot whose
                            // cleaned address equals to, so a recipient listed twice is filled
                            // twice. An empty displayName keeps the name set in queryFreeBusy.
                            if (to.equals(getAccountEmail(ParticipantScheduleActivity.this))) {
                                mNewNames[0] = getSelfLabel(ParticipantScheduleActivity.this);
                                mNewFreeBusy[0] = merged;
                            } else if (mAttendees != null) {
                                for (int i = 0; i < mAttendees.length; i++) {
                                    if (to.equals(mAttendees[i])) {
                                        if (!TextUtils.isEmpty(displayName)) {
                                            mNewNames[i + 1] = displayName;
                                        }
                                        mNewFreeBusy[i + 1] = merged;
                                    }
                                }
                            }
                        } else {
                            LogUtil.debug(mLogTag, " newNames: " + mNewNames[0] + ",  newNames[1]:" + mNewNames[1]);
                            listFinal.add(mNewNames);
                            listFinal.add(mNewFreeBusy);
                            // Keeps only slots whose schedule differs from the placeholder, in
                            // slot order. Example: with data for the owner, none for recipient 1
                            // and some for recipient 2, the page lists the owner, then recipient
                            // 2.
                            ArrayList names = new ArrayList();
                            ArrayList schedules = new ArrayList();
                            for (int i2 = 0; i2 < ((String[]) listFinal.get(1)).length; i2++) {
                                if (!str.equals(((String[]) listFinal.get(1))[i2])) {
                                    names.add(((String[]) listFinal.get(0))[i2]);
                                    schedules.add(((String[]) listFinal.get(1))[i2]);
                                }
                            }
                            // No slot has data: loading is re-enabled and the toast shown, and the
                            // current page stays. The activity closes only when the load was not
                            // started from the nav buttons.
                            if (names.size() == 0 || schedules.size() == 0) {
                                mLoading = false;
                                showFreeBusyError();
                                if (!isNavigating(ParticipantScheduleActivity.this)) {
                                    finish();
                                }
                            } else {
                                // Slides left when the current page's day is before the queried
                                // day, else right.
                                ParticipantScheduleView psv = (ParticipantScheduleView) mSwitcher.getCurrentView();
                                if (mAnimate) {
                                    if (psv.getSelectedTime().isBefore(mQueryTime)) {
                                        mSwitcher.setInAnimation(slideLeftInAnimation);
                                        mSwitcher.setOutAnimation(slideLeftOutAnimation);
                                    } else {
                                        mSwitcher.setInAnimation(slideRightInAnimation);
                                        mSwitcher.setOutAnimation(slideRightOutAnimation);
                                    }
                                } else {
                                    mSwitcher.setInAnimation(null);
                                    mSwitcher.setOutAnimation(null);
                                }
                                // mStartTime now refers to the mQueryTime object. The shown lists
                                // become the filtered ones, so saved state and showPage use them.
                                setStartTime(ParticipantScheduleActivity.this, mQueryTime);
                                mNames = names;
                                mSchedules = schedules;
                                ((ParticipantScheduleView) mSwitcher.getNextView()).setSchedule(mQueryTime, names, schedules, 0);
                                mSwitcher.showNext();
                                mSwitcher.getCurrentView().requestFocus();
                                updateNavButtons();
                            }
                            // Leaves the loop once every row has been read.
                            break;
                        }
                    }
                } finally {
                    c.close();
                }
            } else {
                // A null cursor only re-enables loading; no toast is shown and the page is
                // unchanged.
                mLoading = false;
            }
        }
    }

    /**
     * Static accessors that QueryHandler uses to read and write the activity's fields.
     */
    public static String getAccountEmail(ParticipantScheduleActivity participantScheduleActivity) {
        return participantScheduleActivity.mAccountEmail;
    }

    public static String getSelfLabel(ParticipantScheduleActivity participantScheduleActivity) {
        return participantScheduleActivity.mSelfLabel;
    }

    public static boolean isNavigating(ParticipantScheduleActivity participantScheduleActivity) {
        return participantScheduleActivity.mIsNavigating;
    }

    public static CalendarTime setStartTime(ParticipantScheduleActivity participantScheduleActivity, CalendarTime calendarTime) {
        participantScheduleActivity.mStartTime = calendarTime;
        return calendarTime;
    }

    /**
     * Title setters for the action bar labels; they need the views that onCreate inflates.
     */
    public void setTitleLeftText(String st) {
        mTitleLeft.setText(st);
    }

    public void setTitleRightText(String st) {
        mTitleRight.setText(st);
    }

    public void showFreeBusyError() {
        Toast.makeText(this, R.string.free_busy_error, Toast.LENGTH_LONG).show();
    }
}
