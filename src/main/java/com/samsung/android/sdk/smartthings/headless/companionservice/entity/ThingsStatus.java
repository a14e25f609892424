/*
 * Lists status values; status results and events default to UNKNOWN.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

@Keep
public enum ThingsStatus {
  CONNECTED,
  DISCONNECTED,
  IDLE,
  ONBOARDED,
  UNKNOWN,
}
