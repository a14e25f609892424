package l8

import n4.WidgetReceiverBase

/** Base of the lock-screen complication widgets (brief upcoming), drawn by their [getWidgetProvider]; [kind] 0 is the only kind built. */
abstract class ComplicationReceiverBase(@JvmField val kind: Int) : WidgetReceiverBase()
