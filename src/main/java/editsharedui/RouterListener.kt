package editsharedui

import editshared.EditSharedCalendarRouter
import java.util.function.BiConsumer

/** The settings fragment's Save: the name and colour go to the screen's saver (set by the component callback). */
class RouterListener(@JvmField val router: EditSharedCalendarRouter) {
    @JvmField
    var saver: BiConsumer<String, Int>? = null

    fun onSave(name: String, color: Int) {
        saver?.accept(name, color)
    }
}
