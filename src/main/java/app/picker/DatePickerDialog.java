package app.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.picker.widget.SeslDatePicker;

import res.Layouts;
import res.Strings;
import res.Styles;
import res.ViewIds;
import app.drawable2.ThemeUtils;

public abstract class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, SeslDatePicker.OnDateChangedListener {
    public final SeslDatePicker datePicker;
    public final OnDateSetListener dateSetListener;
    public InputMethodManager inputMethodManager;

    /**
     * The callback used to indicate the user is done filling in
     * the date.
     */
    public interface OnDateSetListener {

        /**
         * Called upon setting the date.
         *
         * @param view the view associated with this listener
         * @param year the year of the picked date
         * @param month the month of the picked date
         * @param dayOfMonth the day of the month of the picked date
         */
        void onDateSet(SeslDatePicker view, int year, int month, int dayOfMonth);
    }

    public DatePickerDialog(Context paramContext, int themeId, OnDateSetListener onDateSetListener, int year, int monthOfYear, int dayOfMonth)
    {
        // The theme is resolved before the superclass constructor runs, so a themeId of 0 never
        // reaches AlertDialog.
        super(paramContext, resolveTheme(paramContext, themeId));

        // Set up content view.
        Context context = getContext();
        View layout = LayoutInflater.from(context).inflate(Layouts.datePickerDialog, null);
        setView(layout);

        // Set up OK button.
        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getString(Strings.positiveButton), this);

        // Set up cancel button.
        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(Strings.negativeButton), this);

        // Set up picker container.
        datePicker = (SeslDatePicker) layout.findViewById(ViewIds.datePicker);
        datePicker.H0(year, monthOfYear, dayOfMonth, this);
        // Field initializers run before this constructor body, so mValidationCallback is already
        // non-null here despite being declared further down.
        datePicker.setValidationCallback(mValidationCallback);

        // Hand the dialog window to the picker.
        datePicker.setDialogWindow(getWindow());

        // Pass the vertical padding of the dialog layout to the picker
        datePicker.setDialogPaddingVertical(
                layout.getPaddingTop() + layout.getPaddingBottom());

        this.dateSetListener = onDateSetListener;
        // This can be null, which is why onClick checks it before hiding the keyboard.
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDateChanged(SeslDatePicker view, int year, int month, int dayOfMonth) {
        // do nothing
    }

    /**
     * A themeId of 0 selects flaggedTheme or defaultTheme from the context's theme flag. Any other
     * value is returned unchanged.
     */
    public static int resolveTheme(Context context, int themeId) {
        if (themeId == 0) {
           return (ThemeUtils.resolveThemeFlag(context))
               ? Styles.flaggedTheme
               : Styles.defaultTheme;
        }

        return themeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The soft keyboard is hidden for either button, before the dialog cancels or reports the
        // date.
        if (inputMethodManager != null) {
            // Hide the IME panel
            inputMethodManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (which) {
            case BUTTON_NEGATIVE:
                cancel();
                break;

            // With no listener, the positive button only lets AlertDialog dismiss the dialog.
            case BUTTON_POSITIVE:
                if (dateSetListener != null) {
                    // Focus is cleared first so that a field still being edited loses focus before
                    // its values are read.
                    datePicker.clearFocus();
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AlertDialog creates its buttons in super.onCreate, so getButton would return null before
        // this call.
        super.onCreate(savedInstanceState);
        // Set bottom button's focus change, it should set datepicker's edittextmode false
        getButton(BUTTON_POSITIVE).setOnFocusChangeListener(mFocusChangeListener);
        getButton(BUTTON_NEGATIVE).setOnFocusChangeListener(mFocusChangeListener);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt returns 0 for a missing key. These keys must match the ones written in
        // onSaveInstanceState.
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        datePicker.H0(year, month, day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The picker's current date is stored under "year", "month" and "day", which
        // onRestoreInstanceState reads back.
        Bundle state = super.onSaveInstanceState();
        state.putInt("year", datePicker.getYear());
        state.putInt("month", datePicker.getMonth());
        state.putInt("day", datePicker.getDayOfMonth());
        return state;
    }

    public final View.OnFocusChangeListener mFocusChangeListener =  new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // This acts only when a dialog button gains focus and I0() holds. Losing focus changes
            // nothing.
            if (datePicker.I0() && hasFocus) {
                datePicker.setEditTextMode(false);
            }
        }
    };

    /**
     * Gets the {@link SeslDatePicker} contained in this dialog.
     *
     * @return The date picker.
     */
    public SeslDatePicker getDatePicker() {
        return datePicker;
    }

    /**
     * Sets the current date.
     *
     * @param year The date year.
     * @param monthOfYear The date month.
     * @param dayOfMonth The date day of month.
     */
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        datePicker.Z0(year, monthOfYear, dayOfMonth);
    }

    public final SeslDatePicker.ValidationCallback mValidationCallback = new SeslDatePicker.ValidationCallback() {
        @Override
        public void a(boolean valid) {
            // The callback can fire from the constructor, before onCreate has created the buttons,
            // so the button may still be null.
            Button positiveButton = getButton(BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setEnabled(valid);
            }
        }
    };
}
