package request;

import androidx.activity.ComponentActivity;

import permission.PermissionRequestBuilder;

/** Asks for the runtime permissions a settings screen needs (see PermissionRequestBuilder). */
public final class RequestBuilder extends PermissionRequestBuilder {
    public RequestBuilder(ComponentActivity activity) {
        super(activity);
    }
}
