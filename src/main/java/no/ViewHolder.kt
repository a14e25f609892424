package no

import yw.KeyEventListener

/** Holds the screen whose buttons the direction keys move the focus to from a circle dismiss view. */
open class ViewHolder(@JvmField var keyNavigationViews: Any?) : KeyEventListener
