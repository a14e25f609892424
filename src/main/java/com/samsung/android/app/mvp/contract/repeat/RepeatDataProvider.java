package com.samsung.android.app.mvp.contract.repeat;

/** The repeat the screen opens with. */
public interface RepeatDataProvider<T> {
    T getData();
}
