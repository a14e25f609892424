package ev;

/** A span of whole days, given as first and last Julian day (both included). */
public class DatePeriod {
    public final int startDay;
    public final int endDay;

    public DatePeriod(int startDay, int endDay) {
        this.startDay = startDay;
        this.endDay = endDay;
    }

    public boolean overlaps(int firstDay, int lastDay) {
        return firstDay <= endDay && lastDay >= startDay;
    }
}
