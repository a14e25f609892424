package quickaddui;

/** The quick add view that holds a suggestion list. */
public interface QuickAddParentView {
}
