package kotlin.jvm.internal;

import java.util.Arrays;
import java.util.Collection;

import kotlin.coroutines.CoroutineContext;

/**
 * The app's permission checks and coroutine context arithmetic, kept under this short name beside the Kotlin runtime's helpers. Hosts may load
 * the Kotlin runtime's packages apart from the app's Android classes (Robolectric does), so this class names no
 * Android type: the context's checkSelfPermission is looked up on the object it is given.
 */
public final class a0_2 {
    /** PackageManager.PERMISSION_GRANTED. */
    private static final int GRANTED = 0;

    private a0_2() {
    }

    /** True when every one of the permissions is granted to the app of the context. */
    public static boolean A(Object context, Collection<String> permissions) {
        try {
            java.lang.reflect.Method check = context.getClass().getMethod("checkSelfPermission", String.class);
            for (String permission : permissions) {
                if ((Integer) check.invoke(context, permission) != GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a context: " + context, e);
        }
    }

    public static boolean A(Object context, String... permissions) {
        return A(context, Arrays.asList(permissions));
    }

    /** Both coroutine contexts in one; the right one's elements win. */
    public static CoroutineContext J(CoroutineContext left, CoroutineContext right) {
        return left.plus(right);
    }
}
