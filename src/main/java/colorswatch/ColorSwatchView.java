package colorswatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One cell of the colour palette: a round swatch of its colour with a ring shown while it is
 * checked. ColorPickerPalette fills in its views and state.
 */
public class ColorSwatchView extends FrameLayout {
    public int swatchIndex;
    public int swatchColor;
    public OnColorSelectedListener listener;
    public ImageView swatchImage;
    public ImageView checkMark;
    public boolean keyPressed;
    public boolean isCustom;
    public boolean checked;

    public ColorSwatchView(Context context) {
        super(context);
    }

    public static void setViewSize(View view, int size) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
    }

    public int getColor() {
        return swatchColor;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshCheckMark();
    }

    /** Paints the swatch in its colour and shows the ring only while checked. */
    public void refreshCheckMark() {
        if (swatchImage != null) {
            android.graphics.drawable.GradientDrawable oval = new android.graphics.drawable.GradientDrawable();
            oval.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            oval.setColor(swatchColor);
            swatchImage.setImageDrawable(oval);
        }
        if (checkMark != null) {
            checkMark.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** A click or key on the cell picks its colour. */
    public void select() {
        if (listener != null) {
            listener.onColorSelected(swatchColor);
        }
    }
}
