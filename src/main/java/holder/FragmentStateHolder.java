package holder;

/**
 * Holds a settings screen's fragment manager, its fragment and the observer the screen's emitter
 * hands out; the int names the screen that made it.
 */
public class FragmentStateHolder {
    public final int screen;
    public Object fragmentManager;
    public Object fragment;
    public Object observer;

    public FragmentStateHolder(int screen) {
        this.screen = screen;
    }
}
