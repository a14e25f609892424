package typeholder;

/** The row of the widget calendar picker that was touched last (item: its CalendarKeyProvider). */
public final class CalendarTypeHolder {
    public final Object context;
    public final Object item;

    public CalendarTypeHolder(Object context, Object item) {
        this.context = context;
        this.item = item;
    }
}
