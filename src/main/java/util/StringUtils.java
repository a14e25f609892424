package util;

import android.content.ClipDescription;
import android.os.Looper;
import android.view.DragEvent;

public final class StringUtils {
    private StringUtils() {
    }

    /** The day cover widget's model of the day it shows: today. */
    public static model.DayCoverModel getModel(android.content.Context context) {
        return new model.DayCoverModel();
    }

    /** Makes the toolbar the action bar; with showUp its Up button runs the given listener. */
    public static void setupToolbar(androidx.appcompat.app.AppCompatActivity activity, androidx.appcompat.widget.Toolbar toolbar,
            android.view.View.OnClickListener onNavigate, boolean showUp) {
        pz.StringUtils.setupToolbar(activity, toolbar, onNavigate, showUp);
    }

    public static void setCollapsingTitle(com.google.android.material.appbar.CollapsingToolbarLayout layout, CharSequence title) {
        pz.StringUtils.setupCollapsingTitle(layout, title);
    }

    public static void setupAppBar(com.google.android.material.appbar.AppBarLayout appBar) {
        pz.StringUtils.setupAppBar(appBar);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** A text field takes drops of text only. */
    public static boolean canAcceptDrop(DragEvent event) {
        ClipDescription description = event.getClipDescription();
        if (description == null) {
            return event.getAction() == DragEvent.ACTION_DROP && event.getClipData() != null;
        }
        return description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML);
    }

    /** True when at least one widget of the provider is placed. */
    public static boolean hasAppWidgets(android.appwidget.AppWidgetManager manager, android.content.ComponentName provider) {
        int[] ids = manager.getAppWidgetIds(provider);
        return ids != null && ids.length > 0;
    }

    /** The clock as the widgets read it: now, in the device's time zone. */
    public static TimeInfo getTimeInfo(android.content.Context context) {
        return new TimeInfo(calendarutil.CalendarUtils.getCurrentTime(context));
    }

    public static final class TimeInfo {
        public final time.CalendarTime currentTime;

        public TimeInfo(time.CalendarTime currentTime) {
            this.currentTime = currentTime;
        }
    }
}
