// Stand-in for the maker's AI service SDK (maker-only, not served) connection helper: the bind
// intents of the maker's vision services.
package com.samsung.android.sdk.scs.base.utils;

import android.content.Intent;

public final class ConnectionHelper {
    public static final String VISUAL_SERVICE_PACKAGE = "com.samsung.android.visual.ai";

    private ConnectionHelper() {
    }

    public static Intent getImageEditorServiceIntent() {
        return new Intent("com.samsung.android.visual.ai.ImageEditorService").setPackage(VISUAL_SERVICE_PACKAGE);
    }

    public static Intent getWallpaperServiceIntent() {
        return new Intent("com.samsung.android.visual.ai.WallpaperService").setPackage(VISUAL_SERVICE_PACKAGE);
    }
}
