package d30

import android.content.Intent
import kotlinx.coroutines.flow.MutableSharedFlow

/** The weather SDK's change intents, as the weather app announced them. */
object ChangeIntents {
    @JvmField
    val flow = MutableSharedFlow<Intent?>(extraBufferCapacity = 16)
}
