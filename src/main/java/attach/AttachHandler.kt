package attach

import android.app.Activity

/** Opens and adds an event's attachments from its detail screen. */
class AttachHandler(@JvmField val activity: Activity)
