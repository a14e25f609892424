/*
 * Gives the add-account settings row an accessibility label. When the row is bound, its title view
 * gets a content description that Toaster builds from the add_account string.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.helper.Toaster;

public class AddNewAccountPreference extends Preference {
    public AddNewAccountPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The base class binds first, so holder.itemView already holds the inflated row.
        Context context = getContext();
        ((TextView) holder.itemView.findViewById(R.id.add_account_title)).setContentDescription(Toaster.getDescription(context, context.getString(R.string.add_account)));
    }
}
