package vt;

import java.util.ArrayList;

/**
 * One settings backup or restore request. Request codes: 0 backup and 1 restore for the device
 * migration tool, 2 and 3 the same for the secure folder, 4 and 5 cloud backup and restore through
 * a file descriptor.
 */
public final class BnrRequest {
    public final int requestCode;
    public final String savePath;
    public final int action;
    public final ArrayList uris;
    public final String sessionKey;
    public final String source;
    public final int securityLevel;
    public final String exportSessionTime;

    public BnrRequest(int requestCode, String savePath, int action, ArrayList uris, String sessionKey, String source,
            int securityLevel, String exportSessionTime) {
        this.requestCode = requestCode;
        this.savePath = savePath;
        this.action = action;
        this.uris = uris;
        this.sessionKey = sessionKey;
        this.source = source;
        this.securityLevel = securityLevel;
        this.exportSessionTime = exportSessionTime;
    }

    public boolean isBackup() {
        return requestCode == 0 || requestCode == 2 || requestCode == 4;
    }
}
