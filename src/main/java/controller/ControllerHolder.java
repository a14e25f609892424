package controller;

/** Keeps a screen's controller while the screen lives. */
public final class ControllerHolder {
    public Object controller;
}
