/*
 * Filters keys on a deferred Single: the callable runs on subscription and keeps each non-null,
 * non-empty key in input order.
 */
package iz;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Loads the task colour keys that exist among the given keys. */
public class TaskLoader {
    public final boolean preview;

    public TaskLoader(boolean preview) {
        this.preview = preview;
    }

    public Single<List<String>> load(String[] keys) {
        return Single.fromCallable(() -> {
            List<String> found = new ArrayList<>();
            for (String key : Arrays.asList(keys)) {
                // E.g. {"a", null, "", "b"} yields [a, b]; duplicates stay, and a null array fails
                // inside the callable, reaching the subscriber as an error.
                if (key != null && !key.isEmpty()) {
                    found.add(key);
                }
            }
            return found;
        });
    }
}
