package async;

import emitter.DefaultTaskEmitter;
import io.reactivex.rxjava3.core.Single;

/**
 * One result of work started on subscription (over an RxJava Single); the work gets a
 * {@link DefaultTaskEmitter}.
 */
public final class SingleTask {
    /** The work, given the emitter of its result. */
    public interface Source {
        void subscribe(TaskEmitter emitter);
    }

    private final Single<Object> rx;

    private SingleTask(Single<Object> rx) {
        this.rx = rx;
    }

    public static SingleTask create(Source source) {
        return new SingleTask(Single.create(emitter -> source.subscribe(new DefaultTaskEmitter(emitter))));
    }

    /** Starts the work and waits for its result. */
    public Object blockingGet() {
        return rx.blockingGet();
    }
}
