/*
 * Builds a request for locations. builder() returns a Builder whose build() makes the query
 * through a QueryFactory and then stores any id filters as a param. getResponseType points parsing
 * at Result, and what() returns this request's fixed code.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.Location;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings({"URF_UNUSED_PUBLIC_OR_PROTECTED_FIELD"})
public final class LocationQuery extends Query<LocationQuery.Result>
{
    private LocationQuery() {
    }
    
    public static Builder builder() {
        // QueryFactory serves as the Callable that CommonBuilder.build() calls to create the
        // instance.
        return new Builder(new QueryFactory(4));
    }
    
    // Bypasses the builder, so the query carries no filter params.
    public static LocationQuery create() {
        return new LocationQuery();
    }
    
    @Override
    public Type getResponseType() {
        return LocationQuery.Result.TYPE;
    }
    
    @Override
    public int what() {
        return 30003;
    }
    
    public static final class Builder extends CommonBuilder<LocationQuery>
    {
        private String[] mIdFilters;
        
        private Builder(final Callable<LocationQuery> callable) {
            super(callable);
        }
        
        @Override
        public LocationQuery build() {
            final LocationQuery locationQuery = super.build();
            // Added after super.build(), so the key is present only if setLocationIdFilters was
            // called; an empty varargs call still adds an empty array.
            putIfNonNull((Request<? extends Response>)locationQuery, "locationId-filters", this.mIdFilters);
            return locationQuery;
        }
        
        public Builder setLocationIdFilters(final String... array) {
            // Throws NullPointerException for a null array or any null element; calling again
            // replaces the earlier filters.
            requireNonNull(array, "ids");
            this.mIdFilters = array;
            return this;
        }
    }
    
    @Keep
    public static final class Result extends Response
    {
        public static final Type TYPE;
        private static final Location[] EMPTY_LOCATION_ARRAY;
        public Location[] locations;
        
        static {
            TYPE = new TypeToken<Result>() {}.getType();
            EMPTY_LOCATION_ARRAY = new Location[0];
        }
        
        public Result() {
            // Starts as a shared empty array, so a Result never given locations reads as empty
            // rather than null.
            this.locations = Result.EMPTY_LOCATION_ARRAY;
        }
    }
}
