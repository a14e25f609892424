package ej;

import android.content.Context;

import java.util.function.Function;

/** Maps a context to one of its services; the number picks which (13: its content resolver). */
public class ContextMapper implements Function<Context, Object> {
    private final int kind;

    public ContextMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Context context) {
        switch (kind) {
            case 13:
                return context.getContentResolver();
            default:
                throw new IllegalArgumentException("ContextMapper " + kind);
        }
    }
}
