package cm;

/** Scrolls the timeline while a dragged event is held at its top or bottom edge. */
public class EdgeScroller {
    public boolean running;
    public boolean stopped;

    public boolean isRunning() {
        return running;
    }

    public boolean isStopped() {
        return stopped;
    }
}
