/*
 * Builds lock commands for one device through chained calls that return this object. Every public
 * action first clears any pending Lock and LockAliro commands, so only the last call among lock,
 * unlock, setting and clearing an Aliro key is kept. The Aliro key actions send their arguments as
 * an ordered map, and turning off does nothing.
 */
package com.samsung.android.sdk.stkit.entity.control.others

import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceControl
import com.samsung.android.sdk.stkit.entity.control.DeviceType

@ControlMeta(dataType = DataType.Device, deviceType = DeviceType.SmartLock)
class SmartLockControl private constructor(deviceId: String) : DeviceControl(deviceId, false) {

    companion object {

        private const val CLEAR_CREDENTIAL = "ClearCredential"
        private const val ISSUER_KEY = "IssuerKey"
        private const val KEY_ID = "KeyId"
        private const val LOCK = "Lock"
        private const val LOCK_ALIRO = "LockAliro"
        private const val NON_EVICTABLE_END_POINT_KEY = "NonEvictableEndpointKey"
        private const val SET_CREDENTIAL = "SetCredential"
        private const val UNLOCK = "Unlock"

        @JvmStatic
        fun makeNew(deviceId: String): SmartLockControl {
            return SmartLockControl(deviceId)
        }
    }

    /**
     * Removes both lock-related capabilities so that a new action replaces an earlier one rather
     * than joining it.
     */
    private fun clearControlCommands() {
        removeControlCommand(LOCK)
        removeControlCommand(LOCK_ALIRO)
    }

    fun clearAliroKey(keyId: String): SmartLockControl {
        // Only the key id is needed to clear a credential.
        val arguments = linkedMapOf(KEY_ID to keyId)
        clearControlCommands()
        addControlCommandAndArgumentMap(LOCK_ALIRO, CLEAR_CREDENTIAL, arguments)
        return this
    }

    fun lock(): SmartLockControl {
        clearControlCommands()
        addControlCommand(LOCK, "Lock", true)
        return this
    }

    fun setAliroKey(keyId: String, issuerKey: String, endPointKey: String): SmartLockControl {
        // linkedMapOf keeps insertion order, so the arguments go out as KeyId, IssuerKey, then
        // NonEvictableEndpointKey.
        val arguments = linkedMapOf(KEY_ID to keyId, ISSUER_KEY to issuerKey, NON_EVICTABLE_END_POINT_KEY to endPointKey)
        clearControlCommands()
        addControlCommandAndArgumentMap(LOCK_ALIRO, SET_CREDENTIAL, arguments)
        return this
    }

    fun unlock(): SmartLockControl {
        clearControlCommands()
        addControlCommand(LOCK, UNLOCK, true)
        return this
    }

    override fun turnOff(): SmartLockControl {
        // Smartlock doesn't support turning off.
        return this
    }
}
