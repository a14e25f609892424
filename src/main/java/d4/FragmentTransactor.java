/*
 * Adds or replaces a fragment in a container view. Both add and replace pass through commit, which
 * sets the arguments and picks the commit style. addFragment is separate: it tags the fragment,
 * names the back-stack entry with that tag, and always commits asynchronously.
 */
package d4;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Puts a screen's fragment into its container, with the arguments it starts from (null: none). */
public final class FragmentTransactor {
    private FragmentTransactor() {
    }

    public static void add(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack,
            Bundle arguments) {
        commit(manager.beginTransaction().add(containerId, fragment), fragment, addToBackStack, arguments);
    }

    public static void replace(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack,
            Bundle arguments) {
        commit(manager.beginTransaction().replace(containerId, fragment), fragment, addToBackStack, arguments);
    }

    private static void commit(FragmentTransaction transaction, Fragment fragment, boolean addToBackStack,
            Bundle arguments) {
        // Arguments are set only while the fragment's state is not saved, because setArguments
        // throws once the state is saved.
        if (arguments != null && !fragment.isStateSaved()) {
            fragment.setArguments(arguments);
        }
        // A back-stack entry needs the asynchronous commit(), since commitNow refuses transactions
        // added to the back stack. Without a back stack, commitNow applies the change before
        // returning.
        if (addToBackStack) {
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            transaction.commitNow();
        }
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
