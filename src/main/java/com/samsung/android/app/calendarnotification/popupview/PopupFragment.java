/*
 * Builds one page of the early alert popup from its arguments and from its host activity's intent.
 * newInstance stores the layout and the alert type. onCreateView inflates that layout, reads the
 * alerts, fills in titles, time and place, and hides the lines and buttons that have nothing to
 * act on. Button handling belongs to a ButtonController set through setButtonController; it is
 * bound once the view exists and reaches the buttons through getButton and getButtonPanel.
 */
package com.samsung.android.app.calendarnotification.popupview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.common.domain.alert.AlertType;
import com.samsung.android.app.common.ui.alert.ButtonController;
import com.samsung.android.calendar.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import alert.EventData;
import format.Formatter;
import pn.NotificationData;

/**
 * A page of the early alert popup: the alerts it is about (the popup intent's "notification_data_array"), their
 * titles, the first one's time and place, and the buttons that {@link ButtonController} handles: snooze, dismiss,
 * navigate (with a place), call (with a phone number) and ride.
 */
public class PopupFragment extends Fragment implements ButtonController.PopupView<View> {
    static final String ARG_LAYOUT = "popup_layout";
    static final String ARG_ALERT_TYPE = "alert_type";
    /**
     * Indexed by the controller's button number: 0 snooze, 1 dismiss, 2 navigate, 3 call, 4 ride,
     * 5 detail. A number outside 0 to 5 throws in getButton.
     */
    private static final int[] BUTTON_IDS = {R.id.popup_snooze, R.id.popup_dismiss, R.id.popup_navigate,
            R.id.popup_call, R.id.popup_ride, R.id.popup_detail};

    /**
     * Set through setButtonController; only a controller set before onViewCreated is bound there.
     */
    private ButtonController<View> buttonController;

    static PopupFragment newInstance(int layoutId, AlertType alertType) {
        PopupFragment fragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutId);
        args.putInt(ARG_ALERT_TYPE, alertType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false);
        List<NotificationData> alerts = readAlerts();
        List<String> titles = new ArrayList<>();
        for (NotificationData alert : alerts) {
            // An empty or missing title shows the no-title string, and all titles are joined one
            // per line.
            titles.add(TextUtils.isEmpty(alert.title) ? getString(R.string.no_title) : alert.title);
        }
        ((TextView) view.findViewById(R.id.popup_title)).setText(TextUtils.join("\n", titles));
        TextView time = view.findViewById(R.id.popup_time);
        TextView location = view.findViewById(R.id.popup_location);
        boolean hasPlace = false;
        boolean hasPhone = false;
        // Time and place come only from the first alert. With no alerts, the time keeps the
        // layout's text and the navigate and call buttons are hidden.
        if (!alerts.isEmpty()) {
            NotificationData first = alerts.get(0);
            time.setText(new Formatter().formatTime(requireContext(), first));
            if (first instanceof EventData) {
                EventData event = (EventData) first;
                if (location != null) {
                    location.setText(event.getLocation());
                }
                // Coordinates count as a place when either one is non-zero, even without any
                // location text.
                hasPlace = !TextUtils.isEmpty(event.getLocation()) || event.latitudeE6 != 0 || event.longitudeE6 != 0;
                hasPhone = !event.phoneNumbers.isEmpty();
            }
        }
        // The place line is shown only when the text set on it is non-empty.
        show(location, location != null && !TextUtils.isEmpty(location.getText()));
        show(view.findViewById(R.id.popup_navigate), hasPlace);
        show(view.findViewById(R.id.popup_call), hasPhone);
        return view;
    }

    /** The cover page has no place line and no navigate, call or ride buttons. */
    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for the view, because getButton and getButtonPanel return null until it
        // exists.
        if (buttonController != null) {
            buttonController.bind();
        }
    }

    @SuppressWarnings("unchecked")
    private List<NotificationData> readAlerts() {
        List<NotificationData> alerts = new ArrayList<>();
        // Only list elements that are NotificationData are kept; a missing or non-list extra gives
        // an empty list.
        Serializable extra = requireActivity().getIntent().getSerializableExtra("notification_data_array");
        if (extra instanceof List) {
            for (Object item : (List<Object>) extra) {
                if (item instanceof NotificationData) {
                    alerts.add((NotificationData) item);
                }
            }
        }
        return alerts;
    }

    @Override
    public View getButton(int button) {
        View view = getView();
        return view == null ? null : view.findViewById(BUTTON_IDS[button]);
    }

    @Override
    public View getButtonPanel() {
        View view = getView();
        return view == null ? null : view.findViewById(R.id.popup_buttons);
    }

    @Override
    public void setButtonController(ButtonController<View> controller) {
        buttonController = controller;
    }
}
