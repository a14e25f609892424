package quickaddcontract;

/** Quick add's data side: where an entry is saved. */
public interface QuickAddModel {
    /** Saves the entry as an event; the result callback hears its uri (null when nothing was saved). */
    void save(String text);

    /** Keeps the line for the next time quick add opens, or drops the kept one when {@code draft} is empty. */
    void saveDraft(String draft);
}
