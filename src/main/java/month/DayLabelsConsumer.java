package month;

import com.samsung.android.app.calendar.view.month.MonthDayOfWeekView;

import java.util.function.Consumer;

/** Gives the weekday row its labels (Sunday first) once they are made; with 0 the row is redrawn. */
public final class DayLabelsConsumer implements Consumer<Object> {
    private final MonthDayOfWeekView view;
    private final int kind;

    public DayLabelsConsumer(MonthDayOfWeekView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object labels) {
        view.dayLabels = (String[]) labels;
        view.isLoaded = true;
        if (kind == 0) {
            view.invalidate();
        }
    }
}
