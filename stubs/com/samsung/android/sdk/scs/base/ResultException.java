// Stand-in for the maker's AI service SDK (maker-only, not served) failure of a request: the SDK's
// result code and, when given, the service's own code.
package com.samsung.android.sdk.scs.base;

public class ResultException extends Exception {
    private final int resultCode;

    public ResultException(int resultCode) {
        this(resultCode, null);
    }

    public ResultException(int resultCode, String message) {
        super(message == null ? "result " + resultCode : message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
