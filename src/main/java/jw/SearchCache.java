package jw;

/** The last search of the search screen, kept while it is visible. */
public class SearchCache {
    public static String lastQuery;
    public static Object lastResult;
    public static Object lastFilter;
}
