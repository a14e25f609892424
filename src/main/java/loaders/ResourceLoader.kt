package loaders

import android.content.Context
import android.graphics.drawable.Drawable

/** Icons of the detail screen, read once and kept while it is open. */
class ResourceLoader(context: Context, @JvmField val nightMode: Boolean) {
    private var context: Context? = context
    private val drawables = HashMap<Int, Drawable?>()

    fun drawable(id: Int): Drawable? = drawables.getOrPut(id) { context?.getDrawable(id) }

    fun release() {
        drawables.clear()
        context = null
    }
}
