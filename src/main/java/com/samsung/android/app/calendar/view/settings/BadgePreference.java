/*
 * Settings row that shows its title and a badge, and always hides its summary. The badge's
 * visibility follows a boolean stored under the preference's own key in the app preferences.
 * Binding also sets a minimum height from resources.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import common.AppTrace;

public class BadgePreference extends Preference {
    public BadgePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound layout must contain the title, summary and badge ids. A missing one makes
        // findViewById return null, and the call on it then throws.
        holder.itemView.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.winset_list_item_min_height));
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(getTitle());
        ((TextView) holder.itemView.findViewById(R.id.summary)).setVisibility(View.GONE);
        // A missing flag defaults to false, which hides the badge.
        holder.itemView.findViewById(R.id.badge).setVisibility(AppTrace.getPreferences(getContext()).getBoolean(getKey(), false) ? View.VISIBLE : View.GONE);
    }
}
