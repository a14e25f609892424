package com.samsung.android.rubin.sdk.module.fence;

import android.util.Log;

import java.util.Optional;
import java.util.function.Function;

/** Small app helpers that the build moved under this name: checked Optional mapping and error logs. */
public class a_2 {
    /** optional.map(function), failing with the given expression text if the result is null. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Optional mapChecked(Function function, Optional optional, String expression) {
        Optional mapped = optional.map(function);
        if (mapped == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        return mapped;
    }

    /** Logs the message followed by the exception under the tag. */
    public static void logError(Exception e, String message, String tag) {
        Log.e(tag, message + e);
    }

    /** Logs the message begun in the builder, followed by the flag, under the tag. */
    public static void appendAndLog(StringBuilder message, boolean value, String tag) {
        message.append(value);
        Log.i(tag, message.toString());
    }

    /** Logs the message followed by the flag under the tag. */
    public static void logInfo(String message, String tag, boolean value) {
        Log.i(tag, message + value);
    }

    /** Logs the builder's text followed by the message under the tag. */
    public static void appendAndLog(StringBuilder builder, String message, String tag) {
        Log.i(tag, builder.append(message).toString());
    }
}
