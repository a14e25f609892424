package postprocess;

/** The mode of the engine's LineMerger step after recognition (0: off). */
public final class LineMerger {
    public static int MODE = 0;

    private LineMerger() {
    }
}
