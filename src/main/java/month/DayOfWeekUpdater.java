package month;

import android.content.SharedPreferences;

import com.samsung.android.app.calendar.view.month.MonthDayOfWeekView;

import java.util.function.Consumer;

import z.PreferenceHelper;

/**
 * Keeps the weekday row in step with the settings: as a source it emits the key of each changed
 * week setting (first day, week numbers); as a consumer it reloads the row's configuration.
 */
public final class DayOfWeekUpdater implements ae.SourceObservable.Source, Consumer<Object> {
    static final String KEY_WEEK_START = "preferences_week_start_day";
    static final String KEY_WEEK_NUMBER = "preferences_show_week_num";

    private final MonthDayOfWeekView view;
    // SharedPreferences keeps its listeners weakly, so the source keeps this one.
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    public DayOfWeekUpdater(MonthDayOfWeekView view) {
        this.view = view;
    }

    @Override
    public void subscribe(Consumer<Object> emitter) {
        listener = (prefs, key) -> {
            if (KEY_WEEK_START.equals(key) || KEY_WEEK_NUMBER.equals(key)) {
                emitter.accept(key);
            }
        };
        PreferenceHelper.preferences(view.getContext()).registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void accept(Object changedKey) {
        view.loadConfig();
    }
}
