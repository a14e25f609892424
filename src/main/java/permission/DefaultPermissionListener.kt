package permission

import android.util.Log

/** Logs the outcome of a permission request. */
open class DefaultPermissionListener {
    open fun onResult(stage: PermissionStage, granted: Boolean) {
        Log.i("PermissionHelper", "$stage granted=$granted")
    }
}
