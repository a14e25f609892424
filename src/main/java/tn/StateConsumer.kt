package tn

import java.util.function.Consumer
import oq.StateManager

/** [kind] 28: the countdown's event changed; the rows' preview shows it. */
class StateConsumer(private val kind: Int) : Consumer<StateManager> {
    override fun accept(state: StateManager) {
        require(kind == 28) { "kind $kind" }
        state.notifyChanged()
    }
}
