// Stand-in for the maker's flip-cover SDK entry point (maker-only SDK, not served): initialize()
// checks that the device supports covers. A stock device has no cover service, so it always
// throws, and callers register no cover listener.
package com.samsung.android.sdk.cover;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Scover {
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        throw new SsdkUnsupportedException("This device does not support the cover", SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
    }
}
