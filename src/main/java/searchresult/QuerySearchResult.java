package searchresult;

/** Search result rows for a typed keyword. */
public class QuerySearchResult extends SearchResult {
    public QuerySearchResult(String query) {
        super(query);
    }
}
