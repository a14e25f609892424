// Stands in for the maker's One UI fork of androidx AppCompatTextView, which adds
// seslSetButtonShapeEnabled: a text button draws a button shape while the accessibility setting
// "show button shapes" (system setting show_button_background) is on. The stock class keeps its
// name, so this stand-in is a subclass in another package; the rows that call it import it instead.
package com.samsung.android.sesl.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.util.AttributeSet;

/** A text button that shows a button shape when the user asked for button shapes. */
public class AppCompatTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Drawable plainBackground;
    private boolean buttonShapeEnabled;

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void seslSetButtonShapeEnabled(boolean enabled) {
        if (!buttonShapeEnabled) {
            plainBackground = getBackground();
        }
        buttonShapeEnabled = enabled;
        boolean shown = enabled && Settings.System.getInt(getContext().getContentResolver(), "show_button_background", 0) == 1;
        if (shown) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(getResources().getDisplayMetrics().density * 8);
            shape.setColor(getCurrentTextColor() & 0x33ffffff);
            setBackground(shape);
        } else {
            setBackground(plainBackground);
        }
    }
}
