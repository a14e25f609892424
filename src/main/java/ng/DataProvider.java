package ng;

import android.content.Context;

/** The application context a presenter reads data with; "live" tells whether it follows provider changes. */
public class DataProvider {
    public final Context context;
    public final boolean live;

    public DataProvider(Context context, boolean live) {
        this.context = context;
        this.live = live;
    }
}
