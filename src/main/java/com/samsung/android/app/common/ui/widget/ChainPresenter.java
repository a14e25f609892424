package com.samsung.android.app.common.ui.widget;

import com.samsung.android.app.common.domain.presenter.Presenter;

/** A presenter of a month widget's preview chain: it keeps the chain whose state it reads and fills. */
public abstract class ChainPresenter implements Presenter {
    protected MonthWidgetController<?, ?, ?, ?> chain;

    @Override
    public void attach(Presenter chain) {
        this.chain = (MonthWidgetController<?, ?, ?, ?>) chain;
    }
}
