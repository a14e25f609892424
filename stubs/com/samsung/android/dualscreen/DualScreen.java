// Stand-in for the maker's platform enum com.samsung.android.dualscreen.DualScreen (only on the
// maker's dual-screen phones, not on a stock framework): the screens a task can be on, each with its
// display id.
package com.samsung.android.dualscreen;

public enum DualScreen {
    MAIN(0),
    SUB(1),
    FULL(2),
    UNKNOWN(-1);

    private final int displayId;

    DualScreen(int displayId) {
        this.displayId = displayId;
    }

    public int getDisplayId() {
        return displayId;
    }
}
