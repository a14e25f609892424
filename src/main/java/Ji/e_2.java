package Ji;

import java.util.Objects;

/** Argument checks of the reactive operators (RxJava's ObjectHelper). */
public final class e_2 {
    private e_2() {
    }

    /** Throws a NullPointerException with the message when the value is null. */
    public static <T> T a(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
