/*
 * Holds one capability command with its ordered arguments.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice.entity;

import androidx.annotation.Keep;

import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

@Keep
@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public final class ThingsCapabilityCommand {
  public String commandUuid;

  public String componentId;

  public String capability;

  public String commandId;

  public ThingsCapabilityCommandArgument[] arguments;

  public ThingsCapabilityCommand() {
    // The empty array default lets callers loop over arguments without a null check when none are
    // given.
    this.arguments = new ThingsCapabilityCommandArgument[0];
  }
}
