package month;

import java.util.function.Function;

/**
 * Operations on the month pages of a pager; the number picks one: 3 redraws a page, 4 and 6 test
 * whether a view is a reminder page or any month page, 5 and 7 cast to those.
 */
public final class MonthLayoutOps implements Function<Object, Object> {
    private final int kind;

    public MonthLayoutOps(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object view) {
        switch (kind) {
            case 3:
                ((AbstractMonthLayout) view).refreshViews();
                return view;
            case 4:
                return view instanceof ReminderMonthLayout;
            case 5:
                return (ReminderMonthLayout) view;
            case 6:
                return view instanceof AbstractMonthLayout;
            case 7:
                return (AbstractMonthLayout) view;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
