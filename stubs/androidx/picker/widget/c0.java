package androidx.picker.widget;

/**
 * Stand-in for the maker's One UI picker library's listener (minified name c0) told when a number
 * picker enters or leaves its text-entry mode.
 */
public interface c0 {
    void onEditTextModeChanged(SeslNumberPicker picker, boolean isEditTextMode);
}
