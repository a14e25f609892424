package media

import android.content.Context
import disposable.DisposableSet

/** Loads an event's media (images, voice memos); its pending loads are disposed with the screen. */
class MediaLoader(@JvmField val context: Context) {
    @JvmField
    val disposables: Any = DisposableSet()
}
