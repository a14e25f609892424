package debug

import android.os.Build

object Debug {
    /** Debug logging is on in debuggable (eng/userdebug) builds. */
    @JvmField
    val enabled: Boolean = Build.TYPE != "user"
}
