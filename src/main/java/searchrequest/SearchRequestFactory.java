package searchrequest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The requests of a device search: type 0 searches the events (the only type this app answers). */
public class SearchRequestFactory {
    public static List<SearchRequest> create(Context context, int type, int offset, int limit, SQLiteDatabase db,
            Object cancelSignal) {
        List<SearchRequest> requests = new ArrayList<>();
        if (type == 0) {
            requests.add(new SearchRequest(context, offset, limit, db));
        }
        return requests;
    }
}
