package holder;

/** Holds a screen's presenter until the screen goes. */
public final class PresenterHolder {
    public Object presenter;
}
