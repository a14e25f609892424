package system

import android.os.Build

object DeviceCapability {
    /** Device-protected storage (readable before unlock) exists from Android 7. */
    @JvmStatic
    fun supportsDeviceProtectedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
