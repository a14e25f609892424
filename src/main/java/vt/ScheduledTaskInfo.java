package vt;

import java.util.ArrayList;
import java.util.List;

/** Tasks per day slot of a shown period: the task colour keys and a done flag for each slot. */
public class ScheduledTaskInfo {
    public List<List<String>> taskKeys = new ArrayList<>();
    public List<Boolean> flags = new ArrayList<>();
}
