package locationperm;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The permissions a navigation service in the foreground needs. */
public final class Permissions {
    public static final List<String> REQUIRED = Collections.unmodifiableList(Arrays.asList(
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"));

    private Permissions() {
    }
}
