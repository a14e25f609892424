package com.samsung.android.sdk.stkit.api;

import android.os.Bundle;

public class UserVO {

  private final String userAccountName;
  private final boolean ppAgreed;
  private final boolean chnAccount;

  /**
   * Represents a user's account information.
   *
   * @param userAccountName The name of the user
   * @param ppAgreed        Whether the user has agreed to privacy policy
   * @param chnAccount      Whether the user has a China account or not
   */
  public UserVO(String userAccountName, boolean ppAgreed, boolean chnAccount) {
    this.userAccountName = userAccountName;
    this.ppAgreed = ppAgreed;
    this.chnAccount = chnAccount;
  }

  /**
   * A missing "accountName" yields null, which counts as no account. A missing flag yields false.
   */
  public UserVO(Bundle apiResult) {
    this(apiResult.getString("accountName"),
        apiResult.getBoolean("agreePP"),
        apiResult.getBoolean("isChnUser"));
  }

  public String getUserAccountName() {
    return userAccountName;
  }

  /**
   * With a null account name, isChnAccount and isPpAgreed return false whatever flags were stored.
   */
  public boolean hasSamsungAccount() {
    return userAccountName != null;
  }

  public boolean isChnAccount() {
    return hasSamsungAccount() && chnAccount;
  }

  public boolean isPpAgreed() {
    return hasSamsungAccount() && ppAgreed;
  }
}
