package on;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import pn.AlarmDataFactory;
import pn.EventData;
import pn.NotificationData;
import pn.TaskData;
import zw.KeyNavigationViews;

/** The full-screen alert: title and time of the alert, snooze, dismiss, detail and action buttons. */
public class AlertFullPopupFragment extends KeyNavigationViews {
    /** 1 event alert, 2 task alert; set before the fragment is made. */
    public static int alertType = 1;

    public int snoozeTime = 5;
    /** Set once the user snoozed or dismissed the alert from this popup. */
    public boolean isSnoozed;
    public boolean isDismiss;
    public String channelId;
    private NotificationData data;
    private TextView titleView;
    private TextView timeView;
    private TextView snoozeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.alert_full_popup, container, false);
        titleView = root.findViewById(R.id.alert_title);
        timeView = root.findViewById(R.id.alert_time);
        snoozeButton = root.findViewById(R.id.alert_snooze);
        detailButton = root.findViewById(R.id.alert_detail);
        actionButton = root.findViewById(R.id.alert_action);
        PopupListenerRegistry registry = PopupListenerRegistry.INSTANCE;
        snoozeButton.setOnClickListener(v -> PopupListenerRegistry.run(registry.snoozeListener));
        root.findViewById(R.id.alert_dismiss).setOnClickListener(v -> PopupListenerRegistry.run(registry.dismissListener));
        detailButton.setOnClickListener(v -> PopupListenerRegistry.run(registry.detailListener));
        actionButton.setOnClickListener(v -> PopupListenerRegistry.run(registry.buttonListener));
        actionButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PopupListenerRegistry.run(registry.focusListener);
            }
        });
        actionButton.setVisibility(alertType == 1 ? View.VISIBLE : View.GONE);
        refresh(System.currentTimeMillis());
        return root;
    }

    /** Reads the alert from the screen's intent and shows it. */
    public void refresh(long now) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        data = alertType == 2 ? AlarmDataFactory.createTaskData(intent) : AlarmDataFactory.createEventData(intent);
        if (titleView != null && data != null) {
            titleView.setText(data.title);
            timeView.setText(AlarmDataFactory.formatTime(requireContext(), data));
        }
        updateSnoozeTime();
    }

    public void updateSnoozeTime() {
        if (snoozeButton != null) {
            snoozeButton.setText(getString(R.string.alert_snooze_minutes, snoozeTime));
        }
    }

    /** The id of the event or task the alert is about; empty without alert data. */
    public String getAlertId() {
        if (data instanceof EventData) {
            return String.valueOf(((EventData) data).eventId);
        }
        if (data instanceof TaskData) {
            return String.valueOf(((TaskData) data).taskId);
        }
        return "";
    }

    /** The alert was dismissed onto the given channel: the popup says so until it closes. */
    public void applyChannel(String channelId) {
        this.channelId = channelId;
        if (timeView != null) {
            timeView.setText(R.string.alert_dismissed);
        }
    }

    /** Opens the alert's event in the calendar. */
    public void openDetail() {
        if (data instanceof EventData) {
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), ((EventData) data).eventId);
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(requireContext().getPackageName()));
        }
    }
}
