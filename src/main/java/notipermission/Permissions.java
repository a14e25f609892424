package notipermission;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The permissions an alert needs: reading the event and marking its alert rows. */
public final class Permissions {
    public static final List<String> REQUIRED = Collections.unmodifiableList(Arrays.asList(
            "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"));

    private Permissions() {
    }
}
