package month;

import android.content.Context;

/** The month page of the calendar's events. */
public class EventMonthLayout extends AbstractMonthLayout {
    public EventMonthLayout(Context context) {
        super(context);
    }
}
