/*
 * Shows a preference category styled as a caption. The two-argument constructor resolves the
 * caption style from the theme, falling back to the platform category style, and every bound view
 * is marked as not being an accessibility heading.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import theme.ThemeUtils;

public class SeslPreferenceCaption extends PreferenceCategory {
    public SeslPreferenceCaption(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public SeslPreferenceCaption(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public SeslPreferenceCaption(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, ThemeUtils.getAttr(context, R.attr.seslPreferenceCaptionStyle, android.R.attr.preferenceCategoryStyle));
    }

    public SeslPreferenceCaption(Context context) {
        this(context, null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after the superclass bind, so this false value is the last one set on the item
        // view.
        holder.itemView.setAccessibilityHeading(false);
    }
}
