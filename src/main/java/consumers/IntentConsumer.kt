package consumers

import android.content.Intent
import java.util.function.Consumer

/** Hands an intent to a part of a screen. Kind 6: a result for the detail's reminder part. */
class IntentConsumer(@JvmField val intent: Intent, @JvmField val kind: Int) : Consumer<Consumer<Intent>> {
    override fun accept(part: Consumer<Intent>) {
        part.accept(intent)
    }
}
