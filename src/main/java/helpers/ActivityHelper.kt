package helpers

import android.app.Activity

/** The activity a controller works for. */
class ActivityHelper(@JvmField val activity: Activity)
