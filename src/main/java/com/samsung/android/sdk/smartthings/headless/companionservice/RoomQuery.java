/*
 * Builds a request for rooms. Builder.build() creates the query through a QueryFactory, then adds
 * room-id and location-id filters as params for whichever were set. The answer is parsed to Result
 * by way of getResponseType, and what() gives the fixed request code.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.Room;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings({"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD"})
public final class RoomQuery extends Query<RoomQuery.Result>
{
    private RoomQuery() {
    }
    
    public static Builder builder() {
        // QueryFactory acts as the Callable that CommonBuilder.build() calls to create the query.
        return new Builder(new QueryFactory(5));
    }
    
    public static RoomQuery create() {
        // Bypasses the builder, so no filter params are set.
        return new RoomQuery();
    }
    
    @Override
    public Type getResponseType() {
        return RoomQuery.Result.TYPE;
    }
    
    @Override
    public int what() {
        return 30004;
    }
    
    public static final class Builder extends CommonBuilder<RoomQuery>
    {
        private String[] mIdFilters;
        private String[] mLocationIdFilters;
        
        private Builder(final Callable<RoomQuery> callable) {
            super(callable);
        }
        
        @Override
        public RoomQuery build() {
            final RoomQuery roomQuery = super.build();
            // Each filter is added after super.build() and only if its setter was called; both may
            // be present together.
            putIfNonNull((Request<? extends Response>)roomQuery, "roomId-filters", this.mIdFilters);
            putIfNonNull((Request<? extends Response>)roomQuery, "locationId-filters", this.mLocationIdFilters);
            return roomQuery;
        }
        
        public Builder setLocationIdFilters(final String... array) {
            // Throws NullPointerException for a null array or element; a second call replaces the
            // first. An empty call leaves an empty, but present, filter.
            requireNonNull(array, "locationIds");
            this.mLocationIdFilters = array;
            return this;
        }
        
        public Builder setRoomIdFilters(final String... array) {
            requireNonNull(array, "ids");
            this.mIdFilters = array;
            return this;
        }
    }
    
    @Keep
    public static final class Result extends Response
    {
        public static final Type TYPE;
        private static final Room[] EMPTY_ROOM_ARRAY;
        public Room[] rooms;
        
        static {
            TYPE = new TypeToken<Result>() {}.getType();
            EMPTY_ROOM_ARRAY = new Room[0];
        }
        
        public Result() {
            // Shared empty array, so a Result never given rooms reads as empty rather than null.
            this.rooms = Result.EMPTY_ROOM_ARRAY;
        }
    }
}
