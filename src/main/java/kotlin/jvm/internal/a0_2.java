package kotlin.jvm.internal;

import kotlin.coroutines.CoroutineContext;

/** Coroutine context arithmetic. */
public final class a0_2 {
    private a0_2() {
    }

    /** Both contexts in one; the right one's elements win. */
    public static CoroutineContext J(CoroutineContext left, CoroutineContext right) {
        return left.plus(right);
    }
}
