package colorswatch;

/** Told which colour a palette swatch stands for when it is picked. */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
