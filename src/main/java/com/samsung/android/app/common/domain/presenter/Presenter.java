package com.samsung.android.app.common.domain.presenter;

/**
 * One part of a presenter chain: on a refresh each part first loads what it brings into the
 * chain's state (the month, events, settings), then each shows what the chain holds.
 */
public interface Presenter {
    /** The chain this presenter joined; its state is what the presenter reads and fills. */
    default void attach(Presenter chain) {
    }

    default void load() {
    }

    default void show() {
    }
}
