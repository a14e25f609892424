package d4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Puts a watch screen's fragment into its container. */
public final class FragmentTransactor {
    private FragmentTransactor() {
    }

    /** Adds {@code fragment} to the view {@code containerId} under {@code tag}; {@code addToBackStack}: back removes it again. */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
