package com.samsung.android.app.calendar.commonlocationpicker

import androidx.activity.OnBackPressedCallback
import com.samsung.android.app.calendar.commonlocationpicker.location.BTCarActivity

/** The back key of a picker screen. Kind 0 (car trigger): the screen closes without a choice. */
class PickerBackPressedCallback(private val activity: Any, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        require(kind == 0) { "kind $kind" }
        (activity as BTCarActivity).cancelAndFinish()
    }
}
