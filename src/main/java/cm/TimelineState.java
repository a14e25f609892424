package cm;

/** Scroll state of a timeline view. */
public class TimelineState {
    public boolean flinging;
    public EdgeScroller edgeScroller;
}
