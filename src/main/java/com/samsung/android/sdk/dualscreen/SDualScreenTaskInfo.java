package com.samsung.android.sdk.dualscreen;

/** A running task as the dual-screen manager reports it: its id, its screen and whether it can expand. */
public class SDualScreenTaskInfo {
    public final int taskId;
    public final SDualScreenActivity.DualScreen screen;
    public final boolean expandable;

    public SDualScreenTaskInfo(int taskId, SDualScreenActivity.DualScreen screen, boolean expandable) {
        this.taskId = taskId;
        this.screen = screen;
        this.expandable = expandable;
    }
}
