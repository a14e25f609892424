package month;

import android.content.Context;

/** The month page of the reminder view. */
public class ReminderMonthLayout extends AbstractMonthLayout {
    public ReminderMonthLayout(Context context) {
        super(context);
    }
}
