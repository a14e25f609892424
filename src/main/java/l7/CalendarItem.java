package l7;

import android.view.View;

import bp.CalendarFilterItem;
import bp.CalendarType;

/** A calendar chip of the search filter: what it names and the view that shows it. */
public class CalendarItem {
    public long id;
    public String reminderSpaceId;
    public CalendarType type;
    public String name;
    public View view;

    public static CalendarItem from(CalendarFilterItem filterItem) {
        CalendarItem item = new CalendarItem();
        item.id = filterItem.id;
        item.reminderSpaceId = filterItem.reminderSpaceId;
        item.type = filterItem.type;
        item.name = filterItem.name;
        return item;
    }
}
