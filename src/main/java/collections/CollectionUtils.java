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
}
