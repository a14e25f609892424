package com.android.calendar.settings.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the old settings that picks one of a list of labelled values: the row shows the label
 * of the stored value, a tap opens the list, a pick stores its value (a string) under the row's key.
 */
public abstract class LabelledListPreference extends Preference {
    protected final Context context;
    protected List<String> entries = new ArrayList<>();
    protected List<String> values = new ArrayList<>();
    private String defaultValue;

    public LabelledListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        onInitialize();
    }

    /** Fills entries (labels) and values, in the same order. */
    protected abstract void loadEntries();

    protected void onInitialize() {
        loadEntries();
    }

    /** The values the labels stand for (a subclass may keep them under another name). */
    protected List<String> getValues() {
        return values;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        this.defaultValue = defaultValue != null ? defaultValue.toString() : this.defaultValue;
        refreshSelection();
    }

    /** The position of the stored value; the first one when nothing (or an unknown value) is stored. */
    public int getCurrentIndex() {
        String stored = getKey() == null ? null : getPersistedString(defaultValue);
        int index = getValues().indexOf(stored);
        return index < 0 ? 0 : index;
    }

    /** Stores the value of the given position and shows its label. */
    protected void setValueIndex(int index) {
        persistString(getValues().get(index));
        refreshSelection();
        notifyChanged();
    }

    /** Picks the given value; false when it is none of the row's values. */
    public boolean selectValue(String value) {
        int index = getValues().indexOf(value);
        if (index < 0) {
            return false;
        }
        setValueIndex(index);
        return true;
    }

    /** Shows the label of the stored value under the title. */
    public void refreshSelection() {
        int index = getCurrentIndex();
        if (index < entries.size()) {
            setSummary(entries.get(index));
        }
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setSingleChoiceItems(entries.toArray(new CharSequence[0]), getCurrentIndex(), (dialog, which) -> {
                    dialog.dismiss();
                    if (callChangeListener(getValues().get(which))) {
                        setValueIndex(which);
                        onValuePicked();
                    }
                })
                .show();
    }

    /** Runs after a pick from the list has been stored. */
    protected void onValuePicked() {
    }
}
