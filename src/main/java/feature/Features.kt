package feature

import android.os.Build

object Features {
    /** The reminder app's pop-up memo screen is offered from Android 12 on. */
    @JvmStatic
    fun isReminderPopupSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
