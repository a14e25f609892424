/*
 * Builds a request with no params of its own, whose Result adds nothing to the base Response
 * fields. It is the only request shown whose isAsync returns false.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

public final class ServiceCheckQuery extends Query<ServiceCheckQuery.Result>
{
    private ServiceCheckQuery() {
    }
    
    public static Builder builder() {
        return new Builder(new QueryFactory(7));
    }
    
    public static ServiceCheckQuery create() {
        return new ServiceCheckQuery();
    }
    
    @Override
    public Type getResponseType() {
        return ServiceCheckQuery.Result.TYPE;
    }
    
    @Override
    public boolean isAsync() {
        return false;
    }
    
    @Override
    public int what() {
        return 30001;
    }
    
    public static final class Builder extends CommonBuilder<ServiceCheckQuery>
    {
        /**
         * No setters, so build() only runs the no-op mandatory check and creates the query.
         */
        private Builder(final Callable<ServiceCheckQuery> callable) {
            super(callable);
        }
    }
    
    @Keep
    public static final class Result extends Response
    {
        /**
         * Gson type for this Result, returned by getResponseType.
         */
        public static final Type TYPE;
        
        static {
            TYPE = new TypeToken<Result>() {}.getType();
        }
    }
}
