package complication

import n4.GlanceWidgetReceiver

/** Base of the glance-style lock-screen complications; [kind] 0 is the only kind built. */
abstract class ComplicationWidgetReceiver(@JvmField val kind: Int) : GlanceWidgetReceiver()
