package views

import android.view.View

/** Finds a view by id under a root (itself included). */
object ActiveCpResolver {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = root.findViewById(id)
}
