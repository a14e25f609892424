package screenaction

import java.util.function.Consumer
import popupview.PopupView

/** Kind 20: the screen turned on or off ([action]); on, the cover-screen alert shows its alert again. */
class ScreenActionConsumer(private val action: String?, private val kind: Int, private val flag: Byte) : Consumer<PopupView> {
    override fun accept(view: PopupView) {
        if (kind == 20 && action == "android.intent.action.SCREEN_ON") {
            view.refresh()
        }
    }
}
