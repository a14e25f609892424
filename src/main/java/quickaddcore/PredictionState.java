package quickaddcore;

/** The date recognised in quick add's input line, shared by the line and the parser. */
public final class PredictionState {
    public static final Object LOCK = new Object();
    /** Set once the user dismissed the highlighted date: the entry is saved without it. */
    public static volatile boolean DATE_MODIFIED;
    /** The date text highlighted last. */
    public static volatile String PREDICTION_RESULT = "";

    private PredictionState() {
    }
}
