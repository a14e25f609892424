package detail

import android.os.Bundle
import animation.AnimationUpdateListener
import presenter.DetailPresenter
import java.util.function.Consumer

/**
 * A result bundle for the detail presenter. Kind 0: the location picker's place (request 100/101),
 * which becomes the editor's location; kind 1: the extras of the repeat picker's result (request
 * 300), kept for the editor, whose rule becomes the chosen repeat.
 */
class ResultBundleConsumer(@JvmField val handler: AnimationUpdateListener, @JvmField val kind: Int) : Consumer<Bundle> {
    override fun accept(bundle: Bundle) {
        val presenter = handler.target as DetailPresenter
        when (kind) {
            0 -> presenter.onLocationResult(bundle)
            1 -> {
                presenter.results.putBundle("result_extras", bundle)
                presenter.onRepeatResult(bundle)
            }
        }
    }
}
