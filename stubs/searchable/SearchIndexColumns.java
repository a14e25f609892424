// Stands in for the column lists of the maker's settings-search SDK (the rows its base provider
// answers the device settings search with). They are the platform's SearchIndexablesContract
// columns: raw data (16 columns: rank, title, summaryOn, summaryOff, entries, keywords,
// screenTitle, className, iconResId, intentAction, intentTargetPackage, intentTargetClass, key,
// user_id, payload_type, payload), non-indexable keys (key) and site-map pairs (parent_class,
// parent_title, child_class, child_title).
package searchable;

import android.provider.SearchIndexablesContract;

public final class SearchIndexColumns {
    public static final String[] XML_RES_COLUMNS = SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS;
    public static final String[] RAW_DATA_COLUMNS = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS;
    public static final String[] NON_INDEXABLE_KEYS_COLUMNS = SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;
    public static final String[] SITE_MAP_PAIRS_COLUMNS = SearchIndexablesContract.SITE_MAP_COLUMNS;

    private SearchIndexColumns() {
    }
}
