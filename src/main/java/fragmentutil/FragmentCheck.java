package fragmentutil;

import androidx.fragment.app.Fragment;

import java.util.function.Predicate;

/** Kind 1: a fragment that is added and not going away. */
public final class FragmentCheck implements Predicate<Fragment> {
    private final int kind;

    public FragmentCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Fragment fragment) {
        return fragment.isAdded() && !fragment.isRemoving();
    }
}
