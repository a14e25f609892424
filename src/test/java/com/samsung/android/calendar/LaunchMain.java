package com.samsung.android.calendar;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Boots Robolectric from a plain main() through JUnitCore; the arguments are Launch's steps. */
public final class LaunchMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("steps", String.join(" ", args));
        Result r = JUnitCore.runClasses(Launch.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println("LaunchMain: " + (r.wasSuccessful() ? "OK" : "FAILED"));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
