/*
 * Binds a settings row with a title, an optional summary and a new-item badge. The row's minimum
 * height depends on whether a summary is present.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;

public class BadgePreference extends Preference {
    public BadgePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        Context context = getContext();
        CharSequence summary = getSummary();
        if (summary == null) {
            view.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.winset_list_item_min_height));
        } else {
            view.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.winset_list_item_two_lines_min_height));
        }
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(getTitle());
        CalendarUtils.applyTextStyle(context, titleView);
        TextView summaryView = (TextView) view.findViewById(R.id.summary);
        summaryView.setText(summary);
        // A null summary hides the summary view and goes with the single-line minimum height
        // chosen above.
        summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        TextView badgeView = (TextView) view.findViewById(R.id.badge);
        badgeView.setText(R.string.setting_new_badge);
        badgeView.setVisibility(isBadgeEnabled() ? View.VISIBLE : View.GONE);
        super.onBindView(view);
    }

    /**
     * The badge flag is a boolean stored under this preference's own key and defaults to false.
     * The badge stays hidden until that stored value becomes true.
     */
    private boolean isBadgeEnabled() {
        return CalendarUtils.getBooleanPreference(getContext(), getKey(), false);
    }
}
