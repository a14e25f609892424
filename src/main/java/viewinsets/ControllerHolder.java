package viewinsets;

/** Holds a screen's presenter until the screen releases it. */
public final class ControllerHolder {
    public Object presenter;
}
