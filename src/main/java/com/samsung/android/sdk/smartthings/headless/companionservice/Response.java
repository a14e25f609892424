/*
 * Holds the base fields shared by every Result type. @Keep stops shrinking tools from stripping
 * them, since the fields are read and filled by reflection; each subclass adds its own data.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;

import java.lang.reflect.Type;

@Keep
@SuppressFBWarnings({"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD"})
class Response
{
    // Gson type for the bare Response, for parsing without a subclass.
    static final Type TYPE;
    public String apiVersion;
    public boolean isSuccessful;
    Throwable remoteException;
    public int seq;
    
    static {
        TYPE = new TypeToken<Response>() {}.getType();
    }
    
    public Response() {
    }
    
    @Override
    public String toString() {
        // Dumps field values only when DebugHelper.DEBUG is on; otherwise it falls back to the
        // default class@hash string.
        if (DebugHelper.DEBUG) {
            return DebugHelper.dumpFields(this);
        }
        return super.toString();
    }
}
