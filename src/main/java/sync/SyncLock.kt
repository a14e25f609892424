package sync

/** Monitor object a preference holds for synchronized access to its summary state. */
class SyncLock
