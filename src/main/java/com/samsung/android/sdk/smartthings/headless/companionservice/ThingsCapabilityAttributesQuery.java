/*
 * A query asking the service for capability attributes, optionally narrowed by component ID and
 * capability name. Both filters are optional strings that the builder passes as parameters when
 * building. The parsed Result holds the returned attribute array.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsCapabilityAttribute;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings("URF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public class ThingsCapabilityAttributesQuery extends Query<ThingsCapabilityAttributesQuery.Result> {
    private ThingsCapabilityAttributesQuery() {
        //Do nothing
    }

    public static Builder builder() {
        return new Builder(ThingsCapabilityAttributesQuery::create);
    }

    public static ThingsCapabilityAttributesQuery create() {
        return new ThingsCapabilityAttributesQuery();
    }

    @Override
    public int what() {
        // Fixed code that tells this request apart from the other request types in this package.
        return 100004;
    }

    @Override
    public Type getResponseType() {
        return Result.TYPE;
    }

    @Keep
    public static final class Result extends Response {
        public static final Type TYPE = new TypeToken<Result>() {}.getType();

        /**
         * A zero-length array cannot be modified, so one shared instance can serve as the default
         * for every Result.
         */
        private static final ThingsCapabilityAttribute[] EMPTY_ATTRIBUTE_ARRAY = new ThingsCapabilityAttribute[0];

        /**
         * Starts non-null so a response whose JSON omits attributes yields an empty array instead
         * of null.
         */
        public ThingsCapabilityAttribute[] attributes = EMPTY_ATTRIBUTE_ARRAY;

        @Keep
        public Result() {}
    }

    public static final class Builder extends Request.CommonBuilder<ThingsCapabilityAttributesQuery> {
        private String mCapability;
        private String mComponentId;

        @SuppressWarnings({"nullness:argument.type.incompatible", "nullness:assignment.type.incompatible"})
        private Builder(Callable<ThingsCapabilityAttributesQuery> factory) {
            super(factory);
        }

        public Builder setCapability(String capability) {
            // Accepted without a null check, unlike the setters of the other builders here.
            mCapability = capability;
            return this;
        }

        public Builder setComponentId(String componentId) {
            mComponentId = componentId;
            return this;
        }

        @SuppressWarnings("dereference.of.nullable")
        @Override
        public ThingsCapabilityAttributesQuery build() {
            ThingsCapabilityAttributesQuery request = super.build();

            // Unset fields stay null and are handed to putIfNonNull under the keys "componentId"
            // and "capability".
            putIfNonNull(request, "componentId", mComponentId);
            putIfNonNull(request, "capability", mCapability);
            return request;
        }
    }
}
