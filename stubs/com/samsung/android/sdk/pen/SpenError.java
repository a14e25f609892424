// Stand-in for the maker's pen SDK class SpenError (maker-only SDK with a native engine, not served):
// the last error code of the engine and the unchecked exception each code stands for.
package com.samsung.android.sdk.pen;

public final class SpenError {
    private static int lastError;

    private SpenError() {
    }

    public static int getError() {
        return lastError;
    }

    public static void setError(int error) {
        lastError = error;
    }

    public static void ThrowUncheckedException(int errorCode) {
        switch (errorCode) {
            case 7:
                throw new IllegalArgumentException("E_INVALID_ARG");
            case 2:
                throw new OutOfMemoryError("E_OUT_OF_MEMORY");
            default:
                throw new IllegalStateException("pen engine error " + errorCode);
        }
    }
}
