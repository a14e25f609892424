package com.samsung.android.sdk.pen.setting.common;

import android.view.KeyEvent;
import android.view.View;

import colorswatch.ColorSwatchView;

/** A key handler whose number tells what has the focus: 2 is a colour palette cell. */
public class MultiKeyListener implements View.OnKeyListener {
    private final Object target;
    private final int kind;

    public MultiKeyListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Enter or the centre key picks the focused cell when released. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (kind != 2 || !(target instanceof ColorSwatchView)) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        ColorSwatchView swatch = (ColorSwatchView) target;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            swatch.keyPressed = true;
        } else if (event.getAction() == KeyEvent.ACTION_UP && swatch.keyPressed) {
            swatch.keyPressed = false;
            swatch.select();
        }
        return true;
    }
}
