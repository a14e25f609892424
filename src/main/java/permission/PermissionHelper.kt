package permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Runtime permissions of an activity. It must be made while the activity is constructed: it
 * registers for the permission result then. A request already answered before recreation is not
 * asked again (restoreState / saveState).
 */
class PermissionHelper(@JvmField val activity: ComponentActivity) {
    private class Callbacks(val granted: Runnable, val denied: Runnable)

    private val callbacks = HashMap<PermissionStage, Callbacks>()
    private val listeners = HashMap<PermissionStage, DefaultPermissionListener?>()
    private var pending: PermissionStage? = null
    private val queued = ArrayDeque<Pair<PermissionStage, Array<String>>>()
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val stage = pending ?: return@registerForActivityResult
        pending = null
        deliver(stage, result.isNotEmpty() && result.values.all { it })
        launchNext()
    }

    fun restoreState(bundle: Bundle?) {
        bundle?.getString(KEY_PENDING)?.let { pending = PermissionStage.valueOf(it) }
    }

    fun saveState(bundle: Bundle) {
        pending?.let { bundle.putString(KEY_PENDING, it.name) }
    }

    fun setCallbacks(stage: PermissionStage, granted: Runnable, denied: Runnable) {
        callbacks[stage] = Callbacks(granted, denied)
    }

    fun hasAll(permissions: Array<String>): Boolean =
        permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /** Runs the stage's granted callback now, or asks the user and runs one of them afterwards. */
    fun request(stage: PermissionStage, permissions: Array<String>, listener: DefaultPermissionListener?,
                rationale: String?, deniedMessage: String?) {
        listeners[stage] = listener
        if (hasAll(permissions)) {
            deliver(stage, true)
        } else if (pending == null) {
            pending = stage
            launcher.launch(permissions)
        } else if (stage != pending) {
            queued.add(stage to permissions)
        }
    }

    /** Like request, but never asks: a missing permission runs denied at once. */
    fun check(stage: PermissionStage, permissions: Array<String>, granted: Runnable, denied: Runnable) {
        if (pending != null) return
        if (hasAll(permissions)) granted.run() else denied.run()
    }

    private fun deliver(stage: PermissionStage, granted: Boolean) {
        listeners[stage]?.onResult(stage, granted)
        val c = callbacks[stage] ?: return
        if (granted) c.granted.run() else c.denied.run()
    }

    private fun launchNext() {
        while (pending == null) {
            val (next, perms) = queued.removeFirstOrNull() ?: return
            if (hasAll(perms)) {
                deliver(next, true)
            } else {
                pending = next
                launcher.launch(perms)
            }
        }
    }

    companion object {
        const val KEY_PENDING = "permission_helper_pending"
    }
}
