package av;

/** Which pane of the screen a view serves; MAIN is the main calendar pane. */
public enum ViewRoleType {
    MAIN
}
