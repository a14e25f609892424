package fragment

import android.content.Intent
import android.os.Bundle
import java.util.Optional
import java.util.function.Consumer

/**
 * What the detail fragment shows: its mode, the parts of the screen that take intents (by id) and
 * the state bundle kept with it.
 */
class EventViewInfo(@JvmField val mode: Int) {
    class Components {
        private val parts = HashMap<Int, Consumer<Intent>>()

        fun register(id: Int, part: Consumer<Intent>) {
            parts[id] = part
        }

        fun findComponent(id: Int): Optional<Consumer<Intent>> = Optional.ofNullable(parts[id])
    }

    @JvmField
    var components: Components? = Components()
    @JvmField
    var bundle: Bundle? = Bundle()
}
