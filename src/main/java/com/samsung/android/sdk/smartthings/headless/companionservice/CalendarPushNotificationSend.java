package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

/**
 * A query that sends a calendar push notification.
 */
@SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public final class CalendarPushNotificationSend extends Query<CalendarPushNotificationSend.Result> {
    /**
     * Passed to IService.execute as the operation code. It must stay distinct from the other
     * queries' codes (30002, 30010, 30011).
     */
    @Override
    public int what() {
        return 30008;
    }

    @Override
    public Type getResponseType() {
        return Result.TYPE;
    }

    /**
     * Private so instances come only from builder(), through the supplier handed to CommonBuilder.
     */
    private CalendarPushNotificationSend() {
    }

    /**
     * Create a {@link Builder} to send calendar push notification.
     *
     * @return a {@link Builder} to send calendar push notification.
     */
    public static Builder builder() {
        return new Builder(CalendarPushNotificationSend::new);
    }

    /**
     * The result of the calendar push notification.
     */
    @Keep
    public static final class Result extends Response {
        /**
         * Gson needs this captured type to deserialize into Result; Executor reads it via
         * getResponseType().
         */
        public static final Type TYPE = new TypeToken<Result>() {
        }.getType();
    }

    /**
     * Builder class for {@link CalendarPushNotificationSend}
     *
     * <h3>An example code to send calendar push notification.</h3>
     * <pre><code>
     * CalendarPushNotificationSend query = CalendarPushNotificationSend.builder()
     *   .setAdditionalData(data)
     *   .build();
     * </code></pre>
     */
    public static final class Builder extends Request.CommonBuilder<CalendarPushNotificationSend> {
        private JsonObject mAdditionalData;

        /**
         * Constructor
         *
         * @param supplier for CalendarPushNotificationSend supplier
         */
        private Builder(Callable<CalendarPushNotificationSend> supplier) {
            super(supplier);
        }

        /**
         * @param additionalData the data of calendar event
         * @return this builder with updated parameters
         */
        public Builder setAdditionalData(JsonObject additionalData) {
            mAdditionalData = additionalData;
            return this;
        }

        /**
         * @return created CalendarPushNotificationSend instance
         */
        @Override
        public CalendarPushNotificationSend build() {
            CalendarPushNotificationSend request = super.build();
            // A null mAdditionalData leaves out the "additionalData" key entirely rather than
            // sending it as null.
            putIfNonNull(request, "additionalData", mAdditionalData);
            return request;
        }
    }
}
