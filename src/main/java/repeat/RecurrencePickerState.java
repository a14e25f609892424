package repeat;

/** What the old editor hands the repeat picker before it opens: its mode and the week's first day. */
public final class RecurrencePickerState {
    public static int mode;
    public static int weekStart;

    private RecurrencePickerState() {
    }
}
