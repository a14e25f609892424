package gesture;

/**
 * The state of a drag across the main screen's panes: whether the side-by-side drag mode is on,
 * whether its panes are mirrored (right to left), and which pane it targets.
 */
public final class GestureState {
    public static final GestureState INSTANCE = new GestureState();

    public static final class Target {
        public int index;
    }

    public static final class Mode {
        public boolean active;
        public boolean mirrored;
        public final Target target = new Target();
    }

    public final Mode mode = new Mode();

    private GestureState() {
    }
}
