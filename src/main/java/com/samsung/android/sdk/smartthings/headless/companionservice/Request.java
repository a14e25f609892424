/*
 * Base for requests. Each request holds a string-keyed param map filled through putParam, which
 * the query builders call after build(). Subclasses supply the response type and a request code.
 * getParams hands out a copy of the map with a library-version entry added.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

abstract class Request<R extends Response>
{
    private static final int INIT_PARAM_SIZE = 10;
    private static final String KEY_LIB_VERSION = "libVersion";
    static final Type TYPE;
    private final HashMap<String, Object> mParams;
    
    static {
        // Gson type for a HashMap<String, Object>, the same shape as the param map.
        TYPE = new TypeToken<HashMap<String, Object>>() {}.getType();
    }
    
    public Request() {
        this.mParams = new HashMap<String, Object>(10);
    }
    
    public final Map<String, Object> getParams() {
        // Copies the map, so callers cannot alter mParams. libVersion is put last, so it overrides
        // any param stored under that key.
        final HashMap<String, Object> hashMap = new HashMap<String, Object>((Map<? extends String, ?>)this.mParams);
        hashMap.put("libVersion", "1.0.7");
        return hashMap;
    }
    
    public abstract Type getResponseType();
    
    /**
     * Defaults to true; ServiceCheckQuery overrides it to false.
     */
    public boolean isAsync() {
        return true;
    }
    
    public boolean isSyncTakenLong() {
        return false;
    }
    
    public final void putParam(final String key, final Object value) {
        this.mParams.put(key, value);
    }
    
    public abstract int what();
    
    public static class CommonBuilder<Q extends Request<?>>
    {
        private final Callable<Q> mCallable;
        
        public CommonBuilder(final Callable<Q> mCallable) {
            this.mCallable = mCallable;
        }
        
        /**
         * A null value adds no key at all, so an unset filter never appears in the params.
         */
        public static void putIfNonNull(final Request<? extends Response> request, final String s, final Object o) {
            if (o != null) {
                request.putParam(s, o);
            }
        }
        
        /**
         * Checks the array and then each element, throwing NullPointerException with a message
         * naming str; an empty array passes.
         */
        public static <T> void requireNonNull(final T[] array, final String str) {
            Objects.requireNonNull(array, str + " is null.");
            final int length = array.length;
            int i = 0;
            while (i < length) {
                Objects.requireNonNull(array[i], str + " is null");
                ++i;
            }
        }
        
        /**
         * checkMandatoryFields runs before the instance is made; any exception from the Callable,
         * checked or not, comes out wrapped in a RuntimeException.
         */
        public Q build() {
            this.checkMandatoryFields();
            try {
                return this.mCallable.call();
            }
            catch (Exception cause) {
                throw new RuntimeException(cause);
            }
        }
        
        /**
         * Does nothing here, so this check never stops build() unless a subclass overrides it.
         */
        public void checkMandatoryFields() {
        }
    }
}
