/*
 * Settings row that offers four event color levels, each shown as a radio button, a title and a
 * clickable container. On every bind the views are looked up again and the stored choice under
 * preferences_event_color is read. The matching radio is checked and its title styled as selected,
 * and listeners built with the integers 0 to 3 are attached. saveEventColor persists a value and
 * ignores calls for an unchecked state. setColorItemDescription builds the spoken label for one
 * item.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import accessibility.EventColorAccessibilityDelegate;
import preferencelisteners.EventColorCheckListener;
import preferencelisteners.EventColorClickListener;

import common.AppTrace;

import jw.AnalyticsLogger;

import util.PreferenceColorUtils;

public class EventColorPreference extends Preference {
    public RadioButton brightRadio;
    public TextView brightTitle;
    public LinearLayout brightlContainer;
    public RadioButton mutedRadio;
    public TextView mutedTitle;
    public LinearLayout mutedlContainer;
    /**
     * Filled from storage on each bind. "0" to "3" match very muted, muted, bright and very
     * bright, in that order.
     */
    public String selectedValue;
    public RadioButton veryBrightRadio;
    public TextView veryBrightTitle;
    public LinearLayout veryBrightlContainer;
    public RadioButton veryMutedRadio;
    public TextView veryMutedTitle;
    public LinearLayout veryMutedlContainer;

    public EventColorPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Builds "<selected or not selected>, <label>, <radio button>" from string resources and sets
     * it as the view's content description. entry is the same builder that append returns, so both
     * branches write into one buffer.
     */
    public static void setColorItemDescription(EventColorPreference eventColorPreference, boolean selected, int labelRes, View view) {
        StringBuilder entry;
        Context context = eventColorPreference.getContext();
        StringBuilder builder = new StringBuilder();
        if (selected) {
            entry = builder.append(context.getResources().getString(R.string.talkback_selected));
            entry.append(", ");
        } else {
            entry = builder.append(context.getResources().getString(R.string.talkback_not_selected));
            entry.append(", ");
        }
        builder.append(context.getResources().getString(labelRes));
        builder.append(", ");
        builder.append(context.getResources().getString(R.string.radio_button));
        view.setContentDescription(builder);
    }

    public final void saveEventColor(String value, boolean checked) {
        // Only a checked state saves anything. The value goes to the change notification directly,
        // before it is stored and logged.
        if (checked) {
            PreferenceColorUtils.notifyValueChanged(getContext(), "preferences_event_color", value);
            AppTrace.putString(getContext(), "preferences_event_color", value);
            AnalyticsLogger.logEvent("039", "1224", value);
        }
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.veryMutedRadio = (RadioButton) holder.itemView.findViewById(R.id.event_color_very_muted_checkbox);
        this.mutedRadio = (RadioButton) holder.itemView.findViewById(R.id.event_color_muted_checkbox);
        this.brightRadio = (RadioButton) holder.itemView.findViewById(R.id.event_color_bright_checkbox);
        this.veryBrightRadio = (RadioButton) holder.itemView.findViewById(R.id.event_color_very_bright_checkbox);
        this.veryMutedTitle = (TextView) holder.itemView.findViewById(R.id.event_color_very_muted_title);
        this.mutedTitle = (TextView) holder.itemView.findViewById(R.id.event_color_muted_title);
        this.brightTitle = (TextView) holder.itemView.findViewById(R.id.event_color_bright_title);
        this.veryBrightTitle = (TextView) holder.itemView.findViewById(R.id.event_color_very_bright_title);
        this.veryMutedlContainer = (LinearLayout) holder.itemView.findViewById(R.id.event_color_very_muted_container);
        this.mutedlContainer = (LinearLayout) holder.itemView.findViewById(R.id.event_color_muted_container);
        this.brightlContainer = (LinearLayout) holder.itemView.findViewById(R.id.event_color_bright_container);
        this.veryBrightlContainer = (LinearLayout) holder.itemView.findViewById(R.id.event_color_very_bright_container);
        // An unset preference falls back to "1". A stored value outside "0" to "3" leaves every
        // radio unchecked and every title in the default style.
        this.selectedValue = AppTrace.getString(getContext(), "preferences_event_color", "1");
        boolean equals = this.selectedValue.equals("0");
        boolean equals2 = this.selectedValue.equals("1");
        boolean equals3 = this.selectedValue.equals("2");
        boolean equals4 = this.selectedValue.equals("3");
        // At most one of the four flags can be true, because selectedValue is compared with four
        // distinct strings.
        this.veryMutedRadio.setChecked(equals);
        this.mutedRadio.setChecked(equals2);
        this.brightRadio.setChecked(equals3);
        this.veryBrightRadio.setChecked(equals4);
        this.veryMutedTitle.setTextAppearance(equals ? R.style.EventColorTextAppearanceSelected : R.style.EventColorTextAppearanceDefault);
        this.mutedTitle.setTextAppearance(equals2 ? R.style.EventColorTextAppearanceSelected : R.style.EventColorTextAppearanceDefault);
        this.brightTitle.setTextAppearance(equals3 ? R.style.EventColorTextAppearanceSelected : R.style.EventColorTextAppearanceDefault);
        this.veryBrightTitle.setTextAppearance(equals4 ? R.style.EventColorTextAppearanceSelected : R.style.EventColorTextAppearanceDefault);
        // Each radio and its container get listeners built with the same integer: 0 to 3, in the
        // order very muted, muted, bright, very bright.
        this.veryMutedRadio.setOnCheckedChangeListener(new EventColorCheckListener(this, 0));
        this.veryMutedlContainer.setOnClickListener(new EventColorClickListener(this, 0));
        this.mutedRadio.setOnCheckedChangeListener(new EventColorCheckListener(this, 1));
        this.mutedlContainer.setOnClickListener(new EventColorClickListener(this, 1));
        this.brightRadio.setOnCheckedChangeListener(new EventColorCheckListener(this, 2));
        this.brightlContainer.setOnClickListener(new EventColorClickListener(this, 2));
        this.veryBrightRadio.setOnCheckedChangeListener(new EventColorCheckListener(this, 3));
        this.veryBrightlContainer.setOnClickListener(new EventColorClickListener(this, 3));
        // One delegate instance is shared by all four containers.
        EventColorAccessibilityDelegate eventColorAccessibilityDelegate = new EventColorAccessibilityDelegate(this, 0);
        this.veryMutedlContainer.setAccessibilityDelegate(eventColorAccessibilityDelegate);
        this.mutedlContainer.setAccessibilityDelegate(eventColorAccessibilityDelegate);
        this.brightlContainer.setAccessibilityDelegate(eventColorAccessibilityDelegate);
        this.veryBrightlContainer.setAccessibilityDelegate(eventColorAccessibilityDelegate);
    }
}
