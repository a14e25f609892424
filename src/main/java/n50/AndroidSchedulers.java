package n50;

import android.os.Handler;
import android.os.Looper;

import f60.Schedulers;

/** The main (UI) thread as a scheduler. */
public class AndroidSchedulers {
    private static final Schedulers.Scheduler MAIN = (work, delayMillis) ->
            new Handler(Looper.getMainLooper()).postDelayed(work, delayMillis);

    public static Schedulers.Scheduler mainThread() {
        return MAIN;
    }
}
