/*
 * Lists server environment kinds, with UNKNOWN as an extra constant.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

@Keep
public enum ThingsServerEnvironmentType {
  ACCEPTANCE,
  DEV,
  PRODUCTION,
  STAGING,
  UNKNOWN,
}
