package com.samsung.android.sdk.stkit.api;

/**
 * The result of a control sent through the {@link Subscriber}: SUCCESS, or why it failed. The
 * failures come in the order of {@code ControlResultListener.Error}, whose ordinal picks them.
 */
public enum ControlResult {
    NOT_DEFINED, NOT_SUPPORTED, DEVICE_NOT_FOUND, DEVICE_OFFLINE, INVALID_COMMAND, SUCCESS
}
