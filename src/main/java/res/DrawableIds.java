package res;

import com.samsung.android.calendar.R;

/** Drawables the shared widgets pick by name. */
public final class DrawableIds {
    public static final int ic_fab_icon = R.drawable.ic_fab_icon;
    public static final int ic_add_reminder = R.drawable.ic_add_reminder;
    public static final int ic_add_task = R.drawable.ic_add_task;

    private DrawableIds() {
    }
}
