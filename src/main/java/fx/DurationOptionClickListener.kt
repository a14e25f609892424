package fx

import android.view.View

/** A click on a duration option row: kind 0 for ever, 1 a number of times. */
class DurationOptionClickListener(private val controller: RepeatDurationController, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        controller.selectDuration(kind)
    }
}
