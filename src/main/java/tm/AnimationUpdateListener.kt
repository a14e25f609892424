package tm

/**
 * Keeps the task a screen controller drives. Kind 4 is the invitation detail controller.
 */
class AnimationUpdateListener(@JvmField val kind: Int, @JvmField val started: Boolean) {
    @JvmField
    var task: Any? = null

    /** A listener that redraws its view on every animation frame (kind 19: the timeline's drag overlay). */
    constructor(view: android.view.View, kind: Int) : this(kind, false) {
        task = view
    }

    /** One animation frame at the given fraction. */
    fun onUpdate(fraction: Float) {
        (task as? android.view.View)?.invalidate()
    }
}
