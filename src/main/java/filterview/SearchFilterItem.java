package filterview;

import java.util.HashMap;

/** The recent keywords the search screen offers, by the time each was searched. */
public class SearchFilterItem {
    public final HashMap<Long, String> keywords = new HashMap<>();
}
