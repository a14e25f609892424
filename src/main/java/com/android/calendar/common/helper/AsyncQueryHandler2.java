/*
 * Runs content-provider queries, inserts, updates and batches off the calling thread and delivers
 * each result back as a callback on this handler. Each start method fills an OperationInfo with an
 * operation code, this object's resolver and handler, the caller's token and cookie and the
 * request arguments, then hands it to AsyncQueryServiceHelper.queueOperation. Results return as
 * messages to handleMessage, which dispatches on the operation code to the matching completion
 * hook. The hooks do nothing by default, so subclasses override only the ones they need. nextToken
 * supplies distinct tokens from one static counter shared by every instance.
 */
package com.android.calendar.common.helper;

import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.calendar.common.helper.AsyncQueryServiceHelper.OperationInfo;

import app.log.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncQueryHandler2 extends Handler {

    public Context context;
    public Handler handler;
    /**
     * Shared by every instance, so tokens from nextToken stay distinct across handlers until the
     * int wraps past Integer.MAX_VALUE to negative values.
     */
    public static AtomicInteger sTokenCounter = new AtomicInteger(0);

    public abstract static class OperationCode {
        // 1 = query, 2 = insert, 3 = update, 4 = delete, 5 = batch
        public static char code(int operation) {
            switch (operation) {
                case 1:
                    return 'Q';
                case 2:
                    return 'I';
                case 3:
                    return 'U';
                case 4:
                    return 'D';
                case 5:
                    return 'B';
                default:
                    return '?';
            }
        }
    }

    public AsyncQueryHandler2(Context cr) {
        // Results are sent back to this object, so the callbacks run on the Looper this Handler
        // was bound to when it was constructed, normally that of the creating thread.
        handler = this;
        this.context = cr;
    }

    public void onQueryComplete2(int token, Object cookie, Cursor cursor) {
    }

    public void onInsertComplete(int token, Object cookie, Uri uri) {
    }

    public void onUpdateComplete(int token, Object cookie, int result) {
    }

    public void onDeleteComplete(int token, Object cookie, int result) {
    }

    public void onBatchComplete2(int token, Object cookie, ContentProviderResult[] result) {
    }

    public static final int nextToken() {
        // getAndIncrement returns the value before adding one, so the first call gives 0 and the
        // next gives 1.
        return sTokenCounter.getAndIncrement();
    }

    public void startQuery2(int token, Object cookie, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        OperationInfo args = new OperationInfo();
        args.op = 1;
        args.resolver = context.getContentResolver();
        args.handler = handler;
        args.token = token;
        // The cookie is handed back untouched in the completion callback, letting the caller tell
        // requests apart beyond the token.
        args.cookie = cookie;
        args.uri = uri;
        args.projection = projection;
        args.selection = selection;
        args.selectionArgs = selectionArgs;
        args.orderBy = orderBy;
        AsyncQueryServiceHelper.queueOperation(context, args);
    }

    public void startInsert(int token, Object cookie, Uri uri, ContentValues initialValues, long delay) {
        OperationInfo args = new OperationInfo();
        args.op = 2;
        args.resolver = context.getContentResolver();
        args.handler = handler;
        args.token = token;
        args.cookie = cookie;
        args.uri = uri;
        args.values = initialValues;
        args.delayMillis = delay;
        AsyncQueryServiceHelper.queueOperation(context, args);
    }

    public void startUpdate(int token, Object cookie, Uri uri, ContentValues values, String selection, String[] selectionArgs, long delay) {
        OperationInfo args = new OperationInfo();
        args.op = 3;
        args.resolver = context.getContentResolver();
        args.handler = handler;
        args.token = token;
        args.cookie = cookie;
        args.uri = uri;
        args.values = values;
        args.selection = selection;
        args.selectionArgs = selectionArgs;
        args.delayMillis = delay;
        AsyncQueryServiceHelper.queueOperation(context, args);
    }

    public void startBatch(int token, Object cookie, String authority, ArrayList operations, long delay) {
        OperationInfo args = new OperationInfo();
        args.op = 5;
        args.resolver = context.getContentResolver();
        args.handler = handler;
        args.token = token;
        args.cookie = cookie;
        args.authority = authority;
        // The batch result comes back as a ContentProviderResult array in onBatchComplete2.
        args.operations = operations;
        args.delayMillis = delay;
        AsyncQueryServiceHelper.queueOperation(context, args);
    }

    @Override
    public void handleMessage(Message msg) {
        OperationInfo args = (OperationInfo) msg.obj;
        // The token is read from msg.what rather than args.token, so whoever posts the message
        // must put the token there.
        int token = msg.what;
        // arg1 carries the operation code
        int op = msg.arg1;

        switch (op) {
            case 1:
                onQueryComplete2(token, args.cookie, (Cursor) args.result);
                break;
            case 2:
                onInsertComplete(token, args.cookie, (Uri) args.result);
                break;
            case 3:
                // The Integer result is unboxed to int, so a null result for an update or delete
                // would throw NullPointerException here.
                onUpdateComplete(token, args.cookie, (Integer) args.result);
                break;
            case 4:
                onDeleteComplete(token, args.cookie, (Integer) args.result);
                break;
            case 5:
                onBatchComplete2(token, args.cookie, (ContentProviderResult[]) args.result);
                break;
            // An op with no matching case is only logged and no callback runs.
            default:
                LogUtil.debug("Calendar$AsyncQuery", "Unknown operation : " + op);
                break;
        }
    }
}
