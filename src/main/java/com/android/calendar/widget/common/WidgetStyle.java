/*
 * Resolves the row colours once, at construction, from the theme flag, picking the dark or light
 * resource for each field.
 */
package com.android.calendar.widget.common;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.samsung.android.calendar.R;

/** The colours of an old list or task widget's rows, light or dark after the widget's theme. */
public class WidgetStyle {
    public final int dayLabelTextColor;
    public final int dayLabelLineColor;
    public final int titleTextColor;
    public final int dividerColor;
    public final int checkboxBackground;

    public WidgetStyle(Context context, boolean isDarkTheme) {
        dayLabelTextColor = ContextCompat.getColor(context,
                isDarkTheme ? R.color.widget_dark_day_label_text_color : R.color.widget_light_day_label_text_color);
        dayLabelLineColor = ContextCompat.getColor(context,
                isDarkTheme ? R.color.widget_dark_divider_color : R.color.widget_light_divider_color);
        titleTextColor = ContextCompat.getColor(context,
                isDarkTheme ? R.color.widget_dark_title_text_color : R.color.widget_light_title_text_color);
        // Dividers reuse the day label's line colour, so the two always match.
        dividerColor = dayLabelLineColor;
        // Unlike the other fields, this holds a drawable resource id rather than a resolved
        // colour, for the caller to set as a background.
        checkboxBackground = isDarkTheme ? R.drawable.widget_task_checkbox_bg_dark : R.drawable.widget_task_checkbox_bg_light;
    }
}
