package mp;

/** Told when the drop animation of a dragged event has ended. */
public interface DropAnimationCallback {
    void onDropAnimationEnd();
}
