package zt

/** Asks the open library screens to close. */
class FinishRequestEvent
