package al;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.function.Consumer;

/** Acts on a window part; the number picks the action (21: bring up the soft keyboard for typing a search). */
public class ResultConsumer implements Consumer<Object> {
    private final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object target) {
        if (kind != 21) {
            throw new IllegalArgumentException("ResultConsumer " + kind);
        }
        ((WindowInsetsController) target).show(WindowInsets.Type.ime());
    }
}
