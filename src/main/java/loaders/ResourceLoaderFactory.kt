/*
 * Builds a ResourceLoader for a context and a night-mode flag.
 */
package loaders

import android.content.Context

object ResourceLoaderFactory {
    @JvmStatic
    fun create(context: Context, nightMode: Boolean): ResourceLoader = ResourceLoader(context, nightMode)
}
