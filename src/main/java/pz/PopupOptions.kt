package pz

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle

/**
 * Opening a screen as a pop-up window over the current one (the maker's pop-over windows). A stock
 * device has no pop-over mode: it is not supported and [create] gives plain options.
 */
object PopupOptions {
    @JvmStatic
    fun isSupported(): Boolean = false

    @JvmStatic
    fun create(context: Context): Bundle = ActivityOptions.makeBasic().toBundle()
}
