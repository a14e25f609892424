/*
 * Shows the schedules of an owner account and its recipients for one day and lets the user step a
 * day back or forward. onCreate attaches the presenter and reads the account, recipients, start
 * time, timezone and initial schedules from the intent. It also sets up a ViewSwitcher whose two
 * ScheduleSwitcherView children alternate: each change binds the hidden child, picks a slide by
 * direction and calls showNext. Stepping sets selectedSlot to a copy of the shown day moved by one
 * day and asks the presenter to load that range. showSchedules, the view callback that receives
 * the list, only then copies selectedSlot into scheduleTime. The loading and animating flags
 * refuse navigation while a load or a slide is in progress.
 */
package com.android.calendar.event.invitation.schedule;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.calendar.AppConfig;
import com.android.calendar.DisplayUtils;
import qs.Logger;
import com.android.calendar.core.time.CalendarProviderHelper;
import com.android.calendar.core.view.ViewUtils;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.event.EventActivityHelper;
import com.android.calendar.event.model.EasScheduleModel;
import com.android.calendar.event.model.EventLoader;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

public class EasScheduleActivity extends Activity
        implements Animation.AnimationListener, ViewSwitcher.ViewFactory, ScheduleContract.ScheduleView {
    private ScheduleContract.SchedulePresenter presenter =
            new SchedulePresenterImpl();

    /**
     * Rows currently shown, filled from the intent, from restored state or from each non-empty
     * load reply.
     */
    ArrayList<EasScheduleModel> scheduleList =
            new ArrayList<>();

    private ViewSwitcher viewSwitcher;
    private View prevButton;
    private View nextButton;
    private TextView titleLeft;
    private TextView titleRight;

    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    private String ownerAccount;
    private String[] recipients;
    /**
     * The day on screen. It changes only when a reply with data arrives or state is restored.
     */
    private CalendarProviderHelper scheduleTime;
    /**
     * The day the last navigation asked for, always a shifted copy of scheduleTime.
     */
    private CalendarProviderHelper selectedSlot;

    private boolean animating = false;
    /**
     * Set when a navigation load is issued and cleared in onResume. updateAnimations slides only
     * while it is set.
     */
    private boolean requestPending = false;
    /**
     * True from a load request until showSchedules answers it. Navigation is refused while it is
     * set, so selectedSlot always matches the outstanding request.
     */
    private boolean loading = false;
    /**
     * Header given to the promoted entry. It is read in onCreate before readIntent, which needs
     * it.
     */
    String meHeader;
    private boolean wasResumed = false;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meHeader = getString(R.string.meeting_invitation_header_me);
        // Wired before readIntent and the views, so the presenter holds both loader and view
        // before any navigation can reach it.
        attachPresenter();
        readIntent();
        setContentView(R.layout.participant_schedule_activity);
        initSwitcher();
    }

    private void attachPresenter() {
        presenter.attachLoader(EventLoader.getInstance(this));
        presenter.attachView(this);
    }

    private void readIntent() {
        final Intent intent = getIntent();

        ownerAccount = intent.getStringExtra("owner_account");

        final ArrayList<String> recipientList =
                intent.getStringArrayListExtra("recipients");
        // An empty extra gives a zero-length array, which later makes loadRecipientSchedules show
        // an error and finish.
        recipients = recipientList.toArray(new String[recipientList.size()]);

        long begin = intent.getLongExtra(
                "start_time", System.currentTimeMillis());
        final String timezone = intent.getStringExtra("timezone");
        scheduleTime = new CalendarProviderHelper(timezone);
        scheduleTime.setTime(begin);

        promoteOwnerSlot(intent.getParcelableArrayListExtra("schedule"));
    }

    /**
     * Takes the first entry accepted by SlotPredicateFactory's predicate. Example: for [A, B, C]
     * where B matches, B is removed from the given list and scheduleList becomes [B rebuilt with
     * meHeader, A, C]. If nothing matches, both lists stay as they were.
     */
    private void promoteOwnerSlot(List<EasScheduleModel> scheduleModels) {
        // The matching entry is moved to the front and shown under the "me" header
        scheduleModels
                .stream()
                .filter(SlotPredicateFactory.create())
                .findFirst()
                .ifPresent(ownerModel -> {
                    // Removing the entry from the caller's list first keeps it from appearing
                    // twice after addAll.
                    scheduleModels.remove(ownerModel);
                    scheduleList.clear();
                    scheduleList.add(EasScheduleModel.create(ownerModel.getEmail(), meHeader,
                            ownerModel.getScheduleData(), true));
                    scheduleList.addAll(scheduleModels);
                });
    }

    private void initSwitcher() {
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        // Only the out animations get the listener, so onAnimationStart and onAnimationEnd fire
        // once per transition, not twice.
        slideLeftOut.setAnimationListener(this);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        slideRightOut.setAnimationListener(this);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
        // The factory makes the switcher create its two children through makeView.
        viewSwitcher.setFactory(this);

        initActionBar();
        initStatusColors();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        EventActivityHelper.setupWindow(this, true);
        EventActivityHelper.setupActionBar(this, actionBar);
        EventActivityHelper.setupLayout(this);

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        View header = View.inflate(this, R.layout.actionbar_participant_schedule, null);
        prevButton = header.findViewById(R.id.prev_btn);
        nextButton = header.findViewById(R.id.next_btn);
        titleLeft = (TextView) header.findViewById(R.id.title_left);
        titleRight = (TextView) header.findViewById(R.id.title_right);
        // Mirrored layouts rotate both arrows by half a turn, so they face the mirrored direction.
        if (AppConfig.isRtlLayout()) {
            prevButton.setRotation(180);
            nextButton.setRotation(180);
        }
        ViewUtils.setClickListener(prevButton, view -> {
            navigatePrevious();
            logAction("1721");
        });
        ViewUtils.setClickListener(nextButton, view -> {
            navigateNext();
            logAction("1722");
        });
        actionBar.setCustomView(header, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
    }

    private void logAction(String actionId) {
        AnalyticsTracker.trackEvent("070", actionId);
    }

    private void initStatusColors() {
        int tentativeColor = ContextCompat
                .getColor(this, R.color.participant_schedule_tentative);
        int busyColor = ContextCompat
                .getColor(this, R.color.participant_schedule_busy);
        int outOfOfficeColor = ContextCompat
                .getColor(this, R.color.participant_schedule_out_of_office);

        final View tentativeView = findViewById(R.id.calendar_event_status_tentative);
        final View busyView = findViewById(R.id.calendar_event_status_busy);
        final View outOfOfficeView = findViewById(R.id.calendar_event_status_out_of_office);

        applyStatusDot(tentativeView, tentativeColor);
        applyStatusDot(busyView, busyColor);
        applyStatusDot(outOfOfficeView, outOfOfficeColor);
    }

    private void applyStatusDot(View view, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        // LightingColorFilter gives paint × mul + add per channel. On the drawable's default black
        // paint the multiply contributes nothing, so the dot takes the given colour.
        shapeDrawable.setColorFilter(new LightingColorFilter(color, color));

        // A view that findViewById did not find is skipped.
        if (view != null) {
            view.setBackground(shapeDrawable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag makes updateAnimations remove the slides, so the rebinding on resume
        // appears without animation.
        requestPending = false;

        updateAnimations();

        ((ScheduleSwitcherView) viewSwitcher.getNextView()).bind(scheduleTime,
                new ArrayList<>(scheduleList), 0);

        // The hidden child was just bound from index 0 to its own copy of scheduleList. showNext
        // brings it forward, and focus follows it.
        viewSwitcher.showNext();
        viewSwitcher.getCurrentView().requestFocus();
        updateNavigationButtons();

        if (wasResumed && DisplayUtils.isTablet(this)) {
            EventActivityHelper.setupActionBar(this, getActionBar());
        }

        wasResumed = true;
    }

    private void updateAnimations() {
        // Example: with scheduleTime on day N, a selectedSlot on N+1 picks the left slides and N-1
        // picks the right slides. With no pending request, both animations are cleared.
        if (requestPending && selectedSlot != null) {
            if (scheduleTime.isBefore(selectedSlot)) {
                viewSwitcher.setInAnimation(slideLeftIn);
                viewSwitcher.setOutAnimation(slideLeftOut);
            } else {
                viewSwitcher.setInAnimation(slideRightIn);
                viewSwitcher.setOutAnimation(slideRightOut);
            }
        } else {
            viewSwitcher.setInAnimation(null);
            viewSwitcher.setOutAnimation(null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // This runs after onCreate and before onResume, so the saved day and rows replace the
        // intent's values before onResume binds them.
        long begin = state.getLong("beginTime");
        scheduleTime.setTime(begin);
        scheduleList.clear();
        scheduleList.addAll(state.getParcelableArrayList("schedule"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the shown day and rows are saved. selectedSlot and the loading flags are not, so a
        // request in flight is not carried across recreation.
        outState.putLong("beginTime",
                scheduleTime.getBeginTime());
        outState.putParcelableArrayList("schedule",
                scheduleList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        super.onMultiWindowModeChanged(inMultiWindowMode);
        EventActivityHelper.onMultiWindowChanged(this);
        EventActivityHelper.setupActionBar(this, getActionBar());
    }

    private void updateNavigationButtons() {
        // Julian day bounds of the supported date range
        final int jday = scheduleTime.getJulianDay();
        // Example: one day above the lower bound enables prev, and stepping back onto the bound
        // disables it. The next check mirrors this at the upper bound.
        prevButton.setEnabled(jday > 2415751);
        nextButton.setEnabled(jday < 2465059);
    }

    @Override
    public View makeView() {
        ScheduleSwitcherView scheduleView = new ScheduleSwitcherView(this);
        scheduleView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        scheduleView.setViewContract(this);
        return scheduleView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ScheduleSwitcherView) viewSwitcher.getNextView()).unbind();
        animating = false;
        Logger.d("ParticipantsScheduleActivity", "onAnimationEnd");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
        Logger.d("ParticipantsScheduleActivity", "onAnimationStart");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void setPrevEnabled(boolean enabled) {
        prevButton.setEnabled(enabled);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void showPage(int position) {
        // Direction comes from comparing the shown view's first index with the target. Example:
        // first index 0 and position 4 slides left, while first index 4 and position 0 slides
        // right.
        if (((ScheduleSwitcherView) viewSwitcher.getCurrentView()).getFirstNameIndex() < position) {
            viewSwitcher.setInAnimation(slideLeftIn);
            viewSwitcher.setOutAnimation(slideLeftOut);
        } else {
            viewSwitcher.setInAnimation(slideRightIn);
            viewSwitcher.setOutAnimation(slideRightOut);
        }
        ((ScheduleSwitcherView) viewSwitcher.getNextView()).bind(scheduleTime,
                new ArrayList<>(scheduleList), position);
        // Same day and same rows as before; only the starting index changes.
        viewSwitcher.showNext();
        viewSwitcher.getCurrentView().requestFocus();
    }

    @Override
    public void showSchedules(List<EasScheduleModel> schedules) {
        // Cleared before the check, so a null or empty reply still unblocks navigation.
        loading = false;
        if (schedules != null && !schedules.isEmpty()) {
            // Called while scheduleTime still holds the old day, because the slide direction
            // compares it with selectedSlot.
            updateAnimations();
            // A copy, so later shifts of selectedSlot never move the shown day.
            scheduleTime = selectedSlot.copy();

            scheduleList.clear();
            // The reply is stored as-is first. promoteOwnerSlot then rebuilds scheduleList with
            // the matching entry in front, but only when one matches.
            scheduleList.addAll(schedules);
            promoteOwnerSlot(schedules);

            final ScheduleSwitcherView scheduleView = (ScheduleSwitcherView) viewSwitcher.getNextView();
            scheduleView.bind(scheduleTime, new ArrayList<>(scheduleList), 0);
            viewSwitcher.showNext();
            viewSwitcher.getCurrentView().requestFocus();
            updateNavigationButtons();
        } else {
            // scheduleTime keeps its old value, so the previous day stays on screen.
            EventActivityHelper.showError(this, 6);
        }
    }

    @Override
    public void setTitles(String left, String right) {
        titleLeft.setText(left);
        titleRight.setText(right);
    }

    final void navigatePrevious() {
        if (loading) {
            EventActivityHelper.showError(this, 15);
            return;
        }
        // Shifting a copy leaves scheduleTime untouched until a reply with data arrives.
        selectedSlot = scheduleTime.copy().shiftDays(-1);
        loadRecipientSchedules();
    }

    final void navigateNext() {
        if (loading) {
            EventActivityHelper.showError(this, 15);
            return;
        }
        selectedSlot = scheduleTime.copy().shiftDays(1);
        loadRecipientSchedules();
    }

    private void loadRecipientSchedules() {
        // Refused during a slide. selectedSlot has already moved, but the next navigation
        // recomputes it from scheduleTime.
        if (animating) {
            EventActivityHelper.showError(this, 15);
            return;
        }

        // Set even when no recipients follow. onResume clears it again.
        requestPending = true;
        if (recipients != null && recipients.length > 0) {
            loading = true;
            presenter.loadSchedules(ownerAccount, recipients,
                    selectedSlot.getBeginTime(), selectedSlot.getEndTime()
            );
        } else {
            // With no recipients there is nothing to load, so the error is shown and the activity
            // closes.
            EventActivityHelper.showError(this, 4);
            finish();
        }
    }

}
