package ok;

/** The way a swipe cue points: BACK to the previous page, FORWARD to the next. */
public enum CueDirection {
    BACK,
    FORWARD
}
