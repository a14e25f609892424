package com.samsung.android.service.stplatform.communicator;

/**
 * Stand-in for the smart-home platform's IPC library: the protocol version the library speaks,
 * which the older kit client sends with a configuration measurement ("version").
 */
public final class ProtocolInfo {
    public static final ProtocolInfo CURRENT = new ProtocolInfo(2);

    public final int version;

    private ProtocolInfo(int version) {
        this.version = version;
    }
}
