package em

import com.samsung.android.libcalendar.picker.repeat.view.RepeatActivity

/** Work posted after the repeat picker's layout; kind 5 scrolls to the yearly row's options. */
class DelayedLayoutTask(private val activity: RepeatActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5 && !activity.isFinishing) RepeatActivity.scrollToOptions(activity, 1)
    }
}
