/*
 * Extends the date picker dialog with a line of text under the picker that shows a formatted lunar
 * or solar text for the selected date. Lunar features turn on only when lunar calendar support is
 * reported. In that case onCreate inserts the text view, every date change refreshes its text, and
 * updateLunarPadding adjusts spacing for orientation and screen width. lunarMode is set by the
 * owning fragment (0 solar, 1 lunar, 2 leap month) and selects which formatter call is used.
 */
package calendar.picker;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.picker.widget.SeslDatePicker;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import app.compat.LunarPickerUtils;
import app.picker.DatePickerDialog;

public class LunarDatePickerDialog extends DatePickerDialog {

    public final Context context;
    public LunarDateText lunarFormatter;
    public TextView lunarTextView;
    public boolean lunarEnabled;
    public int lunarMode;
    /**
     * Top padding for the picker's parent, read in addLunarText; it stays 0 until then.
     */
    public int lunarTextPaddingTop;

    public LunarDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, R.style.CalendarTheme_DatePickerDialog, listener, year, monthOfYear, dayOfMonth);
        this.lunarEnabled = false;
        this.lunarMode = 0;
        this.context = context;

        if (Feature.isLunarCalendarSupported()) {
            lunarEnabled = true;
            lunarFormatter = new LunarDateText(context);
        }

        SeslDatePicker datePicker = getDatePicker();
        int weekStart = CalendarUtils.getFirstDayOfWeek(context) + 1;
        datePicker.setFirstDayOfWeek(weekStart);
    }

    @Override
    public void onDateChanged(SeslDatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // Before onCreate adds the text view, updateLunarText changes nothing.
        if (lunarEnabled) {
            updateLunarText(year, month, day);
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (lunarEnabled) {
            addLunarText();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        getDatePicker().clearFocus();
    }

    public final void addLunarText(){
        SeslDatePicker dp = getDatePicker();
        // The picker's parent is cast to LinearLayout. The text view goes right after the picker,
        // and the parent is switched to vertical so the text sits below the picker rather than
        // beside it. With no parent, the view is created but never attached.
        LinearLayout parent = (LinearLayout) dp.getParent();
        lunarTextView = new TextView(context);
        if (parent != null) {
            if (parent.getOrientation() != LinearLayout.VERTICAL) {
                parent.setOrientation(LinearLayout.VERTICAL);
            }
            int datepicker_index = parent.indexOfChild(dp);
            parent.addView(lunarTextView, datepicker_index + 1);
        }
        lunarTextPaddingTop = context.getResources().getDimensionPixelOffset(R.dimen.date_picker_padding_top_with_lunar_date);

        lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        lunarTextView.setTextColor(context.getColor(R.color.date_picker_dialog_lunar_text_color));

        updateLunarText(getDatePicker().getYear(), getDatePicker().getMonth(), getDatePicker().getDayOfMonth());
        updateLunarPadding();
    }

    public void updateLunarPadding() {
        // Dimensions are read fresh on each call, so the fragment's configuration-change call
        // picks up values for the new configuration.
        int paddingStart = context.getResources().getDimensionPixelOffset(R.dimen.date_picker_lunar_text_padding_start);
        int paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.date_picker_lunar_text_padding_top);

        if (lunarTextView != null) {
            lunarTextView.setPadding(paddingStart, paddingTop, 0, 0);
        }

        LinearLayout parent = (LinearLayout) ((LinearLayout) getDatePicker().getParent());
        if (lunarEnabled && parent != null) {
            int smallestScreenWidth = getContext().getResources().getConfiguration().smallestScreenWidthDp;
            // Landscape on a screen whose smallest width is under 411dp uses a third of the top
            // padding. For example, 30px becomes 10px through integer division.
            if ((CalendarUtils.isLandscape(getContext())) && smallestScreenWidth < 411) {
                paddingTop = lunarTextPaddingTop / 3;
            } else {
                paddingTop = lunarTextPaddingTop;
            }

            parent.setPadding(parent.getPaddingLeft(), paddingTop, parent.getPaddingRight(), parent.getPaddingBottom());
        }
    }

    public void updateLunarText(int solarYear, int solarMonth, int solarDay) {
        // Does nothing until both the text view and the formatter exist, so calls before onCreate,
        // or without lunar support, have no effect.
        if (lunarTextView != null && lunarFormatter != null) {
            String lunarText;
            if (lunarMode == 0) {
                lunarText = lunarFormatter.formatLunar(solarYear, solarMonth, solarDay);
            } else {
                SeslDatePicker picker = getDatePicker();
                // The leap flag comes from the picker, or from mode 2 when there is no picker.
                boolean leapMonth = picker == null ? lunarMode == 2 : LunarPickerUtils.isLeapMonth(picker);
                lunarText = lunarFormatter.formatLunarToSolar(solarYear, solarMonth, solarDay, leapMonth);
            }

            lunarTextView.setText(lunarText);
        }
    }

    public void setLunarMode(int mode) {
        this.lunarMode = mode;
    }
}
