/*
 * Holds one scene record as three string fields: id, locationId and name.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

@Keep
@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public final class Scene {
  public String id;

  public String locationId;

  public String name;
}
