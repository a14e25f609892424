/*
 * Describes a synchronous query for the current things status. what() gives the routing code from
 * What, and getResponseType() gives the Gson type that a reply is read into. builder() wraps
 * create() in a Callable for CommonBuilder, and the private constructor leaves create() as the
 * only way to get an instance.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsStatus;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public class ThingsStatusQuery extends Query<ThingsStatusQuery.Result> {

  @Override
  public int what() {
    return What.THINGS_STATUS_QUERY;
  }

  @Override
  public boolean isAsync() {
    return false;
  }

  @Override
  public Type getResponseType() {
    return Result.TYPE;
  }

  private ThingsStatusQuery() {}

  public static ThingsStatusQuery create() {
    return new ThingsStatusQuery();
  }

  public static Builder builder() {
    return new Builder(() -> ThingsStatusQuery.create());
  }

  public static final class Builder extends CommonBuilder<ThingsStatusQuery> {
    private Builder(Callable<ThingsStatusQuery> supplier) {
      super(supplier);
    }

    @Override
    public ThingsStatusQuery build() {
      return super.build();
    }
  }

  @Keep
  public static final class Result extends Response {
    /**
     * The empty anonymous subclass captures Result as a runtime Type that Gson can use.
     */
    public static final Type TYPE = new TypeToken<Result>() {}.getType();

    public ThingsStatus thingsStatus;

    public Result() {
      // When a reply omits thingsStatus, Gson keeps this default, so the field reads UNKNOWN
      // rather than null.
      this.thingsStatus = ThingsStatus.UNKNOWN;
    }
  }
}
