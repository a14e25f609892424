package callbacks;

/** Told of the repeat picker's interval and frequency (unit) once either changes. */
public interface OnDataChangedListener {
    void onDataChanged(int interval, int frequency);
}
