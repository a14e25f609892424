/*
 * Describes a subscription to things status changes, with Event as its payload type. what() gives
 * the routing code, and getResponseType() gives the Gson type for each event. builder() supplies
 * create() to CommonBuilder, as in the query counterpart.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsStatus;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings("UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD")
public class ThingsStatusSubscription extends Subscription<ThingsStatusSubscription.Event> {

  @Override
  public boolean accept(Event response) {
    return true;
  }

  @Override
  public int what() {
    return What.THINGS_STATUS_SUBSCRIPTION;
  }

  @Override
  public Type getResponseType() {
    return Event.TYPE;
  }

  private ThingsStatusSubscription() {}

  public static ThingsStatusSubscription create() {
    return new ThingsStatusSubscription();
  }

  public static Builder builder() {
    return new Builder(() -> ThingsStatusSubscription.create());
  }

  public static final class Builder extends CommonBuilder<ThingsStatusSubscription> {
    public Builder(Callable<ThingsStatusSubscription> supplier) {
      super(supplier);
    }

    @Override
    public ThingsStatusSubscription build() {
      return super.build();
    }
  }

  @Keep
  public static final class Event extends SubscriptionResponse {
    /**
     * The anonymous TypeToken subclass keeps Event as a concrete Type for Gson.
     */
    public static final Type TYPE = new TypeToken<Event>() {}.getType();

    public ThingsStatus thingsStatus;

    public Event() {
      // An event whose JSON lacks thingsStatus keeps UNKNOWN instead of null.
      this.thingsStatus = ThingsStatus.UNKNOWN;
    }
  }
}
