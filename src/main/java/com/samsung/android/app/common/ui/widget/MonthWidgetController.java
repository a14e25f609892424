package com.samsung.android.app.common.ui.widget;

import com.samsung.android.app.common.domain.presenter.Presenter;
import com.samsung.android.libcalendar.platform.data.DayData;
import com.samsung.android.libcalendar.platform.data.MonthData;
import com.samsung.android.libcalendar.platform.data.MonthDate;
import com.samsung.android.libcalendar.platform.data.MonthEvents;
import com.samsung.android.libcalendar.platform.data.SummaryData;
import com.samsung.android.libcalendar.platform.data.WidgetConfig;
import com.samsung.android.libcalendar.platform.widget.MonthModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A month widget's preview as a chain of presenters over one state: the month asked for
 * ([configure]), the widget's model, the selected day, its weeks' events, the grid of days and
 * the widget's settings. [refresh] has every presenter load, then every presenter show.
 */
public class MonthWidgetController<M extends MonthData, D extends DayData, S extends SummaryData, C extends WidgetConfig>
        implements Presenter {
    private final List<Presenter> presenters = new ArrayList<>();

    /** The month to show as YYYYMM, and the width of a day cell in pixels (0: as laid out). */
    public int yyyymm;
    public int cellWidth;
    public MonthModel model;
    public MonthDate date;
    public MonthEvents events;
    public MonthData month;
    public WidgetConfig config;

    public void addPresenter(Presenter presenter) {
        presenters.add(presenter);
        presenter.attach(this);
    }

    /** [yyyymm]: the month to show; [cellWidth]: a day cell's width; the other two are unused (0). */
    public void configure(int yyyymm, int cellWidth, int unused1, int unused2) {
        this.yyyymm = yyyymm;
        this.cellWidth = cellWidth;
    }

    @Override
    public void load() {
        for (Presenter presenter : presenters) {
            presenter.load();
        }
    }

    @Override
    public void show() {
        for (Presenter presenter : presenters) {
            presenter.show();
        }
    }

    public void refresh() {
        load();
        show();
    }
}
