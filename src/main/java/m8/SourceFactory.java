package m8;

import java.util.concurrent.Callable;

/**
 * A data source of a list screen, by kind. Kind 3 gives the permissions the list needs to read and
 * write calendars; the other kinds give their own kind back, telling the step is wired.
 */
public class SourceFactory implements Callable<Object> {
    private final int kind;

    public SourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 3) {
            return new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
        }
        return kind;
    }
}
