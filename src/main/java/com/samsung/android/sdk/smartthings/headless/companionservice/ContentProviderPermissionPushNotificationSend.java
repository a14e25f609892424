/*
 * Defines a query with request code 30011 that carries an optional capsule name and optional JSON
 * additional data. builder() passes the private constructor to a CommonBuilder subclass. Its
 * build() first creates the request through the common builder, then adds each field only when it
 * was set. The reply is parsed as Result, a Response subtype with no fields of its own.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public final class ContentProviderPermissionPushNotificationSend
    extends Query<ContentProviderPermissionPushNotificationSend.Result> {
    @Override
    public int what() {
        return 30011;
    }

    @Override
    public Type getResponseType() {
        return Result.TYPE;
    }

    private ContentProviderPermissionPushNotificationSend() {
    }

    public static Builder builder() {
        return new Builder(ContentProviderPermissionPushNotificationSend::new);
    }

    @Keep
    public static final class Result extends Response {
        /**
         * The TypeToken captures Result as a reflective Type, which getResponseType returns so the
         * reply can be parsed into this class.
         */
        public static final Type TYPE = new TypeToken<Result>() {
        }.getType();
    }

    public static final class Builder extends Request.CommonBuilder<ContentProviderPermissionPushNotificationSend> {
        private String mCapsuleName;
        private JsonObject mAdditionalData;

        private Builder(Callable<ContentProviderPermissionPushNotificationSend> supplier) {
            super(supplier);
        }

        public Builder setAdditionalData(JsonObject additionalData) {
            mAdditionalData = additionalData;
            return this;
        }

        public Builder setCapsuleName(String capsuleName) {
            mCapsuleName = capsuleName;
            return this;
        }

        @Override
        public ContentProviderPermissionPushNotificationSend build() {
            // super.build() creates the instance through the supplier passed to the constructor,
            // so the private constructor stays reachable only through builder().
            ContentProviderPermissionPushNotificationSend request = super.build();
            // An unset field is left out of the params entirely rather than sent as null.
            putIfNonNull(request, "capsuleName", mCapsuleName);
            putIfNonNull(request, "additionalData", mAdditionalData);
            return request;
        }
    }
}
