package Xi;

import Ci.o_2;

import io.reactivex.rxjava3.schedulers.Schedulers;

/** The standard schedulers (RxJava's Schedulers): b computation (timed work), c input/output. */
public final class e_2 {
    public static final o_2 b = new o_2(Schedulers::computation);
    public static final o_2 c = new o_2(Schedulers::io);

    private e_2() {
    }
}
