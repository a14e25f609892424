/*
 * The fields are public and set from outside. applyLayout, bindContent and startShowing all read
 * container, so it must be in place first, and bindContent also reads alertController. A tap, a
 * button or a closed cover goes to the controller, which sends its intent and then calls dismiss.
 * An upward fling calls dismiss directly, so nothing is sent. dismiss always stops the owning
 * service.
 */
package headsup;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.app.calendarnotification.view.CustomHeadUpService;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

import qs.Logger;

/**
 * The heads-up alert overlay: a card at the top of the screen with the alert's title, time and
 * place, a snooze and a dismiss button. A tap opens the event, a fling upwards hides the card and
 * leaves the alert in the notification tray, closing the cover snoozes it.
 */
public class HeadUpView {
    public static final String TAG = Logger.makeTag("HeadUpView");

    public Context context;
    public WindowManager.LayoutParams layoutParams;
    public final CustomHeadUpService service;
    public Configuration configuration;
    public RelativeLayout container;
    public WindowManager windowManager;
    public GestureDetector gestureDetector;
    public AlertController alertController;
    public ScoverManager coverManager;
    /** Keeps the screen on while the card shows on a screen that was off. */
    public PowerManager.WakeLock coverHelper;
    public boolean isShowing;

    public final ScoverManager.StateListener coverStateListener = new ScoverManager.StateListener() {
        @Override
        public void onCoverStateChanged(ScoverState state) {
            // Only a false switch state acts: the alert is snoozed for the default duration, it is
            // not counted as a user action, and the view is closed.
            if (!state.getSwitchState() && alertController != null) {
                alertController.snooze(false, false, true, 0);
            }
        }
    };

    public final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector go on to report the tap or fling of the same
            // gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (alertController != null) {
                alertController.open();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling must be upward and more vertical than horizontal, since screen y grows
            // downwards. A fling at (200, -900) hides the card; one at (500, -100) does not.
            if (velocityY < 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                Logger.info("SamsungCalendarNoti", TAG + "flung up: hide");
                // Only hides the card and stops the service, so the alert keeps its notification.
                dismiss();
                return true;
            }
            return false;
        }
    };

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With no detector yet, the touch is not consumed.
            return gestureDetector != null && gestureDetector.onTouchEvent(event);
        }
    };

    public HeadUpView(Context context, WindowManager.LayoutParams layoutParams, CustomHeadUpService service) {
        this.context = context;
        this.layoutParams = layoutParams;
        this.service = service;
        // A copy of the configuration at creation, so later changes to the resources' own object
        // do not alter it.
        this.configuration = new Configuration(context.getResources().getConfiguration());
    }

    public void inflateContent(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.heads_up_alert, parent, true);
    }

    /** Places the card inside the overlay with the side and top margins of the current screen. */
    public void applyLayout() {
        View card = container.findViewById(R.id.heads_up_card);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.heads_up_notification_margin_start_and_end);
        params.setMargins(margin, context.getResources().getDimensionPixelSize(R.dimen.heads_up_notification_margin_top),
                margin, 0);
        card.setLayoutParams(params);
    }

    public void bindContent() {
        AlertController controller = alertController;
        ((TextView) container.findViewById(R.id.heads_up_title)).setText(controller.title);
        ((TextView) container.findViewById(R.id.heads_up_time)).setText(controller.timeText);
        TextView detail = container.findViewById(R.id.heads_up_detail);
        detail.setText(controller.detailText);
        // A null or empty detail text removes the row from the layout rather than leaving a blank
        // line.
        detail.setVisibility(controller.detailText == null || controller.detailText.isEmpty() ? View.GONE : View.VISIBLE);
        // The snooze button counts as a user action and uses the default duration.
        container.findViewById(R.id.heads_up_snooze).setOnClickListener(v -> controller.snooze(false, true, true, 0));
        container.findViewById(R.id.heads_up_dismiss).setOnClickListener(v -> controller.dismissAlert());
    }

    public void startShowing() {
        container.setVisibility(View.VISIBLE);
        // The container is shown on every call. The wake lock and cover listener are set up only
        // on the first call after a dismiss, and each only once per view because of its null
        // check.
        if (!isShowing) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The screen is woken only when it was off, and at most one lock is made.
            if (power != null && !power.isInteractive() && coverHelper == null) {
                coverHelper = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "calendar:headsup");
                // Not reference counted, so one release frees it however often it was acquired.
                // Otherwise the 10,000 ms timeout releases it after ten seconds.
                coverHelper.setReferenceCounted(false);
                coverHelper.acquire(10_000L);
            }
            if (coverManager == null) {
                coverManager = new ScoverManager(context);
                coverManager.registerListener(coverStateListener);
            }
        }
        isShowing = true;
    }

    /** Hides the card and stops the service, which removes the overlay. */
    public void dismiss() {
        Logger.info("SamsungCalendarNoti", TAG + "dismiss");
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
        // Cleared so that the next startShowing runs its setup checks again.
        isShowing = false;
        service.stopSelf();
    }
}
