package uj

/** Animates the attendee list when items come and go. */
interface UpdateTransitionListener
