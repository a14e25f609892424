package s40

/**
 * The countdown widgets' redraw state: [isUpdatePending] is set while a redraw is asked for and not
 * done yet, [updateCount] counts the redraws since the last size change.
 */
object CountdownState {
    @JvmField
    var updateCount: Int = 0

    @JvmField
    var isUpdatePending: Boolean = false
}
