package xo

import java.util.function.Consumer
import oq.StateManager

/** [kind] 0: the custom background image changed; the rows' preview shows it. */
class ViewConsumer(private val kind: Int) : Consumer<StateManager> {
    override fun accept(state: StateManager) {
        require(kind == 0) { "kind $kind" }
        state.notifyChanged()
    }
}
