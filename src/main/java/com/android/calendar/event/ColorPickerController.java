package com.android.calendar.event;

/** The old editor's event colour choice: the listener its colour picker reports to. */
public class ColorPickerController {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);

        void onColorChanged(int color, boolean changed);
    }
}
