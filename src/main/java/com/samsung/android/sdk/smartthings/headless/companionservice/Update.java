/*
 * Abstract subtype of Request that shares its response type R and declares no members.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

public abstract class Update<R extends Response> extends Request<R> {

}
