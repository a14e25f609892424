package com.samsung.android.app.calendar.commonlocationpicker

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import com.samsung.android.app.calendar.widget.ImageCropActivity

/** The back key of a screen; [kind] tells which (5: the image crop screen closes without an image). */
class ActivityBackPressedCallback(private val activity: Activity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        require(kind == 5) { "kind $kind" }
        (activity as ImageCropActivity).finishWithCancel()
    }
}
