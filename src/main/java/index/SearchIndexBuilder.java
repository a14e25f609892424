package index;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings a search index is built from: for each preference key its [title resource, summary
 * resource or -1, screen type], in the order they were put, and the keys that go into the index.
 */
public final class SearchIndexBuilder {
    public static final Map<String, Object[]> preferenceArgs = new LinkedHashMap<>();

    public List<String> activeKeys = new ArrayList<>();

    public void addKey(String key) {
        activeKeys.add(key);
    }
}
