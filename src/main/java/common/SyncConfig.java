package common;

/** Build switches of the calendar sync. */
public final class SyncConfig {
    private SyncConfig() {
    }

    /**
     * Whether the app itself pushes provider changes to the sync adapters (hybrid sync). Off: the
     * device's sync adapters sync the calendar provider on their own.
     */
    public static final boolean HYBRID_SYNC = false;
}
