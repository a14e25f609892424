package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.Device;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

/**
 * Use this query to get {@link Device} information on your Companion Service.
 */
@SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public final class DeviceQuery extends Query<DeviceQuery.Result> {

    @Override
    public int what() {
        // Operation code passed to IService.execute. It must not collide with the other queries'
        // codes.
        return 30002;
    }

    @Override
    public Type getResponseType() {
        return Result.TYPE;
    }

    private DeviceQuery() {
    }

    /**
     * Creates {@link DeviceQuery.Builder} to create an instance of DeviceQuery.
     *
     * @return the instance of {@link DeviceQuery.Builder}.
     */
    public static Builder builder() {
        return new Builder(DeviceQuery::new);
    }

    /**
     * A result for get {@link Device}.
     */
    @Keep
    public static final class Result extends Response {
        /**
         * Gson needs this captured type to deserialize the reply into Result rather than the base
         * Response.
         */
        public static final Type TYPE = new TypeToken<Result>(){}.getType();

        /**
         * One shared zero-length array. Being empty, it can be shared without any caller altering
         * it.
         */
        private static final Device[] EMPTY_DEVICE_ARRAY = new Device[0];

        /**
         * Stays an empty array, not null, when the reply has no "devices" key, because Gson's
         * reflective adapter runs the field initializer.
         */
        public Device[] devices = EMPTY_DEVICE_ARRAY;
    }

    /**
     * A Builder class for {@link DeviceQuery}.
     * That is based on the {@link Request.CommonBuilder}, and provided {@link #setLocationIdFilters},
     * {@link #setRoomIdFilters} and {@link #setDeviceIdFilters} to filter the Devices.
     *
     * <h3>An example to read Devices :</h3>
     * <pre><code>
     * public DeviceQuery getQuery() {
     *     return DeviceQuery.builder()
     *         .build()
     * }
     * </code></pre>
     */
    public static final class Builder extends Request.CommonBuilder<DeviceQuery> {

        private String[] mDeviceIdFilters;
        private String[] mRoomIdFilters;
        private String[] mLocationIdFilters;

        /**
         * Constructor
         *
         * @param supplier for DeviceQuery supplier
         */
        private Builder(Callable<DeviceQuery> supplier) {
            super(supplier);
        }

        /**
         * Setter for the location id to read devices.
         *
         * @param ids location ids to get devices. should not be null.
         * @return this builder with updated parameters
         */
        public Builder setLocationIdFilters(String... ids) {
            // Null is rejected, but an empty array is accepted and sent as an empty filter list.
            // The array is kept by reference until build().
            requireNonNull(ids, "locationIds");
            mLocationIdFilters = ids;

            return this;
        }

        /**
         * Setter for the room id to read devices.
         *
         * @param ids room ids to get devices. should not be null.
         * @return this builder with updated parameters
         */
        public Builder setRoomIdFilters(String... ids) {
            requireNonNull(ids, "roomIds");
            mRoomIdFilters = ids;

            return this;
        }

        /**
         * Setter for the device id to read device.
         *
         * @param ids device ids to get devices. should not be null.
         * @return this builder with updated parameters
         */
        public Builder setDeviceIdFilters(String... ids) {
            requireNonNull(ids, "ids");
            mDeviceIdFilters = ids;

            return this;
        }

        @Override
        public DeviceQuery build() {
            DeviceQuery request = super.build();
            // Unset filters are left out. The keys are hyphenated ("deviceId-filters") and must
            // match what the service reads.
            putIfNonNull(request, "deviceId-filters", mDeviceIdFilters);
            putIfNonNull(request, "roomId-filters", mRoomIdFilters);
            putIfNonNull(request, "locationId-filters", mLocationIdFilters);

            return request;
        }
    }
}
