package events;

import com.samsung.android.app.calendar.locationpicker.data.model.SearchHistory;
import com.samsung.android.app.calendar.locationpicker.data.source.dao.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's recent searches over the search-history table: a word is kept once (searching it
 * again makes it the newest), blank words are not kept, and the list shows the newest
 * {@code limit} words. Runs off the main thread (Room refuses the main thread).
 */
public class DataRepository {
    public static final int TYPE_KEYWORD = 0;

    private final SearchHistoryDao dao;
    private final int limit;

    public DataRepository(SearchHistoryDao dao, int limit) {
        this.dao = dao;
        this.limit = limit;
    }

    public void add(int type, String keyword) {
        String word = keyword == null ? "" : keyword.trim();
        if (word.isEmpty()) {
            return;
        }
        dao.delete(type, word);
        dao.insert(new SearchHistory(type, word, System.currentTimeMillis()));
    }

    public void remove(int type, String keyword) {
        dao.delete(type, keyword);
    }

    public List<String> getRecent(int type) {
        List<String> keywords = new ArrayList<>();
        for (SearchHistory history : dao.getRecent(type, limit)) {
            keywords.add(history.keyword);
        }
        return keywords;
    }
}
