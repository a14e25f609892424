package reactive;

import io.reactivex.rxjava3.core.Flowable;

/** A stream of answers from a service (an RxJava Flowable). */
public abstract class ResponseStream<T> extends Flowable<T> {
    /** Items a stream buffers before its subscriber asks for them. */
    public static final int defaultBufferSize = Flowable.bufferSize();
}
