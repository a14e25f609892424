package ci;

/**
 * Marks what a settings pop-up reports as its status value for the usage log: the stored field
 * itself or the label of the chosen list entry. The concrete kinds are md.FieldSummaryProvider and
 * pn.ListSummaryProvider.
 */
public interface SummaryProvider {
}
