package androidx.fragment.app;

/** A fragment transaction of a screen's fragment manager: k replaces a container's fragment, f, e and g commit. */
public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    public a_2 k(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** allowStateLoss: committed even after the state was saved; now: run at once rather than posted. */
    public void f(boolean allowStateLoss, boolean now) {
        if (now) {
            if (allowStateLoss) {
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.commitNow();
            }
        } else if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public void e() {
        transaction.commit();
    }

    public void g() {
        transaction.commit();
    }
}
