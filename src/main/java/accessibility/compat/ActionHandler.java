/*
 * Declares a single callback that applies an Action to a View and reports success. The nested
 * abstract classes form a marker hierarchy of gesture kinds with no members.
 */
package accessibility.compat;

import android.view.View;

public interface ActionHandler {
    abstract class Action {
    }

    abstract class ClickAction extends Action {
    }

    abstract class DragAction extends Action {
    }

    abstract class SwipeAction extends Action {
    }

    abstract class LongClickAction extends Action {
    }

    abstract class HoverAction extends Action {
    }

    abstract class FocusAction extends Action {
    }

    abstract class ScrollAction extends Action {
    }

    /**
     * The returned boolean reports whether the action was handled.
     */
    public abstract boolean performAction(View view, Action action);
}
