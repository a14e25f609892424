package s7;

/** The parts of a screen's set-up (9: the about fragment's state, 10: the about screen's). */
public final class SetupState {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public SetupState(int kind) {
        this.kind = kind;
    }
}
