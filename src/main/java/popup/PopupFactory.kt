package popup

import android.app.Activity

/** Makes the detail screen's dialogs over its activity. */
class PopupFactory(@JvmField val activity: Activity)
