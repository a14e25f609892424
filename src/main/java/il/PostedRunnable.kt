package il

import android.view.View

/** Work posted to a view; kind 7 lays it out again (after its children were resized). */
class PostedRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 7) view.requestLayout()
    }
}
