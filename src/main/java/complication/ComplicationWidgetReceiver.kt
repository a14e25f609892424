package complication

import n4.j1_2

/** Base of the glance-style lock-screen complications; [kind] 0 is the only kind built. */
abstract class ComplicationWidgetReceiver(@JvmField val kind: Int) : j1_2()
