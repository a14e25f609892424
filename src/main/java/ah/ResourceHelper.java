package ah;

import android.content.Context;

/** Resource lookups for the search screen's delegate. */
public class ResourceHelper {
    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public String getString(int id) {
        return context.getString(id);
    }
}
