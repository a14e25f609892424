/*
 * Builds a request for scenes. Builder.build() makes the query through a QueryFactory and then
 * stores any scene-id and location-id filters that were set. getResponseType points parsing at
 * Result, and what() gives the fixed request code.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.Scene;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

@SuppressFBWarnings({"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD"})
public final class SceneQuery extends Query<SceneQuery.Result>
{
    private SceneQuery() {
    }
    
    public static Builder builder() {
        // QueryFactory is the Callable that CommonBuilder.build() calls to make the query.
        return new Builder(new QueryFactory(6));
    }
    
    public static SceneQuery create() {
        // Bypasses the builder; the query has no filters.
        return new SceneQuery();
    }
    
    @Override
    public Type getResponseType() {
        return SceneQuery.Result.TYPE;
    }
    
    @Override
    public int what() {
        return 30007;
    }
    
    public static final class Builder extends CommonBuilder<SceneQuery>
    {
        private String[] mIdFilters;
        private String[] mLocationIdFilters;
        
        private Builder(final Callable<SceneQuery> callable) {
            super(callable);
        }
        
        @Override
        public SceneQuery build() {
            final SceneQuery sceneQuery = super.build();
            // Added after super.build(); a filter whose setter was never called adds no key, while
            // an empty call adds an empty array.
            putIfNonNull((Request<? extends Response>)sceneQuery, "sceneId-filters", this.mIdFilters);
            putIfNonNull((Request<? extends Response>)sceneQuery, "locationId-filters", this.mLocationIdFilters);
            return sceneQuery;
        }
        
        public Builder setLocationIdFilters(final String... array) {
            // Throws NullPointerException for a null array or element; a later call overwrites the
            // earlier one.
            requireNonNull(array, "locationIds");
            this.mLocationIdFilters = array;
            return this;
        }
        
        public Builder setSceneIdFilters(final String... array) {
            requireNonNull(array, "ids");
            this.mIdFilters = array;
            return this;
        }
    }
    
    @Keep
    public static final class Result extends Response
    {
        public static final Type TYPE;
        private static final Scene[] EMPTY;
        public Scene[] scenes;
        
        static {
            TYPE = new TypeToken<Result>() {}.getType();
            EMPTY = new Scene[0];
        }
        
        public Result() {
            // Shared empty array, so a Result never given scenes reads as empty rather than null.
            this.scenes = Result.EMPTY;
        }
    }
}
