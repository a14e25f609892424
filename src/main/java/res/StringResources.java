package res;

import com.samsung.android.calendar.R;

/** Strings of the permission notice dialog. */
public final class StringResources {
    public static final int permission_notice_title = R.string.permission_notice_title;
    public static final int ok = R.string.ok;

    private StringResources() {
    }
}
