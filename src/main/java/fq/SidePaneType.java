package fq;

/** Where the side pane sits: beside the main view (landscape) or under it (portrait). */
public enum SidePaneType {
    PORTRAIT,
    LANDSCAPE
}
