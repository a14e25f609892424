package actions

import android.view.View

import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerLocationBox

/** The location box's buttons, by number: 15 the current-location button tells the box's listener. */
class LocationClickAction(private val box: PickerLocationBox, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 15) {
            box.boxListener?.onCurrentLocationClicked()
        }
    }
}
