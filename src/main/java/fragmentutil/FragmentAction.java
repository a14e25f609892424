package fragmentutil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.function.Consumer;

/** Kind 1: detaches and attaches the fragment again, so it rebuilds its views for the new configuration. */
public final class FragmentAction implements Consumer<Fragment> {
    private final FragmentManager manager;
    private final int kind;

    public FragmentAction(FragmentManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Fragment fragment) {
        manager.beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        manager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
    }
}
