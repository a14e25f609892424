/*
 * Shows a widget's calendars in a list and routes taps: account rows go to the listener, calendar
 * rows to the hosting activity. The adapter is keyed by widget type and id. It fills at once from
 * the activity's cache holder when that already has groups. Later loads arrive through the
 * holder's callback until the view is destroyed. A pause followed by a resume asks the listener to
 * reload.
 */
package selectcalendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import calendarkey.CalendarKeyProvider;
import typeholder.CalendarTypeHolder;

/**
 * The calendar list of a widget's calendar picker (arguments widget_id, widget_type). A calendar
 * row touched flips its checked state through the host screen; an account header checks or
 * unchecks all its calendars through the listener.
 */
public class SelectCalendarFragment extends Fragment implements AdapterView.OnItemClickListener {
    public CalendarListAdapter adapter;
    /**
     * Must be set before the view is created for readiness to be reported; while null, every
     * listener call is skipped.
     */
    public CalendarSelectionListener listener;
    /**
     * Set on pause, so only a resume that follows a pause reaches the listener, never the first
     * resume.
     */
    private boolean paused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_calendar_widget_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        Context context = requireContext();
        adapter = new CalendarListAdapter(context, CalendarKeyProvider.widgetKey(
                arguments.getInt("widget_type", -1), arguments.getInt("widget_id", -1)));
        ListView list = view.findViewById(R.id.calendar_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        CalendarCacheHolder holder = CalendarCacheHolder.of(requireActivity());
        holder.callback = adapter::setGroups;
        if (holder.groups != null) {
            adapter.setGroups(holder.groups);
        }
        if (listener != null) {
            listener.onViewReady(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later deliveries no longer reach an adapter whose list is gone.
        CalendarCacheHolder.of(requireActivity()).callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused && listener != null) {
            paused = false;
            listener.onResumed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = adapter.getItem(position);
        if (row instanceof CalendarGroup) {
            if (listener != null) {
                // The requested state is the opposite of what the adapter shows now; for example,
                // a checked account asks to be unchecked.
                listener.onGroupToggled((CalendarGroup) row, !adapter.isChecked(row));
            }
        } else if (getActivity() instanceof CalendarWidgetListener) {
            // The touched row is recorded on the adapter before its flipped state goes to the
            // activity.
            adapter.holder = new CalendarTypeHolder(requireContext(), row);
            ((CalendarWidgetListener) getActivity()).applyTempCheckedState(!adapter.isChecked(row));
        }
    }
}
