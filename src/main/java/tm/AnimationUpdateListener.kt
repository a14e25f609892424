package tm

/**
 * Keeps the task a screen controller drives. Kind 4 is the invitation detail controller.
 */
class AnimationUpdateListener(@JvmField val kind: Int, @JvmField val started: Boolean) :
    com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    @JvmField
    var task: Any? = null

    /** A listener that redraws its view on every animation frame (kind 19: the timeline's drag overlay). */
    constructor(view: android.view.View, kind: Int) : this(kind, false) {
        task = view
    }

    /** An app bar listener of a screen (kind 14: the about page's floating toolbar comes back when the bar is fully open). */
    constructor(activity: android.app.Activity, kind: Int) : this(kind, false) {
        task = activity
    }

    override fun onOffsetChanged(appBarLayout: com.google.android.material.appbar.AppBarLayout, verticalOffset: Int) {
        val about = task as? com.samsung.android.app.calendar.activity.AboutCalendarSettingsActivity ?: return
        if (kind == 14 && verticalOffset == 0) {
            about.floatingToolbarLayout?.translationY = 0f
        }
    }

    /** One animation frame at the given fraction. */
    fun onUpdate(fraction: Float) {
        (task as? android.view.View)?.invalidate()
    }
}
