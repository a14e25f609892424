package carcondition

import android.widget.CompoundButton
import com.samsung.android.app.calendar.commonlocationpicker.location.BTCarActivity

/**
 * The car trigger's radio buttons: kind 0 (arrive) sets mode 1, kind 1 (depart) sets mode 2,
 * when checked; the other button is unchecked.
 */
class CarConditionCheckedListener(private val activity: BTCarActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (!checked) return
        val binding = activity.mainBinding
        when (kind) {
            0 -> {
                activity.mode = 1
                (binding.departButton as CompoundButton).isChecked = false
            }
            1 -> {
                activity.mode = 2
                (binding.arriveButton as CompoundButton).isChecked = false
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
