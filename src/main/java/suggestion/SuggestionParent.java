package suggestion;

/** The view that holds a suggestion list. */
public interface SuggestionParent {
}
