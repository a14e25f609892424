package com.samsung.android.sdk.stkit.listener;

import java.util.Locale;

/** Told whether a control ran on its device, and if not, why. */
public interface ControlResultListener {
    void onResult(boolean success, Error error);

    /**
     * Why a control failed, as the platform names it in the answer's "reason" ("device_not_found");
     * the order matches the failures of {@code api.ControlResult}.
     */
    enum Error {
        NOT_DEFINED, NOT_SUPPORTED, DEVICE_NOT_FOUND, DEVICE_OFFLINE, INVALID_COMMAND;

        /** An unknown or missing reason is NOT_DEFINED. */
        public static Error getErrorByString(String reason) {
            for (Error error : values()) {
                if (error.name().equals(reason == null ? null : reason.toUpperCase(Locale.ENGLISH))) {
                    return error;
                }
            }
            return NOT_DEFINED;
        }
    }
}
