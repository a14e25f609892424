package oy;

import android.app.Activity;

/** A permission request for a screen, given as a set of request items. */
public class RequestBuilder extends PermissionBuilder {
    public RequestBuilder(Activity activity) {
        super(activity);
    }

    public void setItems(String[] items) {
        setPermissions(items);
    }

    @Override
    public RequestBuilder build() {
        return this;
    }

    public void start() {
        run();
    }
}
