package builders;

import android.content.Context;
import android.os.Bundle;

import eventdetail.EventDetail;

/** Builds what the cover screens show. */
public final class WidgetBuilder {
    private WidgetBuilder() {
    }

    public static EventDetail buildEventView(Context context, long begin, long end, boolean allDay,
            String title, String location, Bundle extras) {
        return new EventDetail(begin, end, allDay, title, location, extras);
    }

    /** The month widget setting screen's dialog. */
    public static androidx.appcompat.app.WidgetSettingDialog buildDialog(Context context) {
        return new androidx.appcompat.app.WidgetSettingDialog(context);
    }

    /** The cover detail's title: the app's name. */
    public static String buildActionTitle(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
