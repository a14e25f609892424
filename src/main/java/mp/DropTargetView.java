package mp;

/** A view that shows dragged events and animates their drop. */
public interface DropTargetView {
    void setDropAnimationCallback(DropAnimationCallback callback);
}
