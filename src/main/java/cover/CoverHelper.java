package cover;

import uv.DeviceModel;

/** The device's cover display, when it has one; null on a device without a cover. */
public final class CoverHelper {
    private static CoverHelper instance;

    private CoverHelper() {
    }

    public static synchronized CoverHelper getInstance() {
        if (instance == null && DeviceModel.hasCoverDisplay()) {
            instance = new CoverHelper();
        }
        return instance;
    }
}
