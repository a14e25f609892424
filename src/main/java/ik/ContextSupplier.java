package ik;

import android.app.Activity;
import android.view.Window;

import java.util.function.Function;

/** Maps a screen to one of its window parts; the number picks which (13: the window, 12: its insets controller). */
public class ContextSupplier implements Function<Object, Object> {
    private final int kind;

    public ContextSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object target) {
        switch (kind) {
            case 13:
                return ((Activity) target).getWindow();
            case 12:
                return ((Window) target).getInsetsController();
            default:
                throw new IllegalArgumentException("ContextSupplier " + kind);
        }
    }
}
