/*
 * Displays one alarm's event title and date range, and turns a button tap or a horizontal swipe
 * into a dismiss or snooze call on the presenter. The alarm arrives through restoreState, which
 * may run before or after the view exists, so both restoreState and onCreateView call bind, and
 * bind does nothing until an alarm is set. The host must forward touches to handleTouchEvent,
 * which keeps the press position in downX between the down and up events. Answers are dropped
 * while no presenter has been set.
 */
package com.samsung.android.app.calendar.alarm.swipe;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.calendar.R;

import alert.AlertController;

/**
 * Shows one alarm (its event's title and time) with a dismiss and a snooze handle. A finger
 * swiped across a third of the screen answers it too: to the right dismisses, to the left
 * snoozes.
 */
public class SwipeAlarmFragment extends Fragment {
    private Alarm alarm;
    private AlertController presenter;
    /**
     * NaN means no press is being tracked. Up and cancel reset it, so a later up with no down
     * measures zero distance.
     */
    private float downX = Float.NaN;

    public static SwipeAlarmFragment newInstance() {
        return new SwipeAlarmFragment();
    }

    public void restoreState(Bundle bundle) {
        // The bundle must hold the alarm under KEY_ALARM; a missing key leaves alarm null, and
        // bind then shows nothing.
        this.alarm = (Alarm) bundle.getSerializable("KEY_ALARM");
        if (getView() != null) {
            bind(getView());
        }
    }

    public void setPresenter(AlertController presenter) {
        this.presenter = presenter;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swipe_alarm_fragment, container, false);
        view.findViewById(R.id.swipe_alarm_dismiss).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.swipe_alarm_snooze).setOnClickListener(v -> answer(false));
        bind(view);
        return view;
    }

    private void bind(View view) {
        if (alarm == null) {
            return;
        }
        TextView title = view.findViewById(R.id.swipe_alarm_title);
        TextView time = view.findViewById(R.id.swipe_alarm_time);
        title.setText(alarm.event != null && alarm.event.title != null && !alarm.event.title.isEmpty()
                ? alarm.event.title : getString(R.string.swipe_alarm_no_title));
        boolean allDay = alarm.event != null && alarm.event.isAllDay == 1;
        // All-day events get FORMAT_UTC and no time, so begin and end are read in UTC. Other
        // alarms show date and time in the local zone.
        time.setText(DateUtils.formatDateRange(requireContext(), alarm.begin, alarm.end,
                allDay ? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_UTC
                        : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
    }

    private void answer(boolean dismiss) {
        if (presenter == null) {
            return;
        }
        if (dismiss) {
            presenter.dismiss();
        } else {
            presenter.snooze();
        }
    }

    /** True when the touch finished a swipe that answered the alarm. */
    public boolean handleTouchEvent(MotionEvent event) {
        View view = getView();
        if (view == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_UP: {
                float dx = Float.isNaN(downX) ? 0f : event.getX() - downX;
                downX = Float.NaN;
                // A width of 900 gives a threshold of 300: dx 320 answers, while dx -200 does not.
                if (Math.abs(dx) < view.getWidth() / 3f) {
                    return false;
                }
                answer(dx > 0);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                downX = Float.NaN;
                return false;
            default:
                return false;
        }
    }
}
