/*
 * A synchronous query with no parameters that fetches the device's identifiers and server
 * environment. The builder adds nothing to the common builder. The Result starts each field as an
 * empty string or UNKNOWN, so a field missing from the JSON keeps a non-null default.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsServerEnvironmentType;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public final class ThingsInfoQuery extends Query<ThingsInfoQuery.Result> {

    private ThingsInfoQuery() {
        //Do nothing
    }

    public static Builder builder() {
        return new Builder(ThingsInfoQuery::create);
    }

    public static ThingsInfoQuery create() {
        return new ThingsInfoQuery();
    }

    @Override
    public int what() {
        // Fixed code that tells this request apart from the other request types in this package.
        return 100001;
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public Type getResponseType() {
        return Result.TYPE;
    }

    @Keep
    public static final class Result extends Response {
        public static final Type TYPE = new TypeToken<Result>() {}.getType();

        public String deviceId;
        public String mnId;
        public String setupId;
        public ThingsServerEnvironmentType serverEnvironment;

        @Keep
        public Result() {
            deviceId = "";
            mnId = "";
            setupId = "";
            serverEnvironment = ThingsServerEnvironmentType.UNKNOWN;
        }
    }

    public static final class Builder extends Request.CommonBuilder<ThingsInfoQuery> {

        @SuppressWarnings({"nullness:argument.type.incompatible", "nullness:assignment.type.incompatible"})
        private Builder(Callable<ThingsInfoQuery> factory) {
            super(factory);
        }

        @Override
        public ThingsInfoQuery build() {
            // No parameters are added; the request is exactly what the common builder produces.
            return super.build();
        }
    }
}
