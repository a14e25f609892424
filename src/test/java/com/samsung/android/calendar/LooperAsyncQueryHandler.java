package com.samsung.android.calendar;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Answers {@link AsyncQueryHandler} operations as a device does: the operation runs after the caller's turn and its
 * answer ({@code onQueryComplete}, {@code onInsertComplete} ...) arrives through the handler's own looper, in the
 * order the operations were started, and {@code cancelOperation} drops those not yet run. Robolectric's own shadow
 * answers inside the start call, before the caller has gone on (the old editor starts its calendar query in
 * {@code onAttach} and takes the answer into the view that {@code onCreateView} makes). Registered for the
 * {@code ./start} harness and the tests that name it in {@code @Config(shadows = ...)}.
 */
@Implements(AsyncQueryHandler.class)
public class LooperAsyncQueryHandler {
    /** Marks this shadow's messages, so that a cancel leaves the handler's other messages alone. */
    private static final Object OPERATION = new Object();

    @RealObject
    private AsyncQueryHandler handler;
    private ContentResolver resolver;

    @Implementation
    protected void __constructor__(ContentResolver contentResolver) {
        resolver = contentResolver;
    }

    @Implementation
    protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String orderBy) {
        later(token, () -> {
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, orderBy);
            answer("onQueryComplete", token, cookie, Cursor.class, cursor);
        });
    }

    @Implementation
    protected void startInsert(int token, Object cookie, Uri uri, ContentValues values) {
        later(token, () -> answer("onInsertComplete", token, cookie, Uri.class, resolver.insert(uri, values)));
    }

    @Implementation
    protected void startUpdate(int token, Object cookie, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        later(token, () -> answer("onUpdateComplete", token, cookie, int.class,
                resolver.update(uri, values, selection, selectionArgs)));
    }

    @Implementation
    protected void startDelete(int token, Object cookie, Uri uri, String selection, String[] selectionArgs) {
        later(token, () -> answer("onDeleteComplete", token, cookie, int.class,
                resolver.delete(uri, selection, selectionArgs)));
    }

    @Implementation
    protected final void cancelOperation(int token) {
        handler.removeMessages(token, OPERATION);
    }

    private void later(int token, Runnable operation) {
        Message message = Message.obtain(handler, operation);
        message.what = token;
        message.obj = OPERATION;
        handler.sendMessage(message);
    }

    private <T> void answer(String callback, int token, Object cookie, Class<T> type, T result) {
        ReflectionHelpers.callInstanceMethod(handler, callback,
                ClassParameter.from(int.class, token),
                ClassParameter.from(Object.class, cookie),
                ClassParameter.from(type, result));
    }
}
