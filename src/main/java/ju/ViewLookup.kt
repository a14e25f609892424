package ju

import android.view.View

/** Finds a view by id under a parent (itself included). */
object ViewLookup {
    @JvmStatic
    fun <T : View> findChildView(id: Int, parent: View): T? = parent.findViewById(id)
}
