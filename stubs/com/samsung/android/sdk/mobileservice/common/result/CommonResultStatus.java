// Stand-in for the maker's mobile-service SDK class CommonResultStatus (maker-only SDK, not served):
// the code of an answer (1 success, below 1 a failure), its message and the service's own code.
package com.samsung.android.sdk.mobileservice.common.result;

public class CommonResultStatus {
    public static final int SUCCESS = 1;
    private final int mCode;
    private final String mMessage;
    private final String mDetailCode;

    public CommonResultStatus(int code) {
        this(code, null, null);
    }

    public CommonResultStatus(int code, String message, String detailCode) {
        mCode = code;
        mMessage = message;
        mDetailCode = detailCode;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDetailCode() {
        return mDetailCode;
    }

    public boolean isSuccess() {
        return mCode == SUCCESS;
    }
}
