package v10

import android.view.View
import com.samsung.android.libcalendar.libnotificataion.dismiss.CircleDismissView

/**
 * The end action of a view animation, picked by its kind. 8: the circle dismiss view's press wave has shrunk after a
 * release: the wave is hidden, then its wave listener is told, or, with none, the ringing wave starts again.
 */
class EndActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val view = target as CircleDismissView
                view.pressWaveView?.visibility = View.INVISIBLE
                val listener = view.waveAnimationListener
                if (listener != null) {
                    listener.onPressReset()
                } else {
                    view.setWaveActive(true)
                }
            }
            else -> throw IllegalArgumentException("unknown end action $kind")
        }
    }
}
