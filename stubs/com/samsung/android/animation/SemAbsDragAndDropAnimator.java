package com.samsung.android.animation;

/*
 * Stand-in for the maker's drag-and-drop list animator base (platform API com.samsung.android.animation,
 * not on the class path): the controller that decides and applies a move, and the listener told when a
 * drag starts and ends.
 */
public abstract class SemAbsDragAndDropAnimator {
    public interface DragAndDropController {
        boolean canDrag(int position);

        boolean canDrop(int from, int to);

        void dropDone(int from, int to);
    }

    public interface DragAndDropListener {
        void onDragAndDropStart();

        void onDragAndDropEnd();
    }

    DragAndDropController controller;
    DragAndDropListener listener;
    boolean draggable;

    public void setDragAndDropController(DragAndDropController controller) {
        this.controller = controller;
    }

    public void setDragAndDropEventListener(DragAndDropListener listener) {
        this.listener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * A finger drags the row at from and lets it go over the row at to: the controller is asked
     * and applies the move, the listener hears the start and the end. False when the drag is not
     * allowed (not draggable, or the controller refuses).
     */
    public boolean dragAndDrop(int from, int to) {
        if (!draggable || controller == null || !controller.canDrag(from)) {
            return false;
        }
        if (listener != null) {
            listener.onDragAndDropStart();
        }
        boolean dropped = controller.canDrop(from, to);
        if (dropped) {
            controller.dropDone(from, to);
        }
        if (listener != null) {
            listener.onDragAndDropEnd();
        }
        return dropped;
    }
}
