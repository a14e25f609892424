package ca0;

/**
 * Holds the component a screen built, so later callbacks of the screen reach it.
 */
public class Presenter {
    public Object component;
}
