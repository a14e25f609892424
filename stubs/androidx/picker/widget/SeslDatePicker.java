package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.DatePicker;

/**
 * Stand-in for the maker's One UI picker library widget SeslDatePicker (a day/month/year picker
 * with a calendar view): the platform DatePicker, with its date range and change listener, and
 * the library's members under their minified names: H0 (init with a listener), Z0 (update the
 * date), I0 (in text-entry mode), a validation callback, and the lunar leap-month state.
 */
public class SeslDatePicker extends DatePicker {
    /** The library's date-change listener: called on each change of the date. */
    public interface OnDateChangedListener {
        void onDateChanged(SeslDatePicker view, int year, int month, int dayOfMonth);
    }

    /** Told whether the date typed in the text-entry mode is a valid date (a callback's a). */
    public interface ValidationCallback {
        void a(boolean valid);
    }

    private ValidationCallback validationCallback;
    private Window dialogWindow;
    private int dialogPaddingVertical;
    private boolean editTextMode;
    private boolean leapMonth;
    private boolean lunar;

    public SeslDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the date and the listener told of each later change. */
    public void H0(int year, int month, int dayOfMonth, OnDateChangedListener listener) {
        init(year, month, dayOfMonth, listener == null ? null
                : (view, y, m, d) -> listener.onDateChanged(this, y, m, d));
        if (validationCallback != null) validationCallback.a(true);
    }

    /** Sets the date (within the picker's range). */
    public void Z0(int year, int month, int dayOfMonth) {
        updateDate(year, month, dayOfMonth);
    }

    public boolean I0() {
        return editTextMode;
    }

    public void setEditTextMode(boolean editTextMode) {
        this.editTextMode = editTextMode;
    }

    public void setValidationCallback(ValidationCallback callback) {
        validationCallback = callback;
    }

    /** The window of the dialog holding the picker (it sizes itself to fit it). */
    public void setDialogWindow(Window window) {
        dialogWindow = window;
    }

    public void setDialogPaddingVertical(int padding) {
        dialogPaddingVertical = padding;
    }

    /** Whether the picker's dates are lunar dates. */
    public boolean isLunar() {
        return lunar;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    /** The lunar month shown is the leap month (lunar pickers). */
    public boolean isLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(boolean leapMonth) {
        this.leapMonth = leapMonth;
    }

    private java.util.Calendar startDate;
    private java.util.Calendar endDate;
    private int dateMode = 1;
    private int currentViewType;

    /** The first day of a start-end range the picker edits (its start tab); the shown date until set. */
    public java.util.Calendar getStartDate() {
        if (startDate == null) {
            startDate = java.util.Calendar.getInstance();
            startDate.clear();
            startDate.set(getYear(), getMonth(), getDayOfMonth());
        }
        return startDate;
    }

    /** The last day of that range (its end tab). */
    public java.util.Calendar getEndDate() {
        if (endDate == null) {
            endDate = (java.util.Calendar) getStartDate().clone();
        }
        return endDate;
    }

    /** Which date of the range the picker edits: 1 the start, 2 the end. */
    public void setDateMode(int mode) {
        dateMode = mode;
    }

    public int getDateMode() {
        return dateMode;
    }

    /** The picker's view: 0 the calendar, 1 the spinners. */
    public void setCurrentViewType(int type) {
        currentViewType = type;
    }
}
