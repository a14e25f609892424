package sku;

import android.content.Context;
import android.text.TextUtils;

import sysprop.SystemProperties;

/** Whether this device carries a carrier (sales code) configuration that a single SKU build applies. */
public final class SingleSkuUtils {
    private SingleSkuUtils() {
    }

    public static boolean isSingleSkuSupported(Context context) {
        return !TextUtils.isEmpty(SystemProperties.INSTANCE.get("ro.csc.sales_code"));
    }
}
