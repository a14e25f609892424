/*
 * Base for subscription events carrying the disposed and isRemoved flags; @Keep keeps code
 * shrinking from removing the class.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

@Keep
@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
abstract class SubscriptionResponse extends Response {
    boolean disposed;
    public boolean isRemoved;

    public SubscriptionResponse() {}
}
