package postprocess;

/** The mode of the engine's TextNormalizer step after recognition (0: off). */
public final class TextNormalizer {
    public static int MODE = 0;

    private TextNormalizer() {
    }
}
