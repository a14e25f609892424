/*
 * Loads a widget's rows in the background. execute queues both provider queries on one shared
 * worker thread, hands the cursors to WidgetData.fill and closes them, then posts onLoadFinished
 * to the main thread. A load cancelled after its task has started may still fill its result,
 * though no callback follows.
 */
package com.android.calendar.widget.common;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a widget's event and task queries off the main thread, fills a {@link WidgetData} with the
 * rows and tells the listener on the main thread. A cancelled load tells no one.
 */
public class WidgetDataLoader {
    public interface LoaderListener {
        void onLoadFinished();
    }

    /**
     * Every loader shares this one worker thread, so loads run one after another in the order
     * execute was called.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final LoaderListener listener;
    private final WidgetData.Query eventQuery;
    private final WidgetData.Query taskQuery;
    private final String eventSort;
    private final String taskSort;
    private final WidgetData result;
    /**
     * cancel writes this on the caller's thread, while the worker and main threads read it;
     * volatile makes the write visible to both.
     */
    private volatile boolean cancelled;
    private Future<?> future;

    /** Tasks only: the task table's URI, columns, selection and order. */
    public WidgetDataLoader(Context context, LoaderListener listener, android.net.Uri uri, String[] projection,
            String selection, String sortOrder, WidgetData result) {
        // A null or empty selection becomes null, so the task query is unfiltered. With no event
        // query, fill gets a null event cursor.
        this(context, listener, null, new WidgetData.Query(uri, projection,
                selection == null || selection.isEmpty() ? null : selection, null), null, sortOrder, result);
    }

    public WidgetDataLoader(Context context, LoaderListener listener, WidgetData.Query eventQuery,
            WidgetData.Query taskQuery, String eventSort, String taskSort, WidgetData result) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.eventQuery = eventQuery;
        this.taskQuery = taskQuery;
        this.eventSort = eventSort;
        this.taskSort = taskSort;
        this.result = result;
    }

    public void execute() {
        future = EXECUTOR.submit(() -> {
            Cursor events = query(eventQuery, eventSort);
            Cursor tasks = query(taskQuery, taskSort);
            // Both cursors are closed even when fill throws, so fill must not keep them.
            try {
                result.fill(events, tasks);
            } finally {
                if (events != null) events.close();
                if (tasks != null) tasks.close();
            }
            // The flag is checked here and again in the posted runnable, because cancel may arrive
            // after the post but before the main thread runs it.
            if (!cancelled) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!cancelled) {
                        listener.onLoadFinished();
                    }
                });
            }
        });
    }

    private Cursor query(WidgetData.Query query, String sort) {
        if (query == null) {
            return null;
        }
        try {
            return context.getContentResolver().query(query.uri, query.projection, query.selection,
                    query.selectionArgs, sort);
        } catch (IllegalArgumentException e) {
            // a provider without that table
            return null;
        }
    }

    /**
     * An unstarted task is kept from running by Future.cancel. A running one may still complete
     * fill, but the flag stops the callback.
     */
    public void cancel(boolean mayInterrupt) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    public WidgetData getResult() {
        return result;
    }
}
