package dp;

/** A touch position in a view's coordinates. */
public class TouchPoint {
    public int x;
    public int y;

    public TouchPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** A size in pixels ({@code x} wide, {@code y} high); {@code unit} 2 marks pixels. */
    public TouchPoint(int x, int y, int unit) {
        this(x, y);
    }
}
