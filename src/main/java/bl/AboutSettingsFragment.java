package bl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.calendar.R;

import jw.SettingsFragmentCallback;
import prefs.PreferenceHelper;

/**
 * The about page: the app's name, its installed version and whether a newer one is known (the
 * update card flag the update receiver keeps in the closed preferences).
 */
public class AboutSettingsFragment extends Fragment implements SettingsFragmentCallback {
    public Runnable fragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        View view = getView();
        if (view == null) {
            return;
        }
        String version;
        try {
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        boolean update = PreferenceHelper.getBoolean(requireContext(), "closed_preferences_show_update_card", false);
        ((TextView) view.findViewById(R.id.about_update_status))
                .setText(update ? R.string.about_update_available : R.string.about_latest_version);
    }

    /** The update notice was closed: the page shows the state again. */
    @Override
    public void onDismiss() {
        if (fragmentListener != null) {
            fragmentListener.run();
        }
    }
}
