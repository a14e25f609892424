// Stand-in for the maker's pen SDK class SpenAlreadyClosedException (maker-only SDK, not served):
// thrown when an object of a closed document is used.
package com.samsung.android.sdk.pen.document;

public class SpenAlreadyClosedException extends IllegalStateException {
    public SpenAlreadyClosedException(String message) {
        super(message);
    }
}
