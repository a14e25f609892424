/*
 * Each call returns what one query class's create() gives, picked by the kind fixed at
 * construction. The unchecked cast relies on the caller's type parameter matching that kind.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import java.util.concurrent.Callable;

/** Creates the query a builder was made for, picked by the builder's number. */
final class QueryFactory<Q extends Query<?>> implements Callable<Q> {
    private final int kind;

    QueryFactory(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Q call() {
        switch (kind) {
            case 4:
                return (Q) LocationQuery.create();
            case 5:
                return (Q) RoomQuery.create();
            case 6:
                return (Q) SceneQuery.create();
            case 7:
                return (Q) ServiceCheckQuery.create();
            default:
                // A kind outside 4 to 7 is accepted by the constructor and fails only when call
                // runs.
                throw new IllegalArgumentException("unknown query " + kind);
        }
    }
}
