package d30

import android.content.Intent
import kotlinx.coroutines.flow.MutableSharedFlow

/** The weather SDK's change intents, as the weather app announced them. */
object c_2 {
    @JvmField
    val a = MutableSharedFlow<Intent?>(extraBufferCapacity = 16)
}
