package pane;

import android.content.Context;
import android.database.MatrixCursor;

import com.samsung.android.app.calendar.view.settings.search.SettingSearchProvider;
import com.samsung.android.calendar.R;

import java.util.function.Consumer;

import index.SearchIndexBuilder;

/**
 * Per-key steps of a settings provider; 5: writes a setting's settings-search row (the 16 raw-data
 * columns) from its [title resource, summary resource or -1, screen type]: title, summary, the
 * title of its screen, the screen's activity as class and intent target, the app icon, the
 * settings intent action, the package and the key.
 */
public final class PaneRectUpdater implements Consumer<String> {
    public final int kind;
    public final SettingSearchProvider provider;
    public final MatrixCursor cursor;
    public final Context context;

    public PaneRectUpdater(int kind, SettingSearchProvider provider, MatrixCursor cursor, Context context) {
        this.kind = kind;
        this.provider = provider;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void accept(String key) {
        if (kind != 5) {
            throw new IllegalStateException("unknown step " + kind);
        }
        Object[] args = SearchIndexBuilder.preferenceArgs.get(key);
        int summary = (Integer) args[1];
        int type = (Integer) args[2];
        String activity = SettingSearchProvider.getActivityClassName(type);
        Object[] row = new Object[16];
        row[1] = context.getString((Integer) args[0]);
        row[2] = summary == -1 ? null : context.getString(summary);
        row[6] = SettingSearchProvider.getTitle(context, type);
        row[7] = activity;
        row[8] = R.drawable.ic_launcher_calendar_round;
        row[9] = "com.sec.android.intent.calendar.setting";
        row[10] = provider.packageName;
        row[11] = activity;
        row[12] = key;
        cursor.addRow(row);
    }
}
