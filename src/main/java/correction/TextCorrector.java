package correction;

/** The mode of the engine's text correction after recognition (0: off). */
public final class TextCorrector {
    public static int MODE = 0;

    private TextCorrector() {
    }
}
