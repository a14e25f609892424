/*
 * A synchronous update that sends an array of capability attributes to the service. The builder
 * requires the array and serializes it to JSON with Gson. It then stores that JSON string under
 * the "attributes" parameter. The Result adds no fields of its own beyond Response.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsCapabilityAttribute;

import java.lang.reflect.Type;
import java.util.Objects;
import java.util.concurrent.Callable;

@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public class ThingsCapabilityAttributeUpdate extends Update<ThingsCapabilityAttributeUpdate.Result> {
    private ThingsCapabilityAttributeUpdate() {
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    public static Builder builder() {
        // The constructor reference is the factory the common builder uses to create the bare
        // request.
        return new Builder(ThingsCapabilityAttributeUpdate::create);
    }

    public static ThingsCapabilityAttributeUpdate create() {
        return new ThingsCapabilityAttributeUpdate();
    }

    @Override
    public int what() {
        // Fixed code that tells this request apart from the other request types in this package.
        return 100003;
    }

    @Override
    public Type getResponseType() {
        return Result.TYPE;
    }

    @Keep
    public static final class Result extends Response {
        /**
         * The anonymous TypeToken subclass captures the Result type so Gson can parse responses
         * into it.
         */
        public static final Type TYPE = new TypeToken<Result>() {}.getType();
    }

    public static final class Builder extends Request.CommonBuilder<ThingsCapabilityAttributeUpdate> {
        private ThingsCapabilityAttribute[] mAttributes;

        @SuppressWarnings({"nullness:argument.type.incompatible", "nullness:assignment.type.incompatible"})
        private Builder(Callable<ThingsCapabilityAttributeUpdate> factory) {
            super(factory);
        }

        public Builder setAttributes(ThingsCapabilityAttribute[] attributes) {
            // Both calls reject a null array; the second goes through the builder's shared
            // requireNonNull helper.
            Objects.requireNonNull(attributes, "providerId is null.");
            requireNonNull(attributes, "attributes");

            mAttributes = attributes;
            return this;
        }

        @Override
        public void checkMandatoryFields() {
            super.checkMandatoryFields();
            // Adds the attribute array to the fields the common builder already requires.
            requireNonNull(mAttributes, "mAttributes");
        }

        @SuppressWarnings("dereference.of.nullable")
        @Override
        public ThingsCapabilityAttributeUpdate build() {
            ThingsCapabilityAttributeUpdate request = super.build();

            // The array is stored as a JSON string rather than as objects, so a single attribute
            // becomes a one-element JSON array text.
            putIfNonNull(request, "attributes", GsonHelper.toJson(mAttributes, ThingsCapabilityAttribute[].class));
            return request;
        }
    }
}
