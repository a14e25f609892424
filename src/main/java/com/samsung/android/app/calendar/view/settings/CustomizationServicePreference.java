/*
 * Settings row with an optional status line whose text comes from the public summaryText field.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import util.ViewUtils;

public class CustomizationServicePreference extends Preference {
    /**
     * Read only at bind time, so a change appears after the row is bound again.
     */
    public String summaryText;

    public CustomizationServicePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.summary_status);
        // Null and empty text both hide the status view. The early return leaves the view's
        // previous text in place.
        if (TextUtils.isEmpty(this.summaryText)) {
            ViewUtils.setVisible(textView, false);
            return;
        }
        ViewUtils.setVisible(textView, true);
        textView.setText(this.summaryText);
    }
}
