/*
 * Holds one location record: string identity fields, an integer radius and float coordinates.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

@Keep
@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public final class Location {
  public String id;

  public String nickName;

  public String locationType;

  public int radius;

  /**
   * As floats, latitude and longitude keep about seven significant digits.
   */
  public float latitude;

  public float longitude;
}
