/*
 * On bind, fills the update card's description with the app label inserted into a format string.
 * It also wires a later button and an update button, each with button-shape styling and the same
 * listener class.
 */
package com.samsung.android.app.calendar.view.settings;

import al.UpdateCardClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;
import com.samsung.android.sesl.widget.AppCompatTextView;

public class UpdateCardPreference extends Preference {
    public UpdateCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Context context = getContext();

        ((TextView)holder.itemView.findViewById(R.id.update_card_description)).setText(context.getString(R.string.update_card_description, context.getString(R.string.app_label)));
        AppCompatTextView laterButton = (AppCompatTextView)holder.itemView.findViewById(R.id.update_card_later_button);
        laterButton.seslSetButtonShapeEnabled(true);
        // The second argument tells the two buttons apart within the shared listener class: 0
        // here, 1 for the update button.
        laterButton.setOnClickListener(new UpdateCardClickListener(context, 0));
        AppCompatTextView updateButton = (AppCompatTextView)holder.itemView.findViewById(R.id.update_card_button);
        updateButton.seslSetButtonShapeEnabled(true);
        updateButton.setOnClickListener(new UpdateCardClickListener(context, 1));
    }
}
