/*
 * Shows a date picker dialog that can display lunar dates but always exchanges solar dates with
 * its caller. showDatePicker packs the solar date and the lunar mode into the arguments.
 * onCreateDialog reads them, or the saved state, converts to lunar when needed, clamps the year
 * and builds the dialog, and setupLunarPicker then applies the lunar view. Picks come back through
 * onDateChanged, which converts lunar picks to solar before calling the listener. The lunarMode
 * field is shared by these steps: 0 means solar, 1 lunar, and 2 lunar in a leap month.
 */
package calendar.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.picker.widget.SeslDatePicker;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import app.compat.LunarPickerUtils;
import app.picker.DatePickerDialog;
import app.calendar.time.CalendarTime;

public class DatePickerDialogFragment  extends DialogFragment {

    /**
     * Built in onCreateDialog and null before that, so the state and configuration handlers check
     * it first.
     */
    public LunarDatePickerDialog dialog;
    public DatePickerDialog.OnDateSetListener listener;
    public int lunarMode;

    /**
     * Does nothing when a fragment with the same tag is already attached, so repeated requests do
     * not stack pickers. The listener is kept only in the fragment field; the arguments carry just
     * the date and the mode.
     */
    public static void showDatePicker(FragmentActivity client, DatePickerDialog.OnDateSetListener listener, int year, int month, int day, int lunarDateMode) {
        FragmentManager manager = client.getSupportFragmentManager();
        // check if the DatePickerFragmentDialog is still showing in screen
        if (manager.findFragmentByTag("Calendar$DatePickerDialog") != null) {
            return;
        }

        DatePickerDialogFragment fragmentDialog = new DatePickerDialogFragment();
        fragmentDialog.setListener(listener);
        Bundle args = new Bundle(4);
        args.putInt("key_year", year);
        args.putInt("key_month", month);
        args.putInt("key_month_day", day);
        args.putInt("key_lunar_date_mode", lunarDateMode);
        fragmentDialog.setArguments(args);
        // show can throw IllegalStateException; it is logged and the picker is simply not shown.
        try {
            fragmentDialog.show(manager, "Calendar$DatePickerDialog");
        } catch (IllegalStateException ise) {
            Log.e("Calendar$DatePickerDialog",
                    "Fail to show DatePickerDialog fragment due to " + ise.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing extra is saved before onCreateDialog has built the dialog.
        if (dialog == null)
            return;

        SeslDatePicker datePicker = dialog.getDatePicker();
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        // The saved date is always solar, like the arguments.
        if (Feature.isLunarCalendarSupported() && lunarMode != 0) {
            SolarLunarConverter converter = Feature.getSolarLunarConverter();
            // The day is clamped to the length of the lunar month before conversion. For example,
            // a picked day 30 in a 29-day month converts as day 29.
            boolean leapMonth = LunarPickerUtils.isLeapMonth(datePicker);
            int monthDays = converter.getDayLengthOf(year, month, leapMonth);
            converter.convertLunarToSolar(year, month, day > monthDays ? monthDays : day, leapMonth);
            year = converter.getYear();
            month = converter.getMonth();
            day = converter.getDay();
        }
        outState.putInt("key_year", year);
        outState.putInt("key_month", month);
        outState.putInt("key_month_day", day);
        outState.putInt("key_lunar_date_mode", lunarMode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so a recreated dialog reopens on the last
        // picked date rather than the original one.
        Bundle inState = savedInstanceState;
        if (inState == null) {
            inState = getArguments();
        }

        // Today in the preferred time zone is the fallback for any missing key.
        CalendarTime curDate = new CalendarTime(CalendarUtils.PREFERENCES.getTimeZone(requireContext(), null));
        curDate.setToNow();

        int year = inState.getInt("key_year", curDate.getYear());
        int month = inState.getInt("key_month", curDate.getMonth());
        int day = inState.getInt("key_month_day", curDate.getMonthDay());
        lunarMode = inState.getInt("key_lunar_date_mode", 0);

        // The incoming date is solar. In lunar mode it is converted, and the mode is re-derived
        // from the converter, so a stored 1 becomes 2 when the date falls in a leap month.
        if (Feature.isLunarCalendarSupported() && lunarMode != 0) {
            SolarLunarConverter converter = Feature.getSolarLunarConverter();
            converter.convertSolarToLunar(year, month, day);
            lunarMode = converter.isLeapMonth() ? 2 : 1;
            year = converter.getYear();
            month = converter.getMonth();
            day = converter.getDay();
        }

        // Clamp value to prevent wrap
        if (year > 2036) {
            year = 2036;
        } else if (year < 1902) {
            year = 1902;
        }

        // The picker's callback is routed through onDateChanged so the listener always gets a
        // solar date.
        dialog = new LunarDatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(SeslDatePicker view, int year, int month, int day) {
                DatePickerDialogFragment.this.onDateChanged(view, year, month, day);
            }
        }, year, month, day);
        dialog.setCanceledOnTouchOutside(true);
        // Creating the dialog here builds its views, so the buttons fetched below exist before
        // they are relabeled.
        dialog.create();

        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        okButton.setText(R.string.save);
        cancelButton.setText(R.string.discard_label);

        setupLunarPicker(year, month, day);
        return dialog;
    }

    public final void setupLunarPicker(int year, int month, int day) {
        // Without lunar support the picker keeps its plain solar setup and lunarMode is ignored.
        if (!Feature.isLunarCalendarSupported()) return;
        dialog.setLunarMode(lunarMode);
        SeslDatePicker datePicker = dialog.getDatePicker();

        boolean visibility = lunarMode != 0;
        LunarPickerUtils.setupLunarView(datePicker, visibility, null);

        boolean stateVisibility = lunarMode != 0;
        boolean leapChecked = lunarMode == 2;

        LunarPickerUtils.setLunarLeapState(datePicker, stateVisibility, leapChecked);
        // The date is applied again after the lunar view and the leap state are set.
        dialog.updateDate(year, month, day);
    }

    public final void onDateChanged(SeslDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Picks that arrive before the dialog exists are dropped.
        if (dialog == null) return;
        SeslDatePicker picker = dialog.getDatePicker();

        if (Feature.isLunarCalendarSupported() && lunarMode != 0) {
            SolarLunarConverter converter = Feature.getSolarLunarConverter();
            boolean leapMonth = LunarPickerUtils.isLeapMonth(picker);
            int monthDays = converter.getDayLengthOf(year, monthOfYear, leapMonth);
            // Same clamp as in onSaveInstanceState, keeping the day inside the lunar month length
            // that the converter reports.
            int validDay = dayOfMonth > monthDays ? monthDays : dayOfMonth;
            converter.convertLunarToSolar(year, monthOfYear, validDay, leapMonth);
            year = converter.getYear();
            monthOfYear = converter.getMonth();
            dayOfMonth = converter.getDay();
        }
        listener.onDateSet(view, year, monthOfYear, dayOfMonth);
    }

    public final void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dialog == null) {
            return;
        }

        dialog.updateLunarPadding();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tablets get a lighter dim behind the dialog. requireDialog throws if no dialog has been
        // created.
        if (Feature.isTablet(getActivity())) {
            dimBackground();
        }
    }

    public final void dimBackground() {
        requireDialog().getWindow().setDimAmount(0.2F);
    }
}
