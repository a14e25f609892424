// Stand-in for the maker's AI service SDK (maker-only, not served) task source: settles a task once,
// with a result or an exception.
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.CompletableFuture;

public class TaskCompletionSource<T> {
    private final CompletableFuture<T> task = new CompletableFuture<>();

    public void setResult(T result) {
        task.complete(result);
    }

    public void setException(Exception e) {
        task.completeExceptionally(e);
    }

    public CompletableFuture<T> getTask() {
        return task;
    }
}
