package tm

/**
 * Keeps the task a screen controller drives. Kind 4 is the invitation detail controller.
 */
class AnimationUpdateListener(@JvmField val kind: Int, @JvmField val started: Boolean) {
    @JvmField
    var task: Any? = null
}
