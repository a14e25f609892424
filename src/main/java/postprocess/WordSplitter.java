package postprocess;

/** The mode of the engine's WordSplitter step after recognition (0: off). */
public final class WordSplitter {
    public static int MODE = 0;

    private WordSplitter() {
    }
}
