package androidx.appcompat.widget;

/**
 * The app's repeat picker options kept by the build under this minified name: o the "repeat on"
 * choices (weekdays of a weekly repeat), p several dates of a monthly repeat, q a date selection.
 */
public final class a1_2 {
    public static boolean o;
    public static boolean p;
    public static boolean q;

    private a1_2() {
    }
}
