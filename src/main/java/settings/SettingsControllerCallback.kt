package settings

import java.util.function.Consumer

/** 0: the list preview's events were read; draws [controller]'s preview again. */
class SettingsControllerCallback(private val controller: SettingsController, private val what: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        controller.refresh()
    }
}
