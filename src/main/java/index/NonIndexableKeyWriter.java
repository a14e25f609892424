package index;

import android.database.MatrixCursor;

import java.util.function.Consumer;

/** Writes each key a settings provider leaves out of the search as one row of its cursor. */
public final class NonIndexableKeyWriter implements Consumer<String> {
    public final Object provider;
    public final MatrixCursor cursor;

    public NonIndexableKeyWriter(Object provider, MatrixCursor cursor) {
        this.provider = provider;
        this.cursor = cursor;
    }

    @Override
    public void accept(String key) {
        cursor.addRow(new Object[]{key});
    }
}
