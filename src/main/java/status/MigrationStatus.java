package status;

/** Whether the attachment files were already moved to their current place. */
public final class MigrationStatus {
    /** The current layout is the only one this build writes, so there is nothing left to move. */
    public static boolean migrated = true;

    private MigrationStatus() {
    }
}
