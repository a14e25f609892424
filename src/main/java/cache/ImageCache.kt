package cache

import android.content.Context
import android.graphics.Bitmap

/** Thumbnails of an event's images, by attachment key, while its detail is open. */
class ImageCache(@JvmField val context: Context) {
    @JvmField
    val items: MutableMap<String, Bitmap> = LinkedHashMap()
}
