package fragmentutil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.function.Function;

import com.samsung.android.calendar.R;

/** Kind 6: the fragment in the extended toolbar container of a fragment manager. */
public final class FragmentMapper implements Function<FragmentManager, Fragment> {
    private final int kind;

    public FragmentMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Fragment apply(FragmentManager manager) {
        return manager.findFragmentById(R.id.fragment_extended_toolbar_content);
    }
}
