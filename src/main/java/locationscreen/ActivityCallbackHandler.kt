package locationscreen

import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity

/** The picker's answer to a screen it started for a result (e.g. the location settings): logged. */
class ActivityCallbackHandler(private val activity: LocationActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Log.i("[LocationPicker] LocationActivity", "result ${result.resultCode} from a started screen")
    }
}
