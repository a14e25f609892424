/*
 * Blank settings row whose height is forced to the navigation bar height. Either constructor reads
 * that height once, and each bind applies it.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

public class DummyPreference extends Preference {
    public int itemHeight;

    public DummyPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.dummy_preference);
        // getDimension returns pixels as a float; the cast truncates, so 47.9 becomes 47.
        this.itemHeight = (int) context.getResources().getDimension(R.dimen.common_navigation_bar_height);
    }

    public DummyPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.dummy_preference);
        this.itemHeight = (int) context.getResources().getDimension(R.dimen.common_navigation_bar_height);
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // A row whose view has no layout params yet keeps its natural height for that bind.
        if (layoutParams != null) {
            layoutParams.height = this.itemHeight;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
}
