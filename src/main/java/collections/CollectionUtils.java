package collections;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A new empty list the caller may fill. */
    public static <T> List<T> emptyList() {
        return new ArrayList<>();
    }

    /** A new list with the same items, so that the caller may go through it while the source changes. */
    public static <T> List<T> copyOf(List<T> list) {
        return new ArrayList<>(list);
    }
}
