package com.samsung.android.app.mvp.contract.repeat;

/** The repeat screen's view side: shows a repeat, gives back the one chosen, closes the screen with it. */
public interface RepeatModel<T> {
    void show(T data);

    T getChosen();

    void close(T chosen);
}
