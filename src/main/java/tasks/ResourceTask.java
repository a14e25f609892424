package tasks;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import reactive.ResponseTask;

/**
 * A task that takes a resource for each subscriber, gets its single answer from it and releases the
 * resource when the answer is in or the subscriber leaves.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ResourceTask<T> extends ResponseTask<T> {
    public ResourceTask(Supplier resource, Function sourceOf, Consumer release) {
        super(Single.using(resource, sourceOf, release));
    }
}
