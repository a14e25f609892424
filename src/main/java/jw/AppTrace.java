package jw;

import android.os.Trace;

/** Systrace sections around app start-up work. */
public class AppTrace {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
