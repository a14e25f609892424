// Stand-in for the maker's mobile-service (account/cloud sharing) SDK interface Result (maker-only
// SDK, not served): every answer of the SDK carries its status.
package com.samsung.android.sdk.mobileservice.common.result;

public interface Result {
    CommonResultStatus getStatus();
}
