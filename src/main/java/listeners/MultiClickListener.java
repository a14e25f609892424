package listeners;

import android.content.Context;
import android.view.View;

import colorswatch.ColorSwatchView;

/** A click handler whose number tells what was clicked: 4 is a colour palette cell. */
public class MultiClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;
    private final Context context;

    public MultiClickListener(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4 && target instanceof ColorSwatchView) {
            ((ColorSwatchView) target).select();
        }
    }
}
