package sync;

import java.util.List;

/** Keeps the groups a sync works on (e.g. the calendar accounts with their calendars). */
public interface GroupSource<T> {
    List<T> getGroups();

    void setGroups(List<T> groups);
}
