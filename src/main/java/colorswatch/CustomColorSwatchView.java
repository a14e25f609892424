package colorswatch;

import android.content.Context;
import android.widget.ImageView;

/**
 * The last palette cell: the colour chosen outside the palette. It shows the current colour and,
 * when picked, hands that colour on.
 */
public class CustomColorSwatchView extends ColorSwatchView {
    public CustomColorSwatchView(Context context, int color, int swatchSize, int checkSize, int checkWidth,
            boolean isChecked, OnColorSelectedListener listener) {
        super(context);
        this.swatchColor = color;
        this.listener = listener;
        this.checked = isChecked;
        this.isCustom = true;
        android.widget.LinearLayout container = new android.widget.LinearLayout(context);
        container.setId(calendarres.Ids.color_picker_swatch_container);
        addView(container, new LayoutParams(checkSize, checkSize));
        swatchImage = new ImageView(context);
        container.addView(swatchImage, new android.widget.LinearLayout.LayoutParams(swatchSize, swatchSize));
        container.setOnClickListener(v -> select());
        refreshCheckMark();
    }
}
