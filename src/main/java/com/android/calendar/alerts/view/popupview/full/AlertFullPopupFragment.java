/*
 * Builds the popup page in onCreateView. It loads the fired calendar alert rows into alerts
 * (newest alarm first), shows all their titles joined by line breaks, and shows the time and place
 * of the first one. The snooze, dismiss and detail buttons, and the AlertPopup calls the activity
 * makes, act on all loaded alerts. Snooze and dismiss both stop the sound first and finish the
 * activity last. AlertCoverPopupFragment reuses all of this and changes only the layout.
 */
package com.android.calendar.alerts.view.popupview.full;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract.CalendarAlerts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.calendar.alerts.model.AlertEventData;
import com.android.calendar.alerts.service.DismissEventAlertIntentService;
import com.android.calendar.alerts.service.SnoozeEventAlertIntentService;
import com.android.calendar.alerts.util.AlertUtils;
import com.android.calendar.alerts.view.popupview.common.AlertPopup;
import qs.Logger;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The old alert popup's full-screen page: the alerts that went off (calendar alert rows in state
 * fired, the latest first) with their title, time and place, and buttons to snooze them, dismiss
 * them, or dismiss them and open the first event.
 */
public class AlertFullPopupFragment extends Fragment implements AlertPopup {
    private static final String TAG = Logger.makeTag("AlertFullPopupFragment");
    /**
     * loadFiredAlerts reads these columns by index 0 to 6, so their order matters.
     */
    private static final String[] PROJECTION = {CalendarAlerts._ID, CalendarAlerts.EVENT_ID, CalendarAlerts.BEGIN,
            CalendarAlerts.END, CalendarAlerts.TITLE, CalendarAlerts.EVENT_LOCATION, CalendarAlerts.ALL_DAY};

    /**
     * Filled on each onCreateView, and snooze and dismiss pass the whole list along.
     */
    protected final List<AlertEventData> alerts = new ArrayList<>();
    /**
     * Belongs to the first (newest) alert only, because only that alert's time is shown.
     */
    private boolean allDay;
    /**
     * Either view may be missing from a layout, so setButtonPressed and focusDetailButton check
     * for null.
     */
    private View buttons;
    private View detailButton;

    public static AlertFullPopupFragment newInstance() {
        return new AlertFullPopupFragment();
    }

    /**
     * Overridden by the cover page to inflate its smaller layout with the same view ids.
     */
    protected int getLayoutId() {
        return R.layout.alert_full_popup_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        loadFiredAlerts();
        TextView title = view.findViewById(R.id.alert_popup_title);
        TextView time = view.findViewById(R.id.alert_popup_time);
        TextView location = view.findViewById(R.id.alert_popup_location);
        buttons = view.findViewById(R.id.alert_popup_buttons);
        detailButton = view.findViewById(R.id.alert_popup_detail);
        // With no fired alerts the texts keep the layout's defaults, while the buttons are still
        // wired and act on an empty list.
        if (!alerts.isEmpty()) {
            AlertEventData first = alerts.get(0);
            List<String> titles = new ArrayList<>();
            for (AlertEventData alert : alerts) {
                // An empty or null title shows the no-title string, so alerts titled "Lunch" and
                // null read "Lunch", a line break, then the no-title text.
                titles.add(TextUtils.isEmpty(alert.getTitle()) ? getString(R.string.no_title) : alert.getTitle());
            }
            title.setText(TextUtils.join("\n", titles));
            // The calendar carries the device's default zone, and formatDateRange uses it except
            // for all-day alerts, which it formats in UTC.
            Calendar calendar = Calendar.getInstance();
            String when = AlertUtils.formatDateRange(getActivity(), calendar, first.getStartMillis(), first.getEndMillis(), allDay);
            // An all-day alert shows only its dates, while a timed one adds the time range after a
            // space.
            time.setText(allDay ? when : when + " " + AlertUtils.formatTimeRange(getActivity(), first.getStartMillis(), first.getEndMillis()));
            // The location view may be absent from a layout, and it is hidden when the first alert
            // has no place.
            if (location != null) {
                location.setText(first.getLocation());
                location.setVisibility(TextUtils.isEmpty(first.getLocation()) ? View.GONE : View.VISIBLE);
            }
        }
        setClick(view, R.id.alert_popup_snooze, v -> snooze());
        setClick(view, R.id.alert_popup_dismiss, v -> dismiss(false));
        setClick(view, R.id.alert_popup_detail, v -> dismiss(true));
        return view;
    }

    /**
     * An id that a layout lacks leaves that button unwired instead of throwing.
     */
    private static void setClick(View root, int id, View.OnClickListener listener) {
        View button = root.findViewById(id);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    private void loadFiredAlerts() {
        alerts.clear();
        try (Cursor cursor = getActivity().getContentResolver().query(CalendarAlerts.CONTENT_URI, PROJECTION,
                CalendarAlerts.STATE + "=?", new String[] {String.valueOf(CalendarAlerts.STATE_FIRED)},
                CalendarAlerts.ALARM_TIME + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                alerts.add(new AlertEventData(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3),
                        cursor.getString(4), cursor.getString(5)));
                // Only the first row sets allDay, and later rows leave it as it is.
                if (alerts.size() == 1) {
                    allDay = cursor.getInt(6) != 0;
                }
            }
        }
        Logger.info("SPlannerAlarm", TAG + "fired alerts: " + alerts.size());
    }

    private void snooze() {
        Activity activity = getActivity();
        // Stops the sound and vibration before handing the alerts to the snooze service.
        stopAlert();
        SnoozeEventAlertIntentService.snoozeAlerts(activity, alerts, false);
        activity.finish();
    }

    @Override
    public void dismiss(boolean withDetail) {
        Activity activity = getActivity();
        if (activity == null) {
            // Does nothing once the fragment is detached, because every step below needs the
            // activity.
            return;
        }
        stopAlert();
        // isFromAlarm is false, so the dismiss service also broadcasts the popup-finish action.
        // refreshAlerts then updates the notifications quietly.
        DismissEventAlertIntentService.dismissAlerts(alerts, activity, false);
        AlertUtils.refreshAlerts(activity);
        // Opens the newest alert's occurrence, passing its begin and end so the detail screen
        // shows that instance.
        if (withDetail && !alerts.isEmpty()) {
            AlertEventData first = alerts.get(0);
            startActivity(AlertUtils.buildEventViewIntent(activity, first.getEventId(), first.getStartMillis(), first.getEndMillis()));
        }
        activity.finish();
    }

    @Override
    public void stopAlert() {
        if (getActivity() != null) {
            com.android.calendar.alerts.AlarmBroadcaster.notifyAlarmHandled(getActivity(), true, 0);
        }
    }

    @Override
    public void setButtonPressed(boolean pressed) {
        if (buttons != null) {
            // INVISIBLE keeps the buttons' space, so the layout does not shift while the dismiss
            // control is held.
            buttons.setVisibility(pressed ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void focusDetailButton() {
        if (detailButton != null) {
            detailButton.requestFocus();
        }
    }
}
