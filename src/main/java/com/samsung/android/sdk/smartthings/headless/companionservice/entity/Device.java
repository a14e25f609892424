/*
 * Holds one device record as public fields, all of them strings; @Keep keeps shrinkers from
 * removing or renaming the class or its fields.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

@Keep
@SuppressFBWarnings({
  "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
  "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD"
})
public final class Device {
  public String id;

  public String vendorId;

  public String name;

  public String label;

  public String locationId;

  public String roomId;

  public String oicDeviceType;
}
