package task

import android.content.Context
import auth.SmartThingsAccount
import kotlinx.coroutines.CoroutineScope
import java.util.function.Consumer

/**
 * Coroutine body that looks up the smart-home devices of the account behind [token] and hands
 * their names, joined by ", ", to [callback].
 */
class SmartThingsDeviceTask(
    private val context: Context,
    private val token: String?,
    private val callback: Consumer<String>,
    private val filter: String?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val devices = SmartThingsAccount.getDeviceNames(context, token)
        callback.accept(devices.joinToString(", "))
    }
}
