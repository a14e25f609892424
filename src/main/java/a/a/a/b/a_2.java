package a.a.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The main (UI) thread. */
public final class a_2 {
    private a_2() {
    }

    public static Executor a() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
