package dialog;

/** What an import dialog shows and does: the items received, then save or cancel. */
public interface ImportChoice {
    /** The received items, one a line; null when there are none. */
    String describe();

    void onSave();

    void onCancel();
}
