package b

import events.ChangeEvents
import kotlinx.coroutines.flow.asSharedFlow

/** The weather SDK's observers of the weather app's settings: each data sync may carry new settings. */
object SettingsObservers {
    val weatherSettingChange = ChangeEvents.flow.asSharedFlow()
}
