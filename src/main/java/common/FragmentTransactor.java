package common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Puts a screen's fragment into its frame, handing it its arguments. */
public final class FragmentTransactor {
    private FragmentTransactor() {
    }

    public static void add(FragmentManager fragmentManager, Fragment fragment, int frameId, boolean addToBackStack, Bundle arguments) {
        if (arguments != null && !fragment.isStateSaved()) {
            fragment.setArguments(arguments);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(frameId, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            transaction.commitNow();
        }
    }

    /** Detaches and attaches the fragment again, so its view is made anew from the new arguments. */
    public static void reattach(FragmentManager fragmentManager, Fragment fragment, Bundle arguments) {
        if (arguments != null && !fragment.isStateSaved()) {
            fragment.setArguments(arguments);
        }
        fragmentManager.beginTransaction().detach(fragment).commitNow();
        fragmentManager.beginTransaction().attach(fragment).commitNow();
    }
}
