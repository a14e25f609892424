package bus;

/**
 * Holds a screen's presenter (content) across the screen's callbacks; the number tells the screen
 * kind (25 widget calendar picker).
 */
public final class FontSizeSeekListener {
    public final int kind;
    public final boolean retained;
    public Object content;

    public FontSizeSeekListener(int kind, boolean retained) {
        this.kind = kind;
        this.retained = retained;
    }
}
