package cm

import kotlinx.coroutines.flow.SharedFlow

/** A tick each time the weather app's settings may have changed. */
class SettingChangeFlow(flow: SharedFlow<Unit>) : SharedFlow<Unit> by flow
