package appstate

/**
 * Process-wide state of the app that background work consults. While [isRestricted] is set (the
 * app runs restricted, e.g. before the user has agreed to its terms), syncs that reach out to a
 * server are skipped.
 */
object AppState {
    @JvmStatic
    @Volatile
    var isRestricted: Boolean = false
}
