package pausealert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The pause-alert choice of one event, a set of flags: 1 the alerts are paused, 2 and 4 the
 * items of the list (see R.array.pause_alert_items). It starts from the caller's
 * "extra_pause_alert_state" and survives recreation in the saved state.
 */
class PauseAlertViewModel(private val handle: SavedStateHandle) : ViewModel() {
    val pauseAlertState = MutableLiveData<Int>(handle.get<Int>(KEY) ?: 0)

    val state: Int
        get() = pauseAlertState.value ?: 0

    /** The switch: flag 1 on or off; the items' flags stay. */
    fun setPaused(paused: Boolean) = update(if (paused) state or 1 else state and 1.inv())

    /** An item of the list turns its flag on or off. */
    fun toggleItem(flag: Int) = update(state xor flag)

    private fun update(newState: Int) {
        handle[KEY] = newState
        pauseAlertState.value = newState
    }

    companion object {
        const val KEY = "extra_pause_alert_state"
    }
}
