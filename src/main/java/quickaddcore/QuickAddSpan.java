package quickaddcore;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/** The highlight of the date recognised in quick add's input line: coloured text, on a background while the line has focus. */
public final class QuickAddSpan extends CharacterStyle implements UpdateAppearance {
    private final int backgroundColor;
    private final int highlightColor;
    public final String predictionText;
    public boolean isEditTextFocused;

    public QuickAddSpan(Context context, int backgroundColor, int highlightColor, String predictionText) {
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        this.predictionText = predictionText;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(highlightColor);
        if (isEditTextFocused) {
            paint.bgColor = backgroundColor;
        }
    }
}
