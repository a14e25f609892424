package fm;

/** Limits of a drag on the timeline: the y range a drop may land in and the x the drag has reached. */
public class DragConfig {
    public int minY;
    public int maxY;
    public int currentX;
    public int targetX;
}
