package date;

/** A point in time that the views page and select by. */
public interface DateItem {
    long getTimeInMillis();

    int getJulianDay();
}
