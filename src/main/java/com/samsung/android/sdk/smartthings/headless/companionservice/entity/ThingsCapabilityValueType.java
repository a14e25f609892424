/*
 * Names the kinds of value that the valueType fields tag.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

@Keep
public enum ThingsCapabilityValueType {
  BOOLEAN,
  INTEGER,
  JSON_OBJECT,
  NUMBER,
  STRING,
  STRING_ARRAY,
  UNKNOWN,
}
