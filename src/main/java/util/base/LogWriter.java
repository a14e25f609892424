/*
 * Adapts a Writer to the Android debug log. Characters collect in a buffer, and each newline sends
 * the buffered line to Log.d under the tag. The newline itself is dropped, empty lines are
 * skipped, and flush or close emit any partial line.
 */
package util.base;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer {

    public final String tag;
    public StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    public final void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }
}
