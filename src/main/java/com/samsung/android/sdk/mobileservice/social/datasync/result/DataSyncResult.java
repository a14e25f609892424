/*
 * Holds the outcome of a data sync call: a CommonResultStatus plus an optional list of SyncedData.
 * The status-only constructor leaves the response null, so callers of getResponse must be ready
 * for null.
 */
package com.samsung.android.sdk.mobileservice.social.datasync.result;

import com.samsung.android.sdk.mobileservice.common.result.CommonResultStatus;
import com.samsung.android.sdk.mobileservice.social.datasync.SyncedData;

import java.util.List;

public class DataSyncResult {
   private final List<SyncedData> mResponse;
   private final CommonResultStatus mStatus;

   /**
    * Used when there is no data to return, for example on failure; getResponse then yields null,
    * not an empty list.
    */
   public DataSyncResult(final CommonResultStatus status) {
      this.mStatus = status;
      this.mResponse = null;
   }

   public DataSyncResult(final CommonResultStatus status, final List<SyncedData> response) {
      this.mStatus = status;
      this.mResponse = response;
   }

   public List<SyncedData> getResponse() {
      return this.mResponse;
   }

   public CommonResultStatus getStatus() {
      return this.mStatus;
   }
}
