package com.samsung.android.app.mvp.presenter.repeat;

import android.os.Bundle;

import com.samsung.android.app.mvp.contract.repeat.RepeatPresenterParams;

/**
 * Drives the repeat screen: shows the repeat it opens with, and on close hands the chosen one
 * back (the screen's result). saveState keeps the choice over a re-creation.
 */
public class RepeatPresenter {
    private RepeatPresenterParams<Bundle> params;

    @SuppressWarnings("unchecked")
    public void setParams(RepeatPresenterParams params) {
        this.params = params;
    }

    public void start() {
        if (params == null || params.getModel() == null || params.getDataProvider() == null) {
            throw new IllegalStateException("params must be set before start");
        }
        params.getModel().show(params.getDataProvider().getData());
    }

    public void close() {
        params.getModel().close(params.getModel().getChosen());
    }

    public Bundle saveState() {
        return params == null ? null : params.getModel().getChosen();
    }
}
