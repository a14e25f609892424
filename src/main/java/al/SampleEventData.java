package al;

import android.content.Context;

import ev.DatePeriod;

import java.util.ArrayList;

/**
 * The sample events of the settings preview, as parallel arrays (titles, Julian start and end days,
 * all-day flags, colours, colour keys, event keys, preferred rows). Role 0: the month preview.
 */
public class SampleEventData {
    public final int role;
    public Object titleRes;
    public Object startDays;
    public Object endDays;
    public Object allDay;
    public Object colors;
    public Object colorResourceKeys;
    public Object eventKeys;
    public Object preferRows;
    public Object context;
    public Object bnrTask;
    public Object task;
    public Object taskInfo;

    public SampleEventData(int role) {
        this.role = role;
    }

    /** The Julian days of the period on which at least one sample event falls, in order. */
    public ArrayList<Integer> getEventsInPeriod(Context context, DatePeriod period) {
        ArrayList<Integer> days = new ArrayList<>();
        int[] starts = (int[]) startDays;
        int[] ends = (int[]) endDays;
        if (starts == null || ends == null) {
            return days;
        }
        for (int day = period.startDay; day <= period.endDay; day++) {
            for (int i = 0; i < starts.length; i++) {
                if (starts[i] <= day && ends[i] >= day) {
                    days.add(day);
                    break;
                }
            }
        }
        return days;
    }
}
