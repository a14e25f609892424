package c10;

/** Whether the shared (group) calendars are syncing now; the sync sets it and its observer hears changes. */
public final class SyncState {
    public static SyncState instance;

    public boolean isSyncing;
    public Object observer;
}
