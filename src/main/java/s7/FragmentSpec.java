package s7;

/**
 * The fragment a component shows and the manager that shows it.
 */
public class FragmentSpec {
    public final int kind;
    public final boolean addToBackStack;
    public Object fragmentManager;
    public Object fragment;

    public FragmentSpec(int kind, boolean addToBackStack) {
        this.kind = kind;
        this.addToBackStack = addToBackStack;
    }
}
