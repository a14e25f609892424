package notificationtype;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.calendar.commonnotificationtype.view.notificationtype.NotificationTypeSelectPreference;
import com.samsung.android.calendar.R;

import adapter.ObserverCallback;
import presenter.NotificationTypePresenter;

/**
 * The alert style screen: the three styles (0 weak, 1 moderate, 2 strong) and the alert sound row.
 * The chosen style is kept as a string under preferences_notification_type_settings.
 */
public class NotificationTypeFragment extends PreferenceFragmentCompat {
    public static final String KEY_TYPE = "preferences_notification_type_settings";
    public static final String KEY_SELECT = "preferences_notification_type_select";
    public static final String KEY_SOUND = "preferences_notification_type_sound";
    public static final int DEFAULT_TYPE = 1;

    public ObserverCallback typeListener;
    public int selectedItem = DEFAULT_TYPE;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_notification_type, rootKey);
        selectedItem = readType(getPreferenceManager().getSharedPreferences());
        NotificationTypeSelectPreference select = findPreference(KEY_SELECT);
        select.presenter = new NotificationTypePresenter(this);
        select.selectedType = selectedItem;
        Preference sound = findPreference(KEY_SOUND);
        sound.setOnPreferenceClickListener(preference -> {
            if (typeListener != null) {
                typeListener.run();
            }
            return true;
        });
    }

    /** A stored value outside 0..2 (or none) reads as the default style. */
    public static int readType(SharedPreferences preferences) {
        try {
            int type = Integer.parseInt(preferences.getString(KEY_TYPE, String.valueOf(DEFAULT_TYPE)));
            return type >= 0 && type <= 2 ? type : DEFAULT_TYPE;
        } catch (NumberFormatException e) {
            return DEFAULT_TYPE;
        }
    }

    /** Stores the style the user picked. */
    public void selectType(int type) {
        selectedItem = type;
        getPreferenceManager().getSharedPreferences().edit().putString(KEY_TYPE, String.valueOf(type)).apply();
    }

    /** Binds the style preference again so that its buttons and previews show the stored style. */
    public void refreshPreview() {
        NotificationTypeSelectPreference select = findPreference(KEY_SELECT);
        if (select != null) {
            select.selectedType = selectedItem;
            RecyclerView.Adapter<?> adapter = getListView().getAdapter();
            // With a payload the row is bound again in the same holder, whose previews the
            // preference keeps; a plain change would bind a fresh holder for the change animation.
            adapter.notifyItemChanged(((PreferenceGroup.PreferencePositionCallback) adapter).getPreferenceAdapterPosition(select), KEY_SELECT);
        }
    }
}
