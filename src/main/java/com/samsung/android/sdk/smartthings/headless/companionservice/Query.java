/*
 * Adds nothing to Request; query types extend it with their Result type as R.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

public abstract class Query<R extends Response> extends Request<R>
{
}
