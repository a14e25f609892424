/*
 * Static factory that returns the Client made by a caller-supplied creator, or an
 * InteractiveClientImpl when the creator is null.
 */
package com.samsung.android.sdk.stkit.client;

import android.content.Context;

import java.util.Optional;

/**
 * ClientFactory 는 Client 생성을 제어함
 */
public class ClientFactory {

    /**
     * Constructing the factory always throws, so it is used only through its static methods.
     */
    public ClientFactory() {
        throw new IllegalStateException("ClientFactory class");
    }

    /**
     * creator 가 없으면 InteractiveClientImpl 을 생성
     */
    public static Client newClient(Context context, ClientCreator creator) {
        // A creator that returns null also falls through to the interactive client, because map
        // turns a null result into empty.
        return Optional
                .ofNullable(creator)
                .map(c -> buildClient(context, c))
                .orElseGet(() -> buildInteractiveClient(context));
    }

    private static Client buildClient(Context context, ClientCreator creator) {
        return creator.newClient(context);
    }

    private static Client buildInteractiveClient(Context context) {
        return new InteractiveClientImpl(context);
    }

}
