package sp;

/** How the month grid lays events out in a day cell. */
public enum LayoutMode {
    STACK,
    TEXT
}
