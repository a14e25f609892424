/*
 * Integer codes that each request class returns from what(). The prefix of each value shows its
 * group: 30000s, 100000s, 70000 and 120000s. Values annotates ints that must hold one of these
 * codes.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface What {
  int REQUEST = 30000;

  int SERVICE_CHECK_QUERY = 30001;

  int DEVICE_QUERY = 30002;

  int LOCATION_QUERY = 30003;

  int ROOM_QUERY = 30004;

  int SCENE_QUERY = 30007;

  int CALENDAR_PUSH_NOTIFICATION_SEND = 30008;

  int CONTENT_PROVIDER_LOGIN_PUSH_NOTIFICATION_SEND = 30010;

  int CONTENT_PROVIDER_PERMISSION_PUSH_NOTIFICATION_SEND = 30011;

  /**
   * Thing-level codes sit in their own 100000 range, apart from the 30000 range.
   */
  int THING_REQUEST = 100000;

  int THINGS_INFO_QUERY = 100001;

  int THINGS_STATUS_QUERY = 100002;

  int THINGS_CAPABILITY_ATTRIBUTE_UPDATE = 100003;

  int THINGS_CAPABILITY_ATTRIBUTES_QUERY = 100004;

  /**
   * 70000 lies outside both request ranges, so it can't clash with a query code.
   */
  int SUBSCRIPTION = 70000;

  int THING_SUBSCRIPTION = 120000;

  int THINGS_STATUS_SUBSCRIPTION = 120001;

  int THINGS_CAPABILITY_COMMAND_SUBSCRIPTION = 120002;

  /**
   * With SOURCE retention, lint checks this at compile time only and nothing is kept at runtime,
   * so new codes must be added to this list too.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      REQUEST,
      SERVICE_CHECK_QUERY,
      DEVICE_QUERY,
      LOCATION_QUERY,
      ROOM_QUERY,
      SCENE_QUERY,
      CALENDAR_PUSH_NOTIFICATION_SEND,
      CONTENT_PROVIDER_LOGIN_PUSH_NOTIFICATION_SEND,
      CONTENT_PROVIDER_PERMISSION_PUSH_NOTIFICATION_SEND,
      THING_REQUEST,
      THINGS_INFO_QUERY,
      THINGS_STATUS_QUERY,
      THINGS_CAPABILITY_ATTRIBUTE_UPDATE,
      THINGS_CAPABILITY_ATTRIBUTES_QUERY,
      SUBSCRIPTION,
      THING_SUBSCRIPTION,
      THINGS_STATUS_SUBSCRIPTION,
      THINGS_CAPABILITY_COMMAND_SUBSCRIPTION})
  @interface Values {}
}
