/*
 * Holds one capability attribute reading, addressed by componentId, capability and attribute.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

@Keep
@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public final class ThingsCapabilityAttribute {
  public String componentId;

  public String capability;

  public String attribute;

  /**
   * JsonElement, so the value can be a primitive, an array or an object.
   */
  public JsonElement value;

  public JsonObject data;

  public String unit;

  /**
   * Boxed Boolean, so null can mean the flag was absent.
   */
  public Boolean displayed;

  public ThingsCapabilityValueType valueType;

  public String stateChange;

  public String commandUuid;
}
