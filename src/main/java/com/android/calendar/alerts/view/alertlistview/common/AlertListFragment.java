/*
 * Lists the due alerts of one kind, while subclasses supply the loading, snoozing, dismissing and
 * opening. reload() refills the alert list and the adapter's labels from a single loadAlerts call,
 * so a row's position always indexes its alert. reload runs on each onStart, after a tap, and on
 * each RELOAD event that EventBus delivers while the fragment is started. The activity finishes
 * when no alert is left and after "Snooze all" or "Dismiss all".
 */
package com.android.calendar.alerts.view.alertlistview.common;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.calendar.alerts.view.alertlistview.common.event.AlertListEvent;
import com.samsung.android.calendar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of alerts that are due (shown and not yet answered), with "Snooze all" and
 * "Dismiss all"; a tap on an alert dismisses it and opens what it is about. The screen closes
 * once no alert is left.
 */
public abstract class AlertListFragment<T> extends Fragment {
    /**
     * Kept parallel to the adapter rows, so that position i in the list view is alerts.get(i).
     */
    private final List<T> alerts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** The due alerts, each with its row text. */
    protected abstract List<T> loadAlerts(Activity activity, List<String> labels);

    /**
     * Gets a copy of the current alerts, and the activity finishes as soon as this call returns.
     */
    protected abstract void snooze(Activity activity, ArrayList<T> alerts);

    protected abstract void dismiss(Activity activity, ArrayList<T> alerts);

    /**
     * Runs on a tap, and a reload follows, so an implementation that answers the alert makes its
     * row drop out.
     */
    protected abstract void open(Activity activity, T alert);

    /**
     * Row text is the title, a newline, then the date and time of millis in the device's format.
     */
    protected static String when(Activity activity, String title, long millis) {
        return title + "\n" + DateUtils.formatDateTime(activity, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_list_fragment, container, false);
        ListView list = view.findViewById(R.id.alert_list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.alert_list_empty));
        list.setOnItemClickListener((parent, row, position, id) -> {
            open(getActivity(), alerts.get(position));
            // Re-queries after open, so the answered alert leaves the list, and if it was the last
            // one the screen finishes.
            reload();
        });
        view.findViewById(R.id.alert_list_snooze_all).setOnClickListener(v -> {
            // Passes a copy so that the subclass holds a list that a later reload, which clears
            // alerts, cannot change.
            snooze(getActivity(), new ArrayList<>(alerts));
            getActivity().finish();
        });
        view.findViewById(R.id.alert_list_dismiss_all).setOnClickListener(v -> {
            dismiss(getActivity(), new ArrayList<>(alerts));
            getActivity().finish();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens only between onStart and onStop, so a RELOAD posted while stopped is missed, and
        // the reload here catches up instead.
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onAlertListEvent(AlertListEvent event) {
        if (event.what == AlertListEvent.RELOAD) {
            reload();
        }
    }

    private void reload() {
        Activity activity = getActivity();
        // Does nothing while the fragment has no activity, since loadAlerts and finish both need
        // one.
        if (activity == null) {
            return;
        }
        List<String> labels = new ArrayList<>();
        alerts.clear();
        // labels starts empty and loadAlerts fills it alongside the alerts it returns.
        alerts.addAll(loadAlerts(activity, labels));
        adapter.clear();
        adapter.addAll(labels);
        ((TextView) getView().findViewById(R.id.alert_list_count)).setText(
                getResources().getQuantityString(R.plurals.alert_list_count, alerts.size(), alerts.size()));
        // With zero alerts the count shows zero and the activity closes, for example right after
        // the last alert is tapped.
        if (alerts.isEmpty()) {
            activity.finish();
        }
    }
}
