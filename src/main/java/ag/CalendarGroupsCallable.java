package ag;

import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The groups of the management list again, for its view to redraw them after a screen it opened
 * came back: accounts left with no calendar are dropped.
 */
public final class CalendarGroupsCallable implements Callable<ArrayList<CalendarGroup>> {
    private final List<CalendarGroup> groups;

    public CalendarGroupsCallable(List<CalendarGroup> groups) {
        this.groups = groups;
    }

    @Override
    public ArrayList<CalendarGroup> call() {
        ArrayList<CalendarGroup> result = new ArrayList<>();
        if (groups != null) {
            for (CalendarGroup group : groups) {
                if (group.children != null && !group.children.isEmpty()) {
                    result.add(group);
                }
            }
        }
        return result;
    }
}
