/*
 * Builds intents for the event detail or editor, the filter screens and search settings, and
 * starts them from the activity it holds. The detail and filter screens report back to the
 * activity under the two request codes.
 */
package d40;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;

import java.util.ArrayList;

import bp.SearchFilter;
import com.samsung.android.app.calendar.activity.MoreSearchFilterActivity;
import com.samsung.android.app.calendar.activity.SearchSettingActivity;
import rf.EventHit;

/** Opens the screens the search screen leads to. */
public class Navigator {
    public static final int REQUEST_DETAIL = 123;
    public static final int REQUEST_FILTER = 10002;

    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /** The event's detail (or its editor), answered on request code 123. */
    public void openEvent(EventHit hit, boolean edit) {
        // The event's content URI carries its id. ACTION_EDIT opens the editor, and ACTION_VIEW
        // opens the detail.
        Intent intent = new Intent(edit ? Intent.ACTION_EDIT : Intent.ACTION_VIEW,
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, hit.id));
        // The begin and end times pick out which occurrence of a repeating event is shown.
        intent.putExtra("beginTime", hit.begin);
        intent.putExtra("endTime", hit.end);
        // Setting the package keeps the intent within this app, so no other calendar app can
        // answer it.
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, REQUEST_DETAIL);
    }

    /** The filter screen of one type (1 stickers, 2 colours, 3 calendars) with what is chosen now. */
    public void openFilter(int type, SearchFilter filter) {
        Intent intent = new Intent(activity, MoreSearchFilterActivity.class);
        intent.putExtra("searchFilterType", type);
        // Each selection is copied into a new ArrayList, because the list extras need that type.
        // This also keeps later changes to the filter out of the intent.
        intent.putStringArrayListExtra("searchFilterStickerList", new ArrayList<>(filter.stickers));
        intent.putIntegerArrayListExtra("searchFilterColorList", new ArrayList<>(filter.colors));
        intent.putExtra("searchFilterCalendarList", new ArrayList<>(filter.calendarIds));
        activity.startActivityForResult(intent, REQUEST_FILTER);
    }

    public void openSearchSettings() {
        // Settings are started without a request code, because nothing reads their result.
        activity.startActivity(new Intent(activity, SearchSettingActivity.class));
    }
}
