/*
 * Holds one command argument: a raw JSON value and its declared kind.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

@Keep
@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public class ThingsCapabilityCommandArgument {
  public JsonElement value;

  public ThingsCapabilityValueType valueType;
}
