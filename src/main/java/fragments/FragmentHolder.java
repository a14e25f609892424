package fragments;

/**
 * What a settings screen keeps about its fragment; the number names the screen (9: reminder
 * settings, holding the fragment manager, the fragment and the fragment's change observer).
 */
public final class FragmentHolder {
    public final int screen;
    public Object first;
    public Object second;
    public Object third;

    public FragmentHolder(int screen) {
        this.screen = screen;
    }
}
