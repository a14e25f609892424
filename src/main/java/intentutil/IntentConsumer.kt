package intentutil

import android.content.Context
import android.content.Intent
import java.util.function.Consumer

/** Starts [intent] from [context] once a value is there ([kind] 1: an activity). */
class IntentConsumer(private val kind: Int, private val context: Context, private val intent: Intent) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 1) {
            context.startActivity(intent)
        }
    }
}
