package bindingsupport;

import android.view.View;

/** A view's child (or the view itself) with the id, null when there is none. */
public final class ChildViews {
    private ChildViews() {
    }

    public static View find(int id, View root) {
        return root.findViewById(id);
    }
}
