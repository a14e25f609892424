/*
 * Declares two methods: one takes a request, a function id, a parameter map and a Kotlin
 * Continuation and returns Object, and the other returns a Set.
 */
package com.google.android.appfunctions.internal;

import kotlin.coroutines.Continuation;

import java.util.Map;
import java.util.Set;

import request.AppFunctionRequest;

public interface AppFunctionInvoker {
    Object a(AppFunctionRequest appFunctionRequest, String functionId, Map parameters, Continuation continuation);

    Set b();
}
