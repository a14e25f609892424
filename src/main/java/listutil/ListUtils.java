package listutil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** List helpers of the restore step. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The list's items in their order, each once (null items left out). */
    public static <T> List<T> normalized(List<T> list) {
        LinkedHashSet<T> items = new LinkedHashSet<>(list);
        items.remove(null);
        return new ArrayList<>(items);
    }
}
