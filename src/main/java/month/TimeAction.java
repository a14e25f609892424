package month;

import java.util.function.Function;

import date.DateItem;

/** Applies a time to a month page: with 4 (month), 2 (one week) and 3 (reminder week) the page selects that day. */
public final class TimeAction implements Function<Object, Object> {
    private final DateItem time;
    private final int kind;

    public TimeAction(DateItem time, int kind) {
        this.time = time;
        this.kind = kind;
    }

    @Override
    public Object apply(Object view) {
        if ((kind == 2 || kind == 3 || kind == 4) && view instanceof AbstractMonthLayout) {
            ((AbstractMonthLayout) view).setSelectedTime(time);
        }
        return view;
    }
}
