package quickaddcontract;

import android.content.Intent;

/** Quick add's input side. */
public interface QuickAddView {
    /** The line as typed, kept when quick add closes without saving. */
    String getDraft();

    /** Closes quick add: at once, or with {@code animate} once the keyboard has slid away. */
    void close(boolean animate);

    void setIntent(Intent intent);

    /** Brings the view up to date with the line and the target calendar. */
    void refresh();

    /** The screen showing the view came to the front again. */
    default void resume() {
    }
}
