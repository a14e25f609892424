package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * A list row whose values are kept as entryValues, with a listener told of each pick from the
 * list (the usage log of the row).
 */
public abstract class SelectListPreference extends LabelledListPreference {
    /** Filled by loadEntries, which runs from the base constructor (so no initializer here). */
    protected List<String> entryValues;
    private OnSelectionListener selectionListener;

    public interface OnSelectionListener {
        void onSelected();
    }

    public SelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onInitialize() {
        initialize();
    }

    protected void initialize() {
        super.onInitialize();
    }

    @Override
    protected List<String> getValues() {
        return entryValues != null ? entryValues : values;
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void onValuePicked() {
        if (selectionListener != null) {
            selectionListener.onSelected();
        }
    }

    public int getSelection() {
        return getCurrentIndex();
    }

    public void setSelection(int index) {
        setValueIndex(index);
    }

    public void updateViews() {
        refreshSelection();
        notifyChanged();
    }
}
