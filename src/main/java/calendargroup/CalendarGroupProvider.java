package calendargroup;

import android.app.Fragment;
import android.app.FragmentManager;

import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup;

import java.util.ArrayList;
import java.util.List;

import sync.GroupSource;

/**
 * The calendar groups of a screen, kept in a retained headless fragment of its fragment manager,
 * so that they outlive a configuration change of the screen.
 */
public class CalendarGroupProvider extends Fragment implements GroupSource<CalendarGroup> {
    private static final String TAG = "CalendarGroupProvider";
    private final List<CalendarGroup> groups = new ArrayList<>();

    public CalendarGroupProvider() {
        setRetainInstance(true);
    }

    /** The screen's provider, added the first time it is asked for. */
    public static CalendarGroupProvider fromFragmentManager(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof CalendarGroupProvider) {
            return (CalendarGroupProvider) fragment;
        }
        CalendarGroupProvider provider = new CalendarGroupProvider();
        fragmentManager.beginTransaction().add(provider, TAG).commitNowAllowingStateLoss();
        return provider;
    }

    @Override
    public List<CalendarGroup> getGroups() {
        return groups;
    }

    @Override
    public void setGroups(List<CalendarGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
    }
}
