package detail

/** Asks open detail screens to finish. */
class FinishRequestEvent
