package s7;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.calendar.R;

/** Shows a presenter's fragment in its screen; the number names the place (27: the filter screen's content). */
public class FragmentHost {
    private final FragmentManager fragmentManager;
    private final int place;

    public FragmentHost(FragmentManager fragmentManager, int place) {
        this.fragmentManager = fragmentManager;
        this.place = place;
    }

    public void show(Fragment fragment) {
        if (place != 27) {
            throw new IllegalArgumentException("FragmentHost " + place);
        }
        fragmentManager.beginTransaction().replace(R.id.filter_content, fragment, "filter").commitNow();
    }
}
