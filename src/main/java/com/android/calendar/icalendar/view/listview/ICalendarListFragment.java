/*
 * Shows the iCalendar list through a controller that builds the view and loads its rows, and loads
 * only once the calendar permissions are held. When they are missing, the fragment subscribes to
 * the default event bus before asking, waits for one PermissionResultEvent, and then either loads
 * or finishes the activity.
 */
package com.android.calendar.icalendar.view.listview;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.calendar.core.event.PermissionResultEvent;

import mr.ICalListController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The old iCalendar list screen's fragment (see {@link ICalListController}). Without the calendar
 * permissions it asks for them under request code 1; ICalendarListActivity hands the answer back on
 * the event bus, and a refusal closes the screen.
 */
public class ICalendarListFragment extends Fragment {
    private static final String[] PERMISSIONS = {
            "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    private ICalListController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller is created here, so onViewCreated and onPermissionResult, which both use
        // it, depend on onCreateView having run first.
        controller = new ICalListController(getActivity());
        return controller.createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (controller.hasPermissions()) {
            controller.load();
        } else {
            // The subscription starts before the request goes out, so the result event cannot
            // arrive ahead of it, and it exists only while a request is outstanding.
            EventBus.getDefault().register(this);
            getActivity().requestPermissions(PERMISSIONS, 1);
        }
    }

    @Subscribe
    public void onPermissionResult(PermissionResultEvent event) {
        // The subscription ends with the first result, whatever it says, so a later event cannot
        // run load a second time.
        EventBus.getDefault().unregister(this);
        // A single refused entry finishes the screen. With an empty result array the loop does
        // nothing and the list loads.
        for (int result : event.grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                getActivity().finish();
                return;
            }
        }
        controller.load();
    }

    @Override
    public void onDestroyView() {
        // The fragment is registered only when permissions were asked for and no result has come
        // back yet, so it is checked before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
