package yw

/** The screen that moves the focus on from the circle dismiss view with the direction keys (a `no.ViewHolder`). */
interface KeyEventListener
