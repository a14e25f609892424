package viewholder;

/** Holds a screen's presenter (0: the reminder list). */
public final class ViewHolder {
    public final int screen;
    public Object presenter;

    public ViewHolder(int screen) {
        this.screen = screen;
    }
}
