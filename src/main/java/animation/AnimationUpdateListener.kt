package animation

import android.content.Intent
import event.IntentResultEvent
import presenter.DetailPresenter

/**
 * Passes results of other screens on to a presenter (its target). Kind 15 is the detail screen.
 */
class AnimationUpdateListener(@JvmField val target: Any, @JvmField val kind: Int) {
    /** Results 1000 and 1001 (a picked or shared item) reach the presenter as intent results. */
    fun handleResult(requestCode: Int, intent: Intent) {
        (target as DetailPresenter).dispatch(IntentResultEvent(intent.putExtra("request_code", requestCode)))
    }
}
