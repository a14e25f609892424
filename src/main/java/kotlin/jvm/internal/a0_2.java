package kotlin.jvm.internal;

import kotlin.coroutines.CoroutineContext;

/**
 * The app's coroutine context arithmetic, kept under this short name beside the Kotlin runtime's helpers. Its
 * permission checks are widgetutil.WidgetSupport's (callers import it under this name), since hosts may load the
 * Kotlin runtime's packages apart from the app's Android classes (Robolectric does).
 */
public final class a0_2 {
    private a0_2() {
    }

    /** Both coroutine contexts in one; the right one's elements win. */
    public static CoroutineContext J(CoroutineContext left, CoroutineContext right) {
        return left.plus(right);
    }
}
