package o5;

import android.os.Trace;

/** Marks a point of the watch screens' start in the system trace (a section that ends at once). */
public final class AppTracer {
    private AppTracer() {
    }

    public static void trace(String name) {
        Trace.beginSection(name);
        Trace.endSection();
    }
}
