package com.samsung.android.app.mvp.contract.repeat;

/** What a repeat presenter works with: its model (view side) and the data it opens with. */
public class RepeatPresenterParams<T> {
    private RepeatModel<T> model;
    private RepeatDataProvider<T> dataProvider;

    public void setModel(RepeatModel<T> model) {
        this.model = model;
    }

    public RepeatModel<T> getModel() {
        return model;
    }

    public void setDataProvider(RepeatDataProvider<T> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public RepeatDataProvider<T> getDataProvider() {
        return dataProvider;
    }
}
