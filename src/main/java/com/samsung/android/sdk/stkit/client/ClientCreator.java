package com.samsung.android.sdk.stkit.client;

import android.content.Context;

/** Makes the client that {@link ClientFactory#newClient} hands out in place of the default one. */
public interface ClientCreator {
    Client newClient(Context context);
}
