package detail

import android.content.Intent

/** A screen result delivered through the event bus instead of onActivityResult. */
class DeliveredActivityResultEvent(@JvmField val requestCode: Int, @JvmField val data: Intent?)
