package rf;

import android.content.Context;
import android.content.SharedPreferences;

/** Gives the search screen its event source and keeps the recent keywords. */
public class SearchRepositoryFactory {
    static final String PREFS = "search_history";
    static final int MAX_RECENT = 20;

    public static SearchRepository get(Context context) {
        return new SearchRepository(context);
    }

    /** Stores the keyword with the time it was searched; the oldest beyond twenty are dropped. */
    public static void recordSearch(Context context, String query, long timeMillis) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit().putLong(query, timeMillis);
        if (prefs.getAll().size() >= MAX_RECENT && !prefs.contains(query)) {
            String oldest = null;
            long oldestTime = Long.MAX_VALUE;
            for (java.util.Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                long time = entry.getValue() instanceof Long ? (Long) entry.getValue() : 0L;
                if (time < oldestTime) {
                    oldestTime = time;
                    oldest = entry.getKey();
                }
            }
            editor.remove(oldest);
        }
        editor.apply();
    }

    /** The recent keywords with the time each was last searched. */
    public static java.util.Map<String, Long> recentSearches(Context context) {
        java.util.Map<String, Long> recent = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, ?> entry : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                recent.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return recent;
    }

    public static void removeSearch(Context context, String query) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(query).apply();
    }
}
