package de

import android.net.Uri
import android.os.Bundle
import java.util.function.Consumer

/** Keeps a countdown background image in a saved state; [kind] 4 the custom image, 5 the generated one. */
class BundleExtraConsumer(private val kind: Int, private val bundle: Bundle) : Consumer<Uri> {
    override fun accept(uri: Uri) {
        val key = when (kind) {
            4 -> "background_custom_image"
            5 -> "background_generated_image"
            else -> throw IllegalArgumentException("kind $kind")
        }
        bundle.putParcelable(key, uri)
    }
}
